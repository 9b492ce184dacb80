/*
 * Single-method callback with no arguments, signalling a dismissal.
 */
package com.sec.android.automotive.drivelink.firstaccess.interfaces;

public interface WeatherTOSDialogDismissListener {
    void onDialogDismiss();
}
