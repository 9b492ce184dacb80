package com.belviren.core.internal.contacts.normalizers;

import com.belviren.core.internal.settings.Settings;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * For Spanish, drops the joining words of compound surnames ("García y López", "Juan del Río"),
 * which speakers leave out.
 */
public class SpanishNormalizer extends RegexContactNameNormalizer {
    private static final Pattern JOINERS = Pattern.compile("\\b(y|del|de la|de los|de las)\\b\\s?", Pattern.CASE_INSENSITIVE);

    private static final Map<Pattern, String> PATTERNS = new HashMap<Pattern, String>() {
        {
            put(JOINERS, "");
        }
    };

    @Override
    public boolean canNormalize(String name) {
        try {
            if (!Settings.getISOLanguage().startsWith("es-")) {
                return false;
            }
        } catch (NullPointerException e) {
            return false;
        }
        return super.canNormalize(name);
    }

    @Override
    protected Map<Pattern, String> getPatterns() {
        return PATTERNS;
    }

    @Override
    protected Pattern getCanNormalizePattern() {
        return JOINERS;
    }
}
