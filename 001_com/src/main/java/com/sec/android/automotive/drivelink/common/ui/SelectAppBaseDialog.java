package com.sec.android.automotive.drivelink.common.ui;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.sec.android.automotive.drivelink.GlobalNavigationBar.GlobalNavigationBarManager;
import com.sec.android.automotive.drivelink.notification.backend.BargeInViewManager;

/**
 * Base of the dialogs that let the user pick an app. While such a dialog is up, the global
 * navigation bar is disabled and barge-in notifications are held back; the subclass restores
 * both when it is destroyed.
 */
public class SelectAppBaseDialog extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GlobalNavigationBarManager.getInstance().disableGNBLayout();
        BargeInViewManager.getInstance().setHideBargeInNoti(true);
    }
}
