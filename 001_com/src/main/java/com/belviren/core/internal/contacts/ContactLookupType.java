package com.belviren.core.internal.contacts;

/**
 * Kinds of contact data rows a search can read.
 */
public enum ContactLookupType {
    PHONE_NUMBER,
    EMAIL_ADDRESS,
    ADDRESS,
    BIRTHDAY
}
