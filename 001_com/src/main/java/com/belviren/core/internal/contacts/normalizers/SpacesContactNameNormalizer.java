package com.belviren.core.internal.contacts.normalizers;

import java.util.regex.Pattern;

/**
 * Collapses runs of whitespace to one space and trims the ends.
 */
public class SpacesContactNameNormalizer extends ContactNameNormalizer {
    private static final Pattern SPACES = Pattern.compile("\\s{2,}|^\\s|\\s$|[\\t\\n\\r]");

    @Override
    public boolean canNormalize(String name) {
        return name != null && SPACES.matcher(name).find();
    }

    @Override
    public String normalize(String name) {
        return name.replaceAll("\\s+", " ").trim();
    }
}
