/*
 * Declares pause and resume callbacks that implementing fragments provide.
 */
package com.sec.android.automotive.drivelink.settings.ui;

public interface SettingsRearrangeAppsFragmentLifeCycle {
    public void onPauseFragment();

    public void onResumeFragment();
}
