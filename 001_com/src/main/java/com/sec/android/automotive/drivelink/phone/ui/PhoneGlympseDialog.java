/*
 * Shows a dialog for sharing a journey with a contact, choosing between a list layout when there
 * are several phone numbers and a confirm layout when there is exactly one. The caller supplies
 * the numbers, the contact name, a click listener that handles the actual share, and a dismiss
 * listener that is forwarded on dismissal. Cancel buttons are handled here and simply dismiss.
 * Window focus and button backgrounds depend on whether a DrabeFen session is established: without
 * one, the window is created non-focusable and made focusable again in onResume. The global
 * navigation bar is disabled shortly after each resume and re-enabled in onDestroy.
 */
package com.sec.android.automotive.drivelink.phone.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.GlobalNavigationBar.GlobalNavigationBarManager;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.backend.data.DLPhoneNumber;
import com.sec.android.automotive.drivelink.common.DLFonts;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.ArrayList;
import java.util.List;

public class PhoneGlympseDialog extends DialogFragment implements View.OnClickListener {
    private List<DLPhoneNumber> mPhoneNumbers = new ArrayList<DLPhoneNumber>();
    private TextView mTitle;
    private TextView mHearder;
    private ListView mListView;
    private TextView mMessage;
    private Button mCancel, mShare, mShareCancel;
    private Context mContext;
    private PhoneDialogAdapter mAdapter;
    private TextView mNoContactsView;
    private View.OnClickListener mListener;
    /**
     * Passed as the second format argument to the title string together with the contact name.
     */
    private final int SHARE_JOURNEY_TIME = 30;
    private static final String TAG = PhoneGlympseDialog.class.getSimpleName();
    private String mContactName = "";
    private DialogInterface.OnDismissListener mDialogListener;
    private final Handler mHandler = new Handler();

    /**
     * No-argument form needed for fragment recreation; the number list then stays empty, so
     * neither layout branch runs and no listeners are set.
     */
    public PhoneGlympseDialog() {

    }

