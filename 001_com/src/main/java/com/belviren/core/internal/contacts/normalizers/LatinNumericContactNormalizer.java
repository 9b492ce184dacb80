package com.belviren.core.internal.contacts.normalizers;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Writes digits of a Latin name as the English number words a recognizer returns ("Route 66"
 * becomes "route sixty six", "Agent 7" becomes "agent seven").
 */
public class LatinNumericContactNormalizer extends ContactNameNormalizer {
    private static final Pattern NUMBER = Pattern.compile("\\b\\d{1,2}\\b");
    private static final String[] ONES = { "zero", "one", "two", "three", "four", "five", "six", "seven", "eight", "nine",
            "ten", "eleven", "twelve", "thirteen", "fourteen", "fifteen", "sixteen", "seventeen", "eighteen", "nineteen" };
    private static final String[] TENS = { "", "", "twenty", "thirty", "forty", "fifty", "sixty", "seventy", "eighty", "ninety" };

    @Override
    public boolean canNormalize(String name) {
        return name != null && name.matches(".*[A-Za-z].*") && NUMBER.matcher(name).find();
    }

    @Override
    public String normalize(String name) {
        Matcher m = NUMBER.matcher(name);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(sb, toWords(Integer.parseInt(m.group())));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    private static String toWords(int value) {
        if (value < 20) {
            return ONES[value];
        }
        return value % 10 == 0 ? TENS[value / 10] : TENS[value / 10] + " " + ONES[value % 10];
    }
}
