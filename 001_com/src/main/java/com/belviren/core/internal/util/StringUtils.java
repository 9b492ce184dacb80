package com.belviren.core.internal.util;

import java.util.Collection;
import java.util.Iterator;
import java.util.regex.Pattern;

/**
 * String tests and helpers of the core: blank checks, script detection (Korean, Japanese,
 * Chinese), joining, and phone numbers for TTS.
 */
public class StringUtils {
    private static final Pattern PHONE_NUMBER = Pattern.compile("^\\+?[0-9\\-\\s().*#]{3,}$");
    private static final Pattern SPECIAL_CHARS = Pattern.compile("[^\\p{L}\\p{N}]");

    private StringUtils() {
    }

    public static boolean isNullOrWhiteSpace(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isBlank(String s) {
        return isNullOrWhiteSpace(s);
    }

    public static String join(Collection<?> items, String separator) {
        StringBuilder sb = new StringBuilder();
        if (items == null) {
            return "";
        }
        Iterator<?> it = items.iterator();
        while (it.hasNext()) {
            sb.append(it.next());
            if (it.hasNext()) {
                sb.append(separator);
            }
        }
        return sb.toString();
    }

    private static boolean isHangul(char c) {
        return (c >= 0xAC00 && c <= 0xD7A3) || (c >= 0x3131 && c <= 0x318E) || (c >= 0x1100 && c <= 0x11FF);
    }

    private static boolean isKana(char c) {
        return (c >= 0x3040 && c <= 0x30FF) || (c >= 0x31F0 && c <= 0x31FF) || (c >= 0xFF66 && c <= 0xFF9F);
    }

    private static boolean isHan(char c) {
        return (c >= 0x4E00 && c <= 0x9FFF) || (c >= 0x3400 && c <= 0x4DBF) || (c >= 0xF900 && c <= 0xFAFF);
    }

    /** True when the text holds at least one Hangul character. */
    public static boolean isKorean(String s) {
        if (s == null) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            if (isHangul(s.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    /** True when every letter of the name is Hangul. */
    public static boolean nameIsKorean(String s) {
        return allLettersMatch(s, 'K');
    }

    /** True when the name holds kana and no letters other than kana and Han characters. */
    public static boolean nameIsJapanese(String s) {
        return isJapaneseString(s) && allLettersMatch(s, 'J');
    }

    /** True when the text holds at least one kana character. */
    public static boolean isJapaneseString(String s) {
        if (s == null) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            if (isKana(s.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    /** True when every letter of the text is a Han character. */
    public static boolean isChineseString(String s) {
        return allLettersMatch(s, 'C');
    }

    /** True when every letter of the text is Han, kana or Hangul. */
    public static boolean isCJKString(String s) {
        return allLettersMatch(s, 'A');
    }

    private static boolean allLettersMatch(String s, char script) {
        if (isNullOrWhiteSpace(s)) {
            return false;
        }
        boolean any = false;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (!Character.isLetter(c)) {
                continue;
            }
            any = true;
            boolean ok;
            switch (script) {
                case 'K':
                    ok = isHangul(c);
                    break;
                case 'J':
                    ok = isKana(c) || isHan(c);
                    break;
                case 'C':
                    ok = isHan(c);
                    break;
                default:
                    ok = isHan(c) || isKana(c) || isHangul(c);
                    break;
            }
            if (!ok) {
                return false;
            }
        }
        return any;
    }

    /**
     * True for non-ASCII text with upper- and lower-case letters (e.g. Cyrillic or Greek), whose
     * case SQLite's LIKE does not fold.
     */
    public static boolean stringIsNonAsciiWithCase(String s) {
        if (s == null) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c > 0x7F && Character.isLetter(c) && Character.toUpperCase(c) != Character.toLowerCase(c)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isSpecialChar(char c) {
        return SPECIAL_CHARS.matcher(String.valueOf(c)).matches();
    }

    /** Removes everything but letters and digits; null stays null. */
    public static String removeSpecialChar(String s) {
        if (s == null) {
            return null;
        }
        return SPECIAL_CHARS.matcher(s).replaceAll("");
    }

    /**
     * A phone number is spelled out digit by digit ("010-1234" becomes "0 1 0, 1 2 3 4") so TTS
     * does not read it as one large number; any other text is returned unchanged.
     */
    public static String formatPhoneNumberForTTS(String s) {
        if (s == null || !PHONE_NUMBER.matcher(s.trim()).matches()) {
            return s;
        }
        StringBuilder sb = new StringBuilder();
        String trimmed = s.trim();
        for (int i = 0; i < trimmed.length(); i++) {
            char c = trimmed.charAt(i);
            if (Character.isDigit(c) || c == '+' || c == '*' || c == '#') {
                if (sb.length() > 0 && sb.charAt(sb.length() - 1) != ' ') {
                    sb.append(' ');
                }
                sb.append(c);
            } else if (sb.length() > 0 && sb.charAt(sb.length() - 1) != ',') {
                sb.append(',');
            }
        }
        return sb.toString().replaceAll(",+$", "");
    }
}
