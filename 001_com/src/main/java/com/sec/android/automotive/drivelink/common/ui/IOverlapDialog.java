/*
 * Shows a dialog screen chosen by an integer type, or hides it.
 */
package com.sec.android.automotive.drivelink.common.ui;

public interface IOverlapDialog {
    void showDialogScreen(final int dialogType);
    void hideDialogScreen();
}
