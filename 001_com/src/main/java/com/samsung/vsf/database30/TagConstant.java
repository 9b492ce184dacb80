/*
 * String keys for contact client data, event dates, emails and phone numbers, and for unknown
 * numbers; the class has no behaviour.
 */
package com.samsung.vsf.database30;

//This class is used for storing tag constants.
public class TagConstant {
    public static final String CONTACT_CLIENT_DATA = "clientData";
    public static final String CONTACT_EVENT_DATE = "contactEventDate";
    public static final String CONTACT_EMAIL_DATA = "contactEmail";
    public static final String CONTACT_PHONE_NUMBER = "contactPhoneNumber";
    public static final String UNKNOWN_NUMBER ="unknownNumber";
    public static final String UNKNOWN_PHONE_NUMBER ="unknownPhoneNumber";
}
