/*
 * Shows a centered, untitled popup with a message and a single button that dismisses it. The
 * message, button label and dismiss listener come from the three-argument constructor.
 * onCreateView applies them, and onDismiss passes the dismissal on to the listener. Outside a
 * DrabeFen session the window starts out not focusable and copies the activity's system UI
 * visibility, and onResume makes it focusable again. The GNB layout is disabled shortly after the
 * dialog resumes and enabled again in onDestroy.
 */
package com.sec.android.automotive.drivelink.phone.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.GlobalNavigationBar.GlobalNavigationBarManager;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.DLFonts;
import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;

public class PhoneDialog extends DialogFragment implements View.OnClickListener {

    private static final String TAG = PhoneDialog.class.getSimpleName();
    String mMessage ;
    String mBtnLabel ;
    private DialogInterface.OnDismissListener mDialogListener;
    /**
     * Runs the delayed GNB disable, and its queue is cleared in onDestroy.
     */
    private final Handler mHandler = new Handler();

    /**
     * When a fragment is built through this constructor, mMessage, mBtnLabel and mDialogListener
     * stay null.
     */
    public PhoneDialog() { }

    public PhoneDialog(String message, String label, DialogInterface.OnDismissListener dialogListener) {
        this.mMessage = message ;
        this.mBtnLabel = label ;
        this.mDialogListener = dialogListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Outside a DrabeFen session the dialog copies the activity's system UI visibility. The
        // FLAG_NOT_FOCUSABLE set in onCreateView is cleared once the window is showing, so the
        // dialog can take focus and key input.
        if(!(DrabeFenManager.getInstance().isMLSessionEstablished())) {
            getDialog().getWindow().getDecorView().
                    setSystemUiVisibility(getActivity().getWindow().getDecorView().getSystemUiVisibility());
            getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }

        /* disable GNB layout in the beginning at first time after dialog start */
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                GlobalNavigationBarManager.getInstance().disableGNBLayout();
            }
        };
        // If the dialog is destroyed within 200 ms, removeCallbacksAndMessages in onDestroy drops
        // this runnable, so a late disable cannot follow the enable.
        mHandler.postDelayed(runnable, 200);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Copying the decor view flags keeps the dialog window's system UI visibility the same as
        // the activity's.
        if(!(DrabeFenManager.getInstance().isMLSessionEstablished())) {
            getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            getDialog().getWindow().getDecorView().
                    setSystemUiVisibility(getActivity().getWindow().getDecorView().getSystemUiVisibility());
        }

        View view = inflater.inflate(R.layout.popup_layout_m, container, false);

        TextView messageText = (TextView) view.findViewById(R.id.messageTxt);
        Button buttonLabel =  (Button) view.findViewById(R.id.btnLabel);
        messageText.setText(mMessage);
        buttonLabel.setText(mBtnLabel);
        Typeface font =  DLFonts.getFont(getActivity().getApplicationContext());
        messageText.setTypeface(font);
        buttonLabel.setTypeface(font);
        buttonLabel.setOnClickListener(this) ;
        // Tapping outside the window does not dismiss the dialog.
        getDialog().setCanceledOnTouchOutside(false);
        return view;
    }

    /**
     * Dismissing here leads to onDismiss below, which reaches mDialogListener when one was given.
     */
    @Override
    public void onClick(View view)
    {
        getDialog().dismiss();
    }
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        
     // request a window without the title
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(R.drawable.dialog_background_alphabackground);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // the listener is absent when the fragment was created through the no-arg constructor
        if (mDialogListener != null) {
            mDialogListener.onDismiss(dialog);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG,"onDestroy");
        // Removes the pending disable before the GNB layout is enabled again.
        mHandler.removeCallbacksAndMessages(null);
        /* enable GNB layout when dialog dismiss session is done */
        GlobalNavigationBarManager.getInstance().enableGNBLayout();
    }
}
