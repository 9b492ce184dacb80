/*
 * List entry for a section header whose name is the header string, so LocationShareItem's ordering
 * places it before matching contacts.
 */
package com.sec.android.automotive.drivelink.location.model;

public class LocationShareHeader extends LocationShareItem {

    private String header;

    public LocationShareHeader(String header) {
        this.header = header;
    }

    @Override
    public Type getType() {
        return Type.HEADER;
    }

    @Override
    public String getName() {
        return header;
    }
}
