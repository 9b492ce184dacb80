package com.belviren.core.internal.contacts;

import java.util.ArrayList;
import java.util.List;

/**
 * Decides when a contact search stops running further rules, and which of the matches found are
 * kept. With exitOnMatch the first rule that finds anyone ends the search; otherwise every rule
 * runs and the matches of all rules are kept.
 */
public class ContactExitCriteria {
    private final boolean exitOnMatch;

    public ContactExitCriteria(boolean exitOnMatch) {
        this.exitOnMatch = exitOnMatch;
    }

    public boolean shouldExit(List<ContactMatch> matches) {
        return exitOnMatch && matches != null && !matches.isEmpty();
    }

    /** The matches to report, best first; the matches are already sorted by score. */
    public List<ContactMatch> filter(List<ContactMatch> matches) {
        return new ArrayList<ContactMatch>(matches);
    }
}
