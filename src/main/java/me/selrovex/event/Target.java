/*
 * Wraps the object that owns an operation, such as a CrudServices.
 */
package me.selrovex.event;

public record Target<T>(Object owner) {
}
