/*
 * Builds an OK/Cancel dialog whose OK button opens the device's My Place settings screen. The
 * intent action is chosen by platform version, and the other action is tried if starting the first
 * one throws. The message is read back from the arguments bundle each time the dialog is built.
 */
package com.sec.android.automotive.drivelink.notification.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.view.dialog.BasicDialog;
import com.sec.android.automotive.drivelink.common.view.dialog.BasicDialogFragment;

/**
 * Asks the user to set My Place. The text comes from the constructor, kept in the arguments so
 * that a recreated dialog shows it again, and only OK opens settings.
 */
public class NotificationSetMyPlaceForDailyCommuteDialog extends BasicDialogFragment {
    private BasicDialog mDialog;
    private String mText;
    /**
     * Getting here with no arguments set means onCreateDialog fails, because getArguments() is
     * read there without a null check.
     */
    public NotificationSetMyPlaceForDailyCommuteDialog() {
    }

    public NotificationSetMyPlaceForDailyCommuteDialog(String msg) {
        Bundle args = new Bundle();
        // Stored under "msg", the key that onCreateDialog reads back.
        args.putString("msg", msg);
        setArguments(args);
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        mText = getArguments().getString("msg");
        // The two resource ids become the OK and Cancel button labels.
        mDialog = new BasicDialog(getActivity(), R.string.home_dialog_ok, R.string.home_dialog_cancel);
        mDialog.setTitle(R.string.dialog_set_myplace_title);
        mDialog.setMessage(mText);

        mDialog.setOnClickListener(new BasicDialog.BasicDialogListener() {
            @Override
            public void onDialogPositiveClick() {
                try {
                    // Below API 22 (LOLLIPOP_MR1) the platform action is used; from API 22 on, the
                    // vendor action is used instead.
                    if (Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
                        startActivity(new Intent("android.settings.MY_PLACE_SETTINGS"));
                    } else {
                        startActivity(new Intent("com.samsung.MY_PLACE_SETTINGS"));
                    }
                } catch (Exception e) {
                    // Any exception from the first attempt leads to the vendor action; if this
                    // start also throws, the exception is not caught here.
                    startActivity(new Intent("com.samsung.MY_PLACE_SETTINGS"));
                }
            }

            @Override
            public void onDialogNegativeClick() {
            }
        });

        return mDialog.getDialog();

    }

}
