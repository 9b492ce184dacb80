/*
 * List entry wrapping a DLContact that reports type CONTACT and gives the contact's display name
 * as its name for LocationShareItem's ordering.
 */
package com.sec.android.automotive.drivelink.location.model;

import com.sec.android.automotive.drivelink.framework.iface.data.DLContact;

public class LocationShareContact extends LocationShareItem {

    private DLContact contact;

    public LocationShareContact(DLContact contact) {
        this.contact = contact;
    }

    @Override
    public Type getType() {
        return Type.CONTACT;
    }

    @Override
    public String getName() {
        return contact.getDisplayName();
    }

    public DLContact getContact() { return contact; }
}
