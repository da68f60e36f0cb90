package me.selrovex.meta;

import java.time.Instant;
import java.util.Objects;

import me.selrovex.Thing;

public interface Meta {

	Thing owner();

	String creator();

	Instant createTime();

	/**
	 * Two Metas are equal when they are of the same thing: one is kept per type and id, and a
	 * createTime read back from a database may have lost precision.
	 */
	static boolean eq(final Meta meta, final Object o) {
		if (o instanceof Meta) {
			final Thing owner = meta.owner();
			final Thing other = ((Meta) o).owner();
			return Objects.equals(owner.type(), other.type()) && Objects.equals(owner.idInType(), other.idInType());
		}
		return false;
	}

	static int hash(final Meta meta) {
		return Objects.hash(meta.owner().type(), meta.owner().idInType());
	}

	static String str(final Meta meta) {
		final Thing owner = meta.owner();
		return "Meta{owner=" + owner.type() + "/" + owner.idInType() + ", creator=" + meta.creator()
				+ ", createTime=" + meta.createTime() + "}";
	}

}
