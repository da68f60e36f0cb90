/*
 * A service known by its resourceName; having one abstract method, it can be a lambda.
 */
package me.selrovex.biz;

public interface CrudServices<T, ID> {

	String resourceName();

}
