package com.belviren.core.internal.contacts.normalizers;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Spells out the common abbreviations of names and titles ("dr" becomes "doctor", "st" becomes
 * "saint"), so a spoken word matches a written abbreviation.
 */
public class CommonAbbreviationContactNormalizer extends RegexContactNameNormalizer {
    private static final String[][] ABBREVIATIONS = {
            { "dr", "doctor" },
            { "mr", "mister" },
            { "mrs", "missus" },
            { "st", "saint" },
            { "ft", "fort" },
            { "mt", "mount" },
            { "prof", "professor" },
            { "capt", "captain" },
            { "sgt", "sergeant" },
    };

    private static final Map<Pattern, String> PATTERNS = new LinkedHashMap<Pattern, String>();
    private static final Pattern CAN_NORMALIZE;

    static {
        StringBuilder all = new StringBuilder();
        for (String[] abbreviation : ABBREVIATIONS) {
            String regex = "\\b" + abbreviation[0] + "\\b\\.?";
            PATTERNS.put(Pattern.compile(regex, Pattern.CASE_INSENSITIVE), abbreviation[1]);
            if (all.length() > 0) {
                all.append('|');
            }
            all.append(regex);
        }
        CAN_NORMALIZE = Pattern.compile(all.toString(), Pattern.CASE_INSENSITIVE);
    }

    @Override
    protected Map<Pattern, String> getPatterns() {
        return PATTERNS;
    }

    @Override
    protected Pattern getCanNormalizePattern() {
        return CAN_NORMALIZE;
    }
}
