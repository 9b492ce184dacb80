package com.belviren.core.internal.contacts.normalizers;

import java.util.Locale;

/**
 * Lower-cases names that hold upper-case letters.
 */
public class DowncaseContactNameNormalizer extends ContactNameNormalizer {

    @Override
    public boolean canNormalize(String name) {
        return name != null && !name.equals(name.toLowerCase(Locale.getDefault()));
    }

    @Override
    public String normalize(String name) {
        return name.toLowerCase(Locale.getDefault());
    }
}
