package com.sec.android.automotive.drivelink.settings.ui;

/**
 * Interface for SeekBar Change Listener
 */
public interface SettingsSeekBarListener {
    /**
     * Callback triggered when seekbar progress changes
     * @param resId         resource id of the seekbar
     * @param progress      progress of the seekbar
     */
    public void onSeekBarChanged(int resId, int progress);

}
