/*
 * JPA entity that stores an owner's type and id, a creator id and a creation instant, all fixed
 * once inserted, and exposes them through Meta, leaving equality, hashing and text form to Meta's
 * static helpers.
 */
package me.selrovex.meta.impl.spring;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;

import java.time.Instant;

import me.selrovex.Thing;
import me.selrovex.ThingDto;
import me.selrovex.meta.Meta;

@Entity(name = "meta_")
class DbMeta implements Meta {

	/**
	 * No generation strategy is declared, so the 22-character id must be set before persisting.
	 */
	@Id
	@Column(length = 22, nullable = false, updatable = false)
	String id;

	@Column(length = 128, nullable = false, updatable = false)
	String thingType;
	@Column(length = 128, nullable = false, updatable = false)
	String thingId;

	@Column(length = 128, nullable = false, updatable = false)
	String creatorId;

	@Column(nullable = false, updatable = false)
	Instant createTime;

	@Override
	public Thing owner() {
		// Builds a fresh ThingDto on each call from the two stored columns.
		return new ThingDto(thingType, thingId);
	}

	@Override
	public String creator() {
		return creatorId;
	}

	@Override
	public Instant createTime() {
		return createTime;
	}

	@Override
	public boolean equals(final Object o) {
		// Equality is not based on the JPA id here but on whatever Meta.eq compares.
		return Meta.eq(this, o);
	}

	@Override
	public int hashCode() {
		return Meta.hash(this);
	}

	@Override
	public String toString() {
		return Meta.str(this);
	}
}
