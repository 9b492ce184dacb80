package com.sec.android.automotive.drivelink.common;

/**
 * A screen that hosts car mode's own status bar and can recolour its background.
 */
public interface IStatusBar {

    void setStatusBarBackgroungColor();
}
