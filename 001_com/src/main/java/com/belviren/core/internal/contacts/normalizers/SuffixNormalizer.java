package com.belviren.core.internal.contacts.normalizers;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Drops a trailing generational or academic suffix ("John Smith Jr." becomes "John Smith").
 */
public class SuffixNormalizer extends RegexContactNameNormalizer {
    private static final Pattern SUFFIX = Pattern.compile("[\\s,]+(jr|sr|ii|iii|iv|esq|phd|md)\\.?$", Pattern.CASE_INSENSITIVE);

    private static final Map<Pattern, String> PATTERNS = new HashMap<Pattern, String>() {
        {
            put(SUFFIX, "");
        }
    };

    @Override
    protected Map<Pattern, String> getPatterns() {
        return PATTERNS;
    }

    @Override
    protected Pattern getCanNormalizePattern() {
        return SUFFIX;
    }
}
