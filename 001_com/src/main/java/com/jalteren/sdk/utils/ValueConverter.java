/*
 * Converts strings into boxed numbers, returning null instead of throwing when the text is null,
 * empty or unparseable; failures print their stack trace. The constructor throws
 * InstantiationException, so the class serves only as a holder of static helpers.
 */
package com.jalteren.sdk.utils;

import android.text.TextUtils;

/**
 * Common utilities for parsing string data to values.
 */
public final class ValueConverter {

    ValueConverter() throws InstantiationException {
        throw new InstantiationException("Instances of this type are forbidden.");
    }


    /**
     * Null or empty text returns null without parsing. Text such as "12a", or "3000000000" (beyond
     * int range), makes parseInt throw; the exception is printed and null is returned.
     */
    public static final Integer tryParseInt(final String text) {
        Integer result = null;
        if (!TextUtils.isEmpty(text)) {
            try {
                result = Integer.parseInt(text);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Falls back to defaultValue for any input the single-argument form maps to null; for example,
     * tryParseInt("x", 5) returns 5.
     */
    public static final int tryParseInt(final String text, final int defaultValue) {
        final Integer intValue = ValueConverter.tryParseInt(text);
        return intValue != null ? intValue : defaultValue;
    }

    /**
     * Same null-on-failure contract as tryParseInt, as are the float and long variants below.
     */
    public static final Double tryParseDouble(final String text) {
        Double result = null;
        if (!TextUtils.isEmpty(text)) {
            try {
                result = Double.parseDouble(text);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static final Float tryParseFloat(final String text) {
        Float result = null;
        if (!TextUtils.isEmpty(text)) {
            try {
                result = Float.parseFloat(text);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static final Long tryParseLong(final String text) {
        Long result = null;
        if (!TextUtils.isEmpty(text)) {
            try {
                result = Long.parseLong(text);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return result;
    }


}
