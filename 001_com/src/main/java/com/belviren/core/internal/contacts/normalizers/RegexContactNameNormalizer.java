package com.belviren.core.internal.contacts.normalizers;

import java.util.Map;
import java.util.regex.Pattern;

/**
 * Normalizer driven by regular expressions: a name is accepted when the can-normalize pattern is
 * found in it, and every pattern is then replaced by its replacement.
 */
public abstract class RegexContactNameNormalizer extends ContactNameNormalizer {

    protected abstract Map<Pattern, String> getPatterns();

    protected abstract Pattern getCanNormalizePattern();

    @Override
    public boolean canNormalize(String name) {
        return name != null && getCanNormalizePattern().matcher(name).find();
    }

    @Override
    public String normalize(String name) {
        String normalized = name;
        for (Map.Entry<Pattern, String> entry : getPatterns().entrySet()) {
            normalized = entry.getKey().matcher(normalized).replaceAll(entry.getValue());
        }
        return normalized.replaceAll("\\s{2,}", " ").trim();
    }
}
