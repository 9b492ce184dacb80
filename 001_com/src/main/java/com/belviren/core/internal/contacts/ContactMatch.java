package com.belviren.core.internal.contacts;

import java.util.ArrayList;
import java.util.List;

/**
 * A contact found for a spoken name, with its score and the data rows (phones, emails,
 * addresses, birthdays) read for it.
 */
public class ContactMatch implements java.io.Serializable {
    public final String primaryDisplayName;
    public final String phoneticName;
    public final long primaryContactID;
    public final String lookupKey;
    public final boolean starred;

    private String firstName;
    private String lastName;
    private float score;

    private final List<ContactData> phoneData = new ArrayList<ContactData>();
    private final List<ContactData> emailData = new ArrayList<ContactData>();
    private final List<ContactData> addressData = new ArrayList<ContactData>();
    private final List<ContactData> birthdayData = new ArrayList<ContactData>();

    public ContactMatch(String primaryDisplayName, String phoneticName, long primaryContactID, String lookupKey, boolean starred) {
        this.primaryDisplayName = primaryDisplayName;
        this.phoneticName = phoneticName;
        this.primaryContactID = primaryContactID;
        this.lookupKey = lookupKey;
        this.starred = starred;
    }

    public void addPhone(ContactData data) {
        phoneData.add(data);
    }

    public void addEmail(ContactData data) {
        emailData.add(data);
    }

    public void addAddress(ContactData data) {
        addressData.add(data);
    }

    public void addBirthday(ContactData data) {
        birthdayData.add(data);
    }

    /** Adds the row to the list of its kind. */
    public void addData(ContactData data) {
        switch (data.kind) {
            case Phone:
                addPhone(data);
                break;
            case Email:
                addEmail(data);
                break;
            case Address:
                addAddress(data);
                break;
            default:
                addBirthday(data);
                break;
        }
    }

    public List<ContactData> getPhoneData() {
        return phoneData;
    }

    public List<ContactData> getEmailData() {
        return emailData;
    }

    public List<ContactData> getAddressData() {
        return addressData;
    }

    public List<ContactData> getBirthdayData() {
        return birthdayData;
    }

    /** Phones first, then emails, addresses and birthdays. */
    public List<ContactData> getAllData() {
        List<ContactData> all = new ArrayList<ContactData>(phoneData);
        all.addAll(emailData);
        all.addAll(addressData);
        all.addAll(birthdayData);
        return all;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    @Override
    public String toString() {
        return primaryDisplayName + " (" + primaryContactID + ", score " + score + ")";
    }
}
