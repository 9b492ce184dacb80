/*
 * Masks bytes in place by XOR with a repeating string key, so applying it twice with the same key
 * restores the original bytes.
 */
package com.selbetix.mai.core;

public class MAIXor {

	public static byte[] xor(byte[] source, int size, String key) {

		int keyLen = key.length();
		for (int i = 0; i < size; ++i) {
			// Only the low byte of each key char is used; with a 3-char key, index 4 uses key char
			// 1.
			source[i] = (byte) (source[i] ^ ((byte) key.charAt(i % keyLen)));
		}

		return source;
	}

}
