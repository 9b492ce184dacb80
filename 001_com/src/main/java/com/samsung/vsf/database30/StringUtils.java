package com.samsung.vsf.database30;

/**
 * Text checks shared by the parsers and native data handlers.
 */
public class StringUtils {

    /**
     * True for null, empty or whitespace-only text.
     */
    public static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }

    /**
     * True when the text holds something other than whitespace.
     */
    public static boolean isPresent(String text) {
        return !isBlank(text);
    }
}
