/*
 * Gives a type an id of type ID, read through id().
 */
package me.selrovex;

public interface Identified<ID> {

	ID id();

}
