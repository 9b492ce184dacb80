package com.samsung.vsf.sharedlib.utils;

import java.math.BigInteger;

/**
 * Base62 encode/decode library.
 *
 */
public class Base62 {
	/**
	 * All characters used in Base62.
	 */
	private static final String CHAR_SET = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
	private final static String padding_str = "00000000000000000000000000000000";
	private static final BigInteger BASE = BigInteger.valueOf(CHAR_SET
			.length());

	/**
	 * Encode an unsigned integer number into Base62 string.
	 * 
	 * @param number
	 *            The unsigned integer to be encoded.
	 * @return Base62 encoded result string for <code>number</code>.
	 */
	public static String encode(BigInteger number) {
		
		// Negative input is rejected here; zero skips the loop below and is encoded as "0".
		if (-1 == number.compareTo(BigInteger.ZERO)) {
			throw new NumberFormatException("Number should be positive!");
		}
		StringBuilder encodedString = new StringBuilder();
		// Digits come out least significant first, so each is inserted at the front. Example: 125
		// = 2*62 + 1, giving "21".
		while (1 == number.compareTo(BigInteger.ZERO)) {
			BigInteger[] modulus = number.divideAndRemainder(BASE);
			number = modulus[0];
			int digit = modulus[1].intValue();
			encodedString.insert(0, CHAR_SET.charAt(digit));
		}
		return 0 == encodedString.length() ? CHAR_SET.substring(0, 1)
				: encodedString.toString();
	}

	/**
	 * Encode an unsigned integer number into Base62 string.
	 * 
	 * @param number
	 *            The unsigned integer to be encoded.
	 * @return Base62 encoded result string for <code>number</code>
	 */
	public static String encode(long number) {
		return encode(BigInteger.valueOf(number));
	}

	/**
	 * Decode a Base62 string into an unsigned integer.
	 * 
	 * @param string
	 *            A Base62 string to be decoded
	 * @return An unsigned integer decoded from <code>string</code>
	 */
	public static BigInteger decode(String string) {
		// Decoding reads the string from its last character. Example: "21" = 1*62^0 + 2*62^1 =
		// 125.
		int digits = string.length();
		
		if (digits == 0) {
			throw new IllegalArgumentException("String is empty!");
		}
		BigInteger decodeResult = BigInteger.ZERO;
		BigInteger integer = BigInteger.ONE;
		BigInteger integer1 = BigInteger.ZERO;
		
		for (int index = 0; index < digits; index++) {
			int digit = CHAR_SET
					.indexOf(string.charAt(digits - index - 1));
			if (digit < 0)
				throw new NumberFormatException("Invalid base62 character!");
			BigInteger power = BASE.pow(index);
			BigInteger value = BigInteger.valueOf(digit).multiply(power);
			decodeResult = decodeResult.add(value);
		}
		
		return decodeResult;
	}

	/**
	 * Encode an integer number into Base62 string.
	 * 
	 * @param number
	 *            The unsigned integer to be encoded.
	 * @return Base62 encoded result string for <code>number</code>.
	 */
	public static String encodeWithPading(long number, int max_len, String prefixString) {
		String ret = null;
		String val = Base62.encode(number);
		StringBuilder padStr = new StringBuilder(padding_str);
		
		// Returns null when the encoded value is longer than max_len.
		if (val.length() > max_len) 
			return null;
		
		if(!prefixString.isEmpty()) {
			padStr.insert(0, prefixString);
		}
		
		// The prefix survives only where the value leaves room. Example: 125, max_len 5, prefix
		// "AB" gives "AB021"; with no prefix it gives "00021".
		while (padStr.length() < max_len)
			padStr.append('0');
		padStr.setLength(max_len);
		padStr.replace(max_len - val.length(), max_len, val);
		ret = padStr.toString();
		
		return ret;
	}
}
