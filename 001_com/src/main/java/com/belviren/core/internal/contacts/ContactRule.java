package com.belviren.core.internal.contacts;

import com.belviren.core.internal.contacts.scoring.ContactScore;

/**
 * One search step of a rule set: a where clause on the contacts data table and the scorer that
 * rates each contact it finds.
 */
public class ContactRule {
    private final String name;
    private final String where;
    private final ContactScore scorer;

    public ContactRule(String name, String where, ContactScore scorer) {
        this.name = name;
        this.where = where;
        this.scorer = scorer;
    }

    public String getName() {
        return name;
    }

    public String getWhere() {
        return where;
    }

    public ContactScore getScorer() {
        return scorer;
    }

    @Override
    public String toString() {
        return name;
    }
}
