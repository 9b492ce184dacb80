package com.belviren.core.internal.contacts;

/**
 * One phone number, email address, postal address or birthday of a matched contact.
 */
public class ContactData implements java.io.Serializable {

    public enum Kind {
        Phone,
        Email,
        Address,
        Birthday
    }

    public final ContactMatch contact;
    public final Kind kind;
    /** The number, email, address or date as stored in the contact. */
    public final String address;
    /** The provider's type code of the row, e.g. 2 for a mobile phone. */
    public final int type;
    /** 1 when the row is the contact's default (super primary) entry, else 0. */
    public final int isDefault;

    public ContactData(ContactMatch contact, Kind kind, String address, int type, int isDefault) {
        this.contact = contact;
        this.kind = kind;
        this.address = address;
        this.type = type;
        this.isDefault = isDefault;
    }

    public int getType() {
        return type;
    }

    /**
     * A phone number keeps only its dialable characters (digits, a leading +, * and #); other
     * kinds are returned as stored.
     */
    public String getNormalizedAddress() {
        if (address == null || kind != Kind.Phone) {
            return address;
        }
        String trimmed = address.trim();
        String digits = trimmed.replaceAll("[^0-9*#]", "");
        return trimmed.startsWith("+") ? "+" + digits : digits;
    }

    @Override
    public String toString() {
        return kind + ":" + address + " (type " + type + (isDefault == 1 ? ", default)" : ")");
    }
}
