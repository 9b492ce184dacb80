/*
 * Represents a section header row of type HEADER; buildItemList creates these with a single
 * uppercase letter such as "A" as the name.
 */
package com.sec.android.automotive.drivelink.settings;

public class SettingsContactsHeader extends SettingsContactsItem {
    private String header;

    public SettingsContactsHeader(String header) {
        this.header = header;
    }

    @Override
    public String getName() {
        return header;
    }

    @Override
    public Type getType() {
        return Type.HEADER;
    }
}
