/*
 * A thing named by a type and an id within that type; of() builds one as a ThingDto.
 */
package me.selrovex;

public interface Thing {

	String type();

	String idInType();

	static Thing of(final String type, final String idInType) {
		return new ThingDto(type, idInType);
	}

}
