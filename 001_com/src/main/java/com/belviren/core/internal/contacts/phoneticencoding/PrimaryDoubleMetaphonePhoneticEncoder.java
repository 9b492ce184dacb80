package com.belviren.core.internal.contacts.phoneticencoding;

import com.belviren.core.internal.util.StringUtils;

import org.apache.commons.codec.language.DoubleMetaphone;

import java.util.List;

/**
 * Encodes each word of a Latin name with the primary Double Metaphone code, so names that sound
 * alike ("Jon Smyth", "John Smith") get the same encoding.
 */
public class PrimaryDoubleMetaphonePhoneticEncoder extends PhoneticEncoder {
    private static final String MIMETYPE = "_svoice_double_metaphone";

    private static final String[] dataKinds = new String[] {
            "vnd.android.cursor.item/name",
            "vnd.android.cursor.item/nickname",
            "vnd.android.cursor.item/organization"
    };

    private final DoubleMetaphone doubleMetaphone = new DoubleMetaphone();

    @Override
    public String getMimeType() {
        return MIMETYPE;
    }

    @Override
    public boolean canEncode(String word) {
        return word != null && word.matches(".*[A-Za-z].*") && !StringUtils.isKorean(word);
    }

    @Override
    public String encode(String word) {
        if (cacheContainsValue(word)) {
            return getCachedValue(word);
        }
        StringBuilder encoded = new StringBuilder();
        for (String part : word.trim().split("\\s+")) {
            String code = doubleMetaphone.doubleMetaphone(part);
            if (code == null || code.length() == 0) {
                continue;
            }
            if (encoded.length() > 0) {
                encoded.append(' ');
            }
            encoded.append(code);
        }
        String answer = encoded.toString();
        addCachedValue(word, answer);
        return answer;
    }

    @Override
    public String[] getDataColumns() {
        return new String[] { "data1" };
    }

    @Override
    protected String[] getDataKinds() {
        return dataKinds;
    }

    /**
     * Each query word matches a column whose encoded words contain the word's code as a whole
     * word.
     */
    @Override
    public String getNameQueryPart(List<String> nameWords, String... columnNames) {
        StringBuilder query = new StringBuilder(" ( ");
        boolean first = true;
        for (String word : nameWords) {
            if (StringUtils.isNullOrWhiteSpace(word)) {
                continue;
            }
            String code = encode(word).replace("'", "''");
            if (code.length() == 0) {
                continue;
            }
            for (String column : columnNames) {
                if (!first) {
                    query.append(" OR ");
                }
                first = false;
                query.append("(' ' || ").append(column).append(" || ' ') LIKE '% ").append(code).append(" %'");
            }
        }
        if (first) {
            query.append("0");
        }
        query.append(") ");
        return query.toString();
    }
}
