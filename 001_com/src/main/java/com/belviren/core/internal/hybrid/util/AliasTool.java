package com.belviren.core.internal.hybrid.util;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Spoken forms of an application label besides the label itself: the label without its
 * punctuation ("E-mail" is said "email"), and without a trailing "app".
 */
public final class AliasTool {

    private AliasTool() {
    }

    public static Collection<String> getAliasesForLabel(String label) {
        Collection<String> aliases = new ArrayList<String>();
        if (label == null) {
            return aliases;
        }
        String plain = label.replaceAll("[^\\p{L}\\p{N}\\s]", "").replaceAll("\\s+", " ").trim();
        if (plain.length() > 0 && !plain.equals(label)) {
            aliases.add(plain);
        }
        String withoutApp = plain.replaceAll("(?i)\\s+app$", "").trim();
        if (withoutApp.length() > 0 && !withoutApp.equals(plain)) {
            aliases.add(withoutApp);
        }
        return aliases;
    }

}
