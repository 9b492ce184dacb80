package com.belviren.core.internal.contacts.normalizers;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Turns punctuation and symbols into spaces ("Smith-Jones" becomes "Smith Jones"). The
 * apostrophe and the SQL wildcards % and _ and the phonetic separator ; are kept.
 */
public class SpecialCharactersContactNameNormalizer extends RegexContactNameNormalizer {
    private static final Pattern SPECIAL_CHARACTERS = Pattern.compile("[^\\p{L}\\p{N}\\s'%_;]");

    private static final Map<Pattern, String> PATTERNS = new HashMap<Pattern, String>() {
        {
            put(SPECIAL_CHARACTERS, " ");
        }
    };

    @Override
    protected Map<Pattern, String> getPatterns() {
        return PATTERNS;
    }

    @Override
    protected Pattern getCanNormalizePattern() {
        return SPECIAL_CHARACTERS;
    }
}
