package com.sec.android.automotive.drivelink.help;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.ui.IDialogClickListener;

/**
 * Asks before an app is downloaded in car mode: the download button answers the listener's
 * middle click, cancel its left click, each with the dialog's tag.
 */
public class HelpDownloadDialogFragment extends DialogFragment {

    private IDialogClickListener mListener;
    private String mMessage;
    private String mButtonText;
    private String mTag;

    public HelpDownloadDialogFragment() {
    }

    public HelpDownloadDialogFragment(IDialogClickListener listener, String message, String buttonText, String tag) {
        mListener = listener;
        mMessage = message;
        mButtonText = buttonText;
        mTag = tag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getContext())
                .setMessage(mMessage)
                .setPositiveButton(mButtonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mListener != null) {
                            mListener.onDialogMiddleClick(mTag);
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mListener != null) {
                            mListener.onDialogLeftClick(mTag);
                        }
                    }
                })
                .create();
    }
}
