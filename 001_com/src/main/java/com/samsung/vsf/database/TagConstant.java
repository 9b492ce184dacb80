/*
 * Gathers string tag names for contact-related values: phone numbers, client data, event date,
 * email, and two unknown-number variants.
 */
package com.samsung.vsf.database;

public class TagConstant {

    public static final String UNKNOWN_PHONE_NUMBER = "unknownPhoneNumber";
    public static final String CONTACT_PHONE_NUMBER = "contactPhoneNumber";
    public static final String CONTACT_CLIENT_DATA = "clientData";
    public static final String CONTACT_EVENT_DATE = "contactEventDate";
    public static final String UNKNOWN_NUMBER = "unknownNumber";
    public static final String CONTACT_EMAIL_DATA = "contactEmail";

}