    public PhoneGlympseDialog(List<DLPhoneNumber> phoneNumbers, String name,
                              View.OnClickListener listener, DialogInterface.OnDismissListener dialogListener) {
        mPhoneNumbers = phoneNumbers;
        mListener = listener;
        mDialogListener = dialogListener;
        mContactName = name;


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mContext = getContext();
        Typeface mFont = DLFonts.getFont(this.getActivity().getApplicationContext());
        String mTitleMessage;
        // Both layouts show this same formatted text, the list layout as sub-title and the single
        // layout as message.
        mTitleMessage = getResources().getString(R.string.glympse_share_title, mContactName, SHARE_JOURNEY_TIME);

        View v = inflater.inflate(R.layout.phone_dialog, container, false);

        RelativeLayout multilayout, singlelayout;
        multilayout = (RelativeLayout) v.findViewById(R.id.multinumber_layout);
        singlelayout = (RelativeLayout) v.findViewById(R.id.singlenumber_layout);

        mNoContactsView = (TextView) v.findViewById(R.id.no_item_view);
        // Two or more numbers use the list; exactly one uses the share/cancel pair. A null or
        // empty list leaves both layouts at their inflated visibility with no handlers attached.
        if (mPhoneNumbers != null && mPhoneNumbers.size() > 1) {

            // Multi
            multilayout.setVisibility(View.VISIBLE);
            singlelayout.setVisibility(View.GONE);

            mCancel = (Button) v.findViewById(R.id.cancel);

            mCancel.setOnClickListener(this);

            // During a DrabeFen session the plain button drawable is used instead of the ripple
            // one.
            if (DrabeFenManager.getInstance(mContext).isMLSessionEstablished()) {
                mCancel.setBackground(mContext.getDrawable(R.drawable.common_button));
            } else {
                mCancel.setBackground(mContext.getDrawable(R.drawable.ripple_common_button));
            }
            mListView = (ListView) v.findViewById(R.id.list_view);

            mHearder = (TextView) v.findViewById(R.id.dialog_text_title);
            mTitle = (TextView) v.findViewById(R.id.dialog_text_sub_title);

            Log.v(TAG, "Contacts Size " + mPhoneNumbers.size());

            // Each list row's click handling is given the caller's listener, so picking a number
            // is handled outside this class.
            mAdapter = new PhoneDialogAdapter(mContext, mPhoneNumbers, mListener);
            mListView.setAdapter(mAdapter);
            mTitle.setText(mTitleMessage);
            mHearder.setTypeface(mFont);
            mTitle.setTypeface(mFont);
            mCancel.setTypeface(mFont);

        } else if (mPhoneNumbers != null && mPhoneNumbers.size() == 1) {

            // Single
            multilayout.setVisibility(View.GONE);
            singlelayout.setVisibility(View.VISIBLE);
            mMessage = (TextView) v.findViewById(R.id.message);

            mShareCancel = (Button) v.findViewById(R.id.sharecancel);
            mShare = (Button) v.findViewById(R.id.share);
            mMessage.setTypeface(mFont);
            mShareCancel.setTypeface(mFont);
            mShare.setTypeface(mFont);
            // The Share button carries the lone phone number as its tag, which is how the caller's
            // listener can read which number to share.
            mShare.setTag(mPhoneNumbers.get(0).getPhoneNumber());

            mMessage.setText(mTitleMessage);

            if (DrabeFenManager.getInstance(mContext).isMLSessionEstablished()) {
                mShareCancel.setBackground(mContext.getDrawable(R.drawable.common_button));
                mShare.setBackground(mContext.getDrawable(R.drawable.common_button));
                // With a DrabeFen session, Share takes focus so it is the initially selected
                // button.
                mShare.setFocusable(true);
                mShare.requestFocus();
            } else {
                mShareCancel.setBackground(mContext.getDrawable(R.drawable.ripple_common_button));
                mShare.setBackground(mContext.getDrawable(R.drawable.ripple_common_button));
            }
            // Share goes straight to the caller's listener; only the cancel buttons route to
            // onClick here.
            mShare.setOnClickListener(mListener);
            mShareCancel.setOnClickListener(this);
        }

        return v;
    }

    @Override
    public void onClick(View v) {
        // Compares by identity against whichever cancel button was bound; in each layout only one
        // of the two is set, the other staying null.
        if (v == mCancel || v == mShareCancel) {
            Log.v(TAG, "Share Glympse Cancelled");
            this.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!DrabeFenManager.getInstance(DLApplication.getInstance().getApplicationContext()).isMLSessionEstablished()) {
            // Reverses the non-focusable flag set in onCreateDialog, then hands the window's
            // updated attributes to the WindowManager so the decor view picks them up.
            getDialog().getWindow().clearFlags
                    (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            wm.updateViewLayout(getDialog().getWindow().getDecorView(),
                    getDialog().getWindow().getAttributes());

        }


        // Global Navigation Bar manager.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                GlobalNavigationBarManager.getInstance().disableGNBLayout();
            }
        }, 200);


    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // With a DrabeFen session the window keeps default focus behaviour and nothing is copied
        // from the activity.
        if (!DrabeFenManager.getInstance(DLApplication.getInstance().getApplicationContext()).isMLSessionEstablished()) {
            // Without DrabeFen, the window starts non-focusable and copies the activity's system
            // UI visibility. Focus is restored in onResume.
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.getWindow().getDecorView().setSystemUiVisibility(
                    getActivity().getWindow().getDecorView().getSystemUiVisibility());

        }
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Let the base class finish dismissal before notifying the caller.
        super.onDismiss(dialog);
        // no listener when the fragment was recreated through the default constructor
        if (mDialogListener != null) {
            mDialogListener.onDismiss(dialog);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
        // Drops any pending navigation-bar disable so it cannot fire after the bar is re-enabled
        // below.
        mHandler.removeCallbacksAndMessages(null);
        // Global Navigation Bar manager.
        GlobalNavigationBarManager.getInstance().enableGNBLayout();
    }
}
