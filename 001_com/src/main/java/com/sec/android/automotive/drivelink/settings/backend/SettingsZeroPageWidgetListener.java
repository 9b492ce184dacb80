/*
 * Callbacks through which row views report user actions back to the screen that owns them: switch
 * toggles, image taps with a country code, adding, deleting and moving rows, and order changes.
 * The two onDelImageView overloads differ in what they pass: a row item, or an option item plus a
 * count.
 */
package com.sec.android.automotive.drivelink.settings.backend;

import android.widget.TextView;

import com.sec.android.automotive.drivelink.settings.ui.SettingZeroPageRowItem;
import com.sec.android.automotive.drivelink.settings.ui.SettingsSelectedWidgetsOptionItem;

public interface SettingsZeroPageWidgetListener {
    public void onSwitch(boolean isSwitchOn, TextView textView, int subdomain);

    public void onImageView(String country_code);

    public void onAddImageView(SettingZeroPageRowItem itemSelected);

    public void onDelImageView(SettingZeroPageRowItem itemSelected);

    public void onUpImageView(int itemSelected);

    public void onDownImageView(int itemSelected);

    public void onDelImageView(SettingsSelectedWidgetsOptionItem myBtnItem, int popCount);

    public void onOrderChangeClicked(SettingZeroPageRowItem itemSelected);
}
