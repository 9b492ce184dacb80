package com.sec.android.automotive.drivelink.settings.ui;

/**
 * One widget of the widget screen settings: its name and its slot.
 */
public class SettingZeroPageRowItem {

    private final String title;
    private final int index;

    public SettingZeroPageRowItem(String title, int index) {
        this.title = title;
        this.index = index;
    }

    public String getTitle() {
        return title;
    }

    public int getIndex() {
        return index;
    }
}
