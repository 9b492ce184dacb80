/*
 * A dialog fragment asks the user to accept a place-sharing disclaimer and records the answer in
 * shared preferences under "PREF_ACCEPT_DISCLAIMER_PLACE_ON". onAttach registers a location
 * listener with DLServiceManager, so it must run before any button is pressed. Accept only asks
 * LocationShareManager to create a user profile, and the registered listener later handles the
 * profile response: it stores the answer and reports it to the ClickListener. Decline stores false
 * and reports false at once. Decline, cancel and the profile response each unregister the location
 * listener.
 */
package com.sec.android.automotive.drivelink.notification.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Context;
import android.os.Bundle;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.DLServiceManager;
import com.sec.android.automotive.drivelink.common.base.BaseSharedPreferences;
import com.sec.android.automotive.drivelink.common.view.dialog.BasicDialog;
import com.sec.android.automotive.drivelink.common.view.dialog.BasicDialogFragment;
import com.sec.android.automotive.drivelink.location.LocationShareManager;
import com.sec.android.automotive.drivelink.location.listener.OnDrivelinkLocationBaseListener;
import com.sec.android.automotive.drivelink.utils.Log;

public class NotificationPlaceOnDisclaimerDialog extends BasicDialogFragment {

    public static String TAG = NotificationPlaceOnDisclaimerDialog.class.getName();

    // Disclaimer Dialog
    private BasicDialog mDialog;
    /**
     * Preferences store that receives the disclaimer flag: true after a successful profile
     * response, false on decline.
     */
    private BaseSharedPreferences mShared;
    /**
     * Taken from the application's current activity rather than getActivity(), and used both for
     * preferences and for profile creation.
     */
    private Context mContext;

    // Listeners
    private ClickListener mOnClickListener = null;
    /**
     * Registered in onAttach and removed on decline, on cancel, or when the first profile response
     * arrives.
     */
    private OnDrivelinkLocationBaseListener mLocationListner = null;

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {

        // The two resource ids become the accept and decline button labels of the wrapped dialog.
        mDialog = new BasicDialog(getActivity(), R.string.placeon_accept_message, R.string.placeon_decline_message);

        // Initialize Shared Preferences
        mContext = DLApplication.getInstance().getCurrentActivity();
        // Uses mContext, so it depends on DLApplication reporting a current activity when the
        // dialog is built.
        mShared = BaseSharedPreferences.getInstance(mContext);

        // Init
        mDialog.setTitle(R.string.placeon_title_disclaimer);
        mDialog.setMessage(R.string.placeon_text_disclaimer);

        mDialog.setOnClickListener(new BasicDialog.BasicDialogListener() {
            @Override
            public void onDialogPositiveClick() {
                // Create the user profile; acceptance is stored once it succeeds
                LocationShareManager.getInstance().createUserProfile(mContext);
            }

            @Override
            public void onDialogNegativeClick() {
                // Unregistering before the answer is written means a profile response arriving
                // later is not delivered here.
                DLServiceManager.getInstance().removeLocationReqListener(mLocationListner);
                // Set Decline Disclaimer
                mShared.put("PREF_ACCEPT_DISCLAIMER_PLACE_ON", false);
                if (mOnClickListener != null) {
                    mOnClickListener.onClickListener(false);
                }
            }
        });

        // The fragment shows the Dialog built by BasicDialog, not one of its own.
        return mDialog.getDialog();

    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        // Cancelling drops the pending profile response without writing the preference or calling
        // the ClickListener.
        DLServiceManager.getInstance().removeLocationReqListener(mLocationListner);
        super.onCancel(dialog);
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);

        // If the activity does not implement ClickListener, the listener from the setter is kept
        // and the location listener is still registered.
        try {
            // When the activity implements ClickListener, it replaces any listener given earlier
            // through setOnClickListener.
            mOnClickListener = (ClickListener) activity;
        } catch (ClassCastException e) {
            Log.d(TAG, "Activity don´t implement listener.");
        }

        // A listener left from an earlier attach is removed first, so at most one is registered
        // for this fragment.
        if (mLocationListner != null) {
            DLServiceManager.getInstance().removeLocationReqListener(mLocationListner);
        }
        mLocationListner = new OnDrivelinkLocationBaseListener() {
            @Override
            public void onResponseCreateUserProfile(boolean result) {
                // Removing itself first means only the first profile response is handled.
                DLServiceManager.getInstance().removeLocationReqListener(mLocationListner);

                // On failure nothing is written, so the stored preference keeps its previous
                // value.
                if (!result) {
                    if (mOnClickListener != null) {
                        mOnClickListener.onClickListener(false);
                    }

                } else {
                    // Set Accept Disclaimer
                    mShared.put("PREF_ACCEPT_DISCLAIMER_PLACE_ON", true);
                    if (mOnClickListener != null) {
                        mOnClickListener.onClickListener(true);
                    }
                }
            }
        };

        // The Accept button relies on this registration; without it the profile result would never
        // reach this dialog.
        DLServiceManager.getInstance().addLocationReqListener(mLocationListner);

    }

    // Setters
    public void setOnClickListener(final ClickListener listener) {
        // A listener set before attaching is overwritten if the host activity itself implements
        // ClickListener.
        mOnClickListener = listener;
    }

    // Interfaces
    public interface ClickListener {
        /**
         * Receives true only after a successful profile response, and false after a decline or a
         * failed profile creation.
         */
        void onClickListener(boolean accept);
    }

}
