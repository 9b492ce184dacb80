/*
 * Wraps an AlertDialog.Builder using the dark device-default theme, with positive and negative
 * buttons wired at construction. Each button forwards its click to an optional
 * BasicDialogListener. The title and message setters only configure the builder. getDialog builds
 * the dialog once and caches it, so setters called after the first getDialog do not change the
 * dialog it returns.
 */
package com.sec.android.automotive.drivelink.common.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class BasicDialog {
	private static final String TAG = "BasicDialog";
	
    private AlertDialog.Builder mAlertDialogBuilder = null;
    private AlertDialog mAlertDialog = null;

    private Context mContext = null;

    private String mPositiveButtonText = null;
    private String mNegativeButtonText = null;

    private BasicDialogListener mBasicDialogListener;

    /**
     * String resource ids are resolved right away against the given context.
     */
    public BasicDialog(Context context, int positiveString, int negativeString) {
        mContext = context;
        mPositiveButtonText = mContext.getString(positiveString);
        mNegativeButtonText = mContext.getString(negativeString);
        mAlertDialogBuilder = new AlertDialog.Builder(mContext, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
        setupListeners();
    }

    public BasicDialog(Context context, String positiveString, String negativeString) {
        mContext = context;
        mPositiveButtonText = positiveString;
        mNegativeButtonText = negativeString;
        mAlertDialogBuilder = new AlertDialog.Builder(mContext, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
        setupListeners();
    }

    /**
     * The listener field is read at click time, so it can be set before or after the dialog is
     * built. If it is null, a click only closes the dialog.
     */
    private void setupListeners() {
        mAlertDialogBuilder.setPositiveButton(mPositiveButtonText,
                new DialogInterface.OnClickListener()  {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						if (mBasicDialogListener != null)
							mBasicDialogListener.onDialogPositiveClick();
					}
                });
        mAlertDialogBuilder.setNegativeButton(mNegativeButtonText,
        		new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						if (mBasicDialogListener != null)
							mBasicDialogListener.onDialogNegativeClick();
					}
        		});
    }

    /**
     * Created lazily and then reused; later builder changes do not reach the cached dialog.
     */
    public Dialog getDialog() {
        if (mAlertDialog == null) {
            mAlertDialog = mAlertDialogBuilder.create();
        }
        return mAlertDialog;
    }

    public void setOnClickListener(BasicDialogListener basicDialogListener) {
        mBasicDialogListener = basicDialogListener;
    }

    public void setTitle(CharSequence title) {
        mAlertDialogBuilder.setTitle(title);
    }

    public void setTitle(int resId) {
        mAlertDialogBuilder.setTitle(resId);
    }

    public void setMessage(CharSequence title) {
        mAlertDialogBuilder.setMessage(title);
    }

    public void setMessage(int resId) {
        mAlertDialogBuilder.setMessage(resId);
    }

    /**
     * One callback for each button; the dialog has no neutral button.
     */
    public interface BasicDialogListener {
        public void onDialogPositiveClick();

        public void onDialogNegativeClick();
    }
}
