/*
 * Turns a random UUID into a fixed-width string of base-62 digits taken from DIGITS, by repeated
 * division of its 128-bit value.
 */
package me.selrovex.math;

import java.math.BigInteger;
import java.util.UUID;

public final class EncryptKit {

	private static final String DIGITS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
	/**
	 * 62, the length of DIGITS, so each remainder indexes exactly one character.
	 */
	private static final BigInteger BASE = BigInteger.valueOf(DIGITS.length());

	private EncryptKit() {
	}

	/**
	 * A random UUID in 22 base-62 digits, zero-padded on the left: 62^22 exceeds 2^128.
	 */
	public static String uuidBase62() {
		// Without hyphens the UUID is 32 hex digits, read in radix 16 as a non-negative value
		// below 2^128.
		BigInteger rest = new BigInteger(UUID.randomUUID().toString().replace("-", ""), 16);
		final char[] digits = new char[22];
		// Fills from the right: if rest were 63, index 21 gets '1' (63 = 1·62 + 1), index 20 gets
		// '1', and the rest get '0'.
		for (int i = digits.length - 1; i >= 0; i--) {
			final BigInteger[] quotientAndRemainder = rest.divideAndRemainder(BASE);
			digits[i] = DIGITS.charAt(quotientAndRemainder[1].intValue());
			rest = quotientAndRemainder[0];
		}
		return new String(digits);
	}
}
