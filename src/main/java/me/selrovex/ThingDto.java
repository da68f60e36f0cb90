/*
 * Record form of Thing whose Identified id() returns idInType alone, without the type.
 */
package me.selrovex;

public record ThingDto(String type, String idInType) implements Thing, Identified<String> {

	@Override
	public String id() {
		return idInType;
	}
}
