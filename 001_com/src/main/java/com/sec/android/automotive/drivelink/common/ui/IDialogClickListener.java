package com.sec.android.automotive.drivelink.common.ui;

/**
 * Interface which is to be implemented to register one or more of the Dialog button clicks
 */
public interface IDialogClickListener {
    /**
     * Each callback is passed the string data that goes with the left, middle or right button.
     */
    void onDialogLeftClick(final String strData);
    void onDialogMiddleClick(final String strData);
    void onDialogRightClick(final String strData);
}
