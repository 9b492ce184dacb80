/*
 * Wraps one DLContact as a list row of type ITEM, named and sorted by the contact's display name.
 */
package com.sec.android.automotive.drivelink.settings;

import com.sec.android.automotive.drivelink.framework.iface.data.DLContact;

public class SettingsContactsElement extends SettingsContactsItem {
    private DLContact contact;

    public SettingsContactsElement(DLContact contact) {
        this.contact = contact;
    }

    @Override
    public String getName() {
        // A null contact gives an empty name, which the base compareTo orders ahead of any
        // non-empty name.
        return contact == null ? "" : contact.getDisplayName();
    }

    @Override
    public Type getType() {
        return Type.ITEM;
    }

    public DLContact getContact() {
        return contact;
    }
}
