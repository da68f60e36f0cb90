/*
 * An event: the operation, the target it went through, and the object it produced.
 */
package me.selrovex.event;

import me.selrovex.Op;

public record Notice<T>(Op op, Target<T> target, T result) {
}
