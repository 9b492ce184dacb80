package com.belviren.core.internal.contacts.normalizers;

/**
 * One step of the contact name normalization chain: ContactDBNormalizeUtil hands each normalizer
 * the previous one's output when canNormalize accepts it.
 */
public abstract class ContactNameNormalizer {

    public abstract boolean canNormalize(String name);

    public abstract String normalize(String name);

    /**
     * A scoring-only normalizer is applied to spoken queries but its output is never stored in the
     * contacts database.
     */
    public boolean scoringOnly() {
        return false;
    }
}
