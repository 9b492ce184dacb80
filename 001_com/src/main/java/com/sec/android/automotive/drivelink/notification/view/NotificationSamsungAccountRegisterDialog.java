/*
 * A two-button dialog fragment reports the user's choice to a ClickListener: true for the positive
 * button and false for the negative one. The listener is the host activity when it implements the
 * interface, or otherwise the one given to the setter. Nothing is stored, so the caller decides
 * what each answer means.
 */
package com.sec.android.automotive.drivelink.notification.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.view.dialog.BasicDialog;
import com.sec.android.automotive.drivelink.common.view.dialog.BasicDialogFragment;
import com.sec.android.automotive.drivelink.utils.Log;

public class NotificationSamsungAccountRegisterDialog extends BasicDialogFragment {
    public static String TAG = NotificationSamsungAccountRegisterDialog.class.getName();
    private BasicDialog mDialog;
    private ClickListener mOnClickListener;
    private Context mContext;

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {

        // The two resource ids become the positive and negative button labels.
        mDialog = new BasicDialog(getActivity(), R.string.ssaccount_accept_message, R.string.ssaccount_decline_message);

        // Init
        mDialog.setTitle(R.string.ssaccount_title_dialog);
        mDialog.setMessage(R.string.ssaccount_text_dialog);

        mDialog.setOnClickListener(new BasicDialog.BasicDialogListener() {
            @Override
            public void onDialogPositiveClick() {
                // With no listener set, the choice is not reported anywhere.
                if (mOnClickListener != null) {
                    mOnClickListener.onClickListener(true);
                }
            }

            @Override
            public void onDialogNegativeClick() {
                if (mOnClickListener != null) {
                    mOnClickListener.onClickListener(false);
                }
            }
        });

        // The fragment shows the Dialog built by BasicDialog.
        return mDialog.getDialog();

    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        try {
            // If the activity implements ClickListener, it replaces a listener set earlier through
            // the setter.
            mOnClickListener = (ClickListener) activity;
        } catch (ClassCastException e) {
            Log.d(TAG, "Activity don´t implement listener.");
            return;
        }
    }

    // Setters
    public void setOnClickListener(final ClickListener listener) {
        // Applies only when the host activity does not implement ClickListener, because onAttach
        // would otherwise replace it.
        mOnClickListener = listener;
    }

    // Interfaces
    public interface ClickListener {
        void onClickListener(boolean accept);
    }

}
