package com.belviren.sdk.internal.util;

/**
 * String helpers of the SDK.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isNullOrWhiteSpace(String s) {
        return s == null || s.trim().length() == 0;
    }

    /**
     * Groups the digits of a phone number for display: 10 digits as 3-3-4, 11 digits starting with
     * 1 as 1-3-3-4, 7 digits as 3-4, other lengths unchanged. With internationalFormat a leading +
     * is kept.
     */
    public static String formatPhoneNumber(String number, boolean internationalFormat) {
        if (number == null) {
            return null;
        }
        String digits = number.replaceAll("[^0-9]", "");
        String prefix = internationalFormat && number.trim().startsWith("+") ? "+" : "";
        switch (digits.length()) {
            case 7:
                return prefix + digits.substring(0, 3) + "-" + digits.substring(3);
            case 10:
                return prefix + digits.substring(0, 3) + "-" + digits.substring(3, 6) + "-" + digits.substring(6);
            case 11:
                if (digits.startsWith("1")) {
                    return prefix + "1-" + digits.substring(1, 4) + "-" + digits.substring(4, 7) + "-" + digits.substring(7);
                }
                return prefix + digits;
            default:
                return digits.length() == 0 ? number : prefix + digits;
        }
    }
}
