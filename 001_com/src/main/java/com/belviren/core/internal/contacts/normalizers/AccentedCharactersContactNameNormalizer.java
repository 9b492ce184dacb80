package com.belviren.core.internal.contacts.normalizers;

import java.text.Normalizer;
import java.util.regex.Pattern;

/**
 * Removes accents from Latin letters ("José" becomes "Jose"). Letters of other scripts, such as
 * Hangul syllables, are left composed.
 */
public class AccentedCharactersContactNameNormalizer extends ContactNameNormalizer {
    private static final Pattern ACCENTED = Pattern.compile("[\\u00C0-\\u024F\\u1E00-\\u1EFF]");
    private static final Pattern MARKS = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");

    @Override
    public boolean canNormalize(String name) {
        return name != null && ACCENTED.matcher(name).find();
    }

    @Override
    public String normalize(String name) {
        StringBuilder sb = new StringBuilder(name.length());
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (ACCENTED.matcher(String.valueOf(c)).matches()) {
                String decomposed = Normalizer.normalize(String.valueOf(c), Normalizer.Form.NFD);
                sb.append(MARKS.matcher(decomposed).replaceAll(""));
            } else {
                sb.append(c);
            }
        }
        return sb.toString().replace("ß", "ss").replace("æ", "ae").replace("ø", "o").replace("đ", "d").replace("ł", "l");
    }
}
