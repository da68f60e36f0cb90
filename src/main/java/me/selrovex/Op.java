/*
 * Kinds of operation a Notice reports; ADD is the only one.
 */
package me.selrovex;

public enum Op {
	ADD
}
