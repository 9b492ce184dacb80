package com.sec.android.automotive.drivelink.settings.ui;

import com.sec.android.automotive.drivelink.backend.data.DLContact;

/**
 * One row of the do-not-disturb app preference list. Type 2 is a whitelisted contact.
 */
public class SettingsDNDPrefItem {

    public static final int TYPE_CONTACT = 2;

    private final int type;
    private final DLContact contact;

    public SettingsDNDPrefItem(int type, DLContact contact) {
        this.type = type;
        this.contact = contact;
    }

    public int getType() {
        return type;
    }

    public DLContact getContact() {
        return contact;
    }
}
