package com.samsung.vsf.shared.utils;

import java.math.BigInteger;

/**
 * This class supports the Base 62 format. It is used to encode the longs
 * to string.
 *
 */

public class Base62 {

    /**
     * A character's index here is its digit value. Reordering the set changes every encoded string
     * and breaks decoding of existing ones.
     */
    private final static String CHAR_SET = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

    private final static BigInteger BASE = BigInteger.valueOf(62);
    private static final String padding_str = "00000000000000000000000000000000";

    /**
     * Encode the number to the base 62 string.
     *
     * @param number - BigInteger, the number to be encoded.
     * @return String , The base 62 encoded string.
     * @throws NumberFormatException when the number is negative
     */
    public static String encode(BigInteger number) {
        // Only negatives are rejected; zero is accepted and encodes to "0".
        if (-1 == number.compareTo(BigInteger.ZERO)) {
            throw new NumberFormatException("Number should be positive!");
        }
        StringBuilder encodedString = new StringBuilder();
        // Splits off the least significant digit each pass and prepends it. For example, 125 =
        // 2*62 + 1 gives "21".
        while (1 == number.compareTo(BigInteger.ZERO)) {
            BigInteger[] modulus = number.divideAndRemainder(BASE);
            number = modulus[0];
            int digit = modulus[1].intValue();
            encodedString.insert(0, CHAR_SET.charAt(digit));
        }
        // Zero never enters the loop, so the empty builder becomes the single digit "0".
        return encodedString.length() == 0 ? CHAR_SET.substring(0, 1)
                : encodedString.toString();
    }

    /**
     * Encode the number to the base 62 string.
     *
     * @param number - long, the number to be encoded.
     * @return String , The base 62 encoded string.
     */
    public static String encode(long number) {
        return encode(BigInteger.valueOf(number));
    }

    /**
     * Decode the base 62 encoded name to the number in BigInteger.
     *
     * @param string - String, base 62 encoded number in string.
     * @return BigInteger, the decoded number.
     */

    public static BigInteger decode(String string) {
        int digits = string.length();
        if (digits == 0) {
            throw new IllegalArgumentException("String is empty!");
        }
        BigInteger decodeResult = BigInteger.ZERO;
        BigInteger integer = BigInteger.ONE;
        BigInteger integer1 = BigInteger.ZERO;
        for (int index = 0; index < digits; index++) {
            // Reads right to left, so the last character has weight 62^0. For example, "21"
            // decodes to 1 + 2*62 = 125.
            int digit = CHAR_SET.indexOf(string.charAt(digits - index - 1));
            if (digit < 0) {
                throw new NumberFormatException("Invalid base62 character!");
            }
            BigInteger power = BASE.pow(index);
            BigInteger value = BigInteger.valueOf(digit).multiply(power);
            decodeResult = decodeResult.add(value);
        }
        return decodeResult;
    }

    /**
     * Encode the given number to BASE62 and prepad with given prestring and
     * prepend zeros
     *
     * @param number number which needs to be encoded
     * @param max_len encoding length
     * @param prefixString to be pre pended to the encoded string
     * @return the padded encoded string, or null when the encoded number is longer than max_len
     */
    public static String encodeWithPading(long number, int max_len, String prefixString) {
        // A negative number throws NumberFormatException here. prefixString must be non-null
        // because isEmpty is called on it.
        String val = Base62.encode(number);

        StringBuilder ret = new StringBuilder(padding_str);
        if (val.length() > max_len) {
            return null;
        }
        if (!prefixString.isEmpty()) {
            ret.insert(0, prefixString);
        }
        // Keeps the prefix at the front and cuts or extends to max_len. The encoded value is then
        // right-aligned over the tail. For example, 125 with max_len 6 and prefix "AB" gives
        // "AB0000" and then "AB0021". A prefix longer than max_len - val.length() has its end
        // overwritten.
        while (ret.length() < max_len) {
            ret.append('0');
        }
        ret.setLength(max_len);
        ret.replace(max_len - val.length(), max_len, val);
        return ret.toString();
    }
}
