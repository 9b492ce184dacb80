package com.ixnotec.sample.util;

/**
 * Interface for a contact entity.
 * This assumes a single contact number.
 *
 */
public interface ContactProvider {
    String getContactName();

    /**
     * Exactly one number per contact; there is no way to return several.
     */
    String getContactNumber();
}
