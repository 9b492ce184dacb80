package com.belviren.core.internal.dialogmanager.types;

/**
 * A message recipient: the name to show and the address (phone number or email) to send to.
 */
public class RecipientType {
    private final String displayName;
    private final String address;

    public RecipientType(String displayName, String address) {
        this.displayName = displayName == null ? "" : displayName;
        this.address = address == null ? "" : address;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public String toString() {
        return displayName.length() > 0 ? displayName + " <" + address + ">" : address;
    }
}
