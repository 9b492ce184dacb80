/*
 * Declares two callbacks, one taking a list position and one taking an image URL.
 */
package com.sec.android.automotive.drivelink.settings.backend;

public interface SettingsMyCarWidgetListener {
    public void onSwitch(int position);

    public void onImageView(String url);
}
