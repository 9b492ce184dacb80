/*
 * Dialog fragment asking the user to set an office place; it differs from the home and my-places
 * prompts only in its message text. Accept opens the place settings screen and decline does
 * nothing. ClickListener is declared for callers but is not referenced in this class.
 */
package com.sec.android.automotive.drivelink.notification.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.view.dialog.BasicDialog;
import com.sec.android.automotive.drivelink.common.view.dialog.BasicDialogFragment;

public class NotificationGetOfficeDialog extends BasicDialogFragment {
    public static String TAG = NotificationGetHomeDialog.class.getName();

    public interface ClickListener {
        public void onClickListener(boolean confirmed);
    }

    private BasicDialog mDialog;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Accept and decline labels are shared with the other place prompts.
        mDialog = new BasicDialog(getActivity(),
                R.string.location_myplace_accept,
                R.string.location_myplace_decline);

        mDialog.setTitle(R.string.location_myplace);
        mDialog.setMessage(R.string.location_office_dialog_message);

        mDialog.setOnClickListener(new BasicDialog.BasicDialogListener() {
            @Override
            public void onDialogPositiveClick() {
                // Before API 22 the platform action is launched, from API 22 the vendor action; if
                // the first launch throws, the vendor action is attempted as a fallback.
                try {
                    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
                        startActivity(new Intent("android.settings.MY_PLACE_SETTINGS"));
                    } else {
                        startActivity(new Intent("com.samsung.MY_PLACE_SETTINGS"));
                    }
                } catch (Exception err) {
                    // Exceptions from this second attempt are not caught.
                    startActivity(new Intent("com.samsung.MY_PLACE_SETTINGS"));
                }
            }

            @Override
            public void onDialogNegativeClick() {
            }
        });

        // Returns BasicDialog's own Dialog instance for the fragment to show.
        return mDialog.getDialog();
    }
}
