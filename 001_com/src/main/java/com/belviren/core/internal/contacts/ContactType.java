package com.belviren.core.internal.contacts;

/**
 * What the user wants to do with the contact, which decides the data (phones, emails, addresses)
 * a contact search looks up.
 */
public enum ContactType {
    CALL(ContactLookupType.PHONE_NUMBER),
    SMS(ContactLookupType.PHONE_NUMBER),
    EMAIL(ContactLookupType.EMAIL_ADDRESS),
    ADDRESS(ContactLookupType.ADDRESS),
    BIRTHDAY(ContactLookupType.BIRTHDAY);

    private final ContactLookupType lookupType;

    ContactType(ContactLookupType lookupType) {
        this.lookupType = lookupType;
    }

    public ContactLookupType getLookupType() {
        return lookupType;
    }
}
