/*
 * Walks the user through deleting their server-side personal data in two taps. The first tap moves
 * from IDLE to PREPARE and swaps the description. The second moves to RESET_STARTED, makes the
 * button unclickable, requests deletion of all personal data and shows a progress dialog.
 * mResetMode is the single piece of state: changeResetMode sets it and initCtrls redraws the
 * controls from it. The deletion callback is retained across rotation, and its mScreen points to
 * the current activity. On failure it removes the progress dialog and shows an error dialog whose
 * dismissal returns to PREPARE. On success it clears car_mode_on, finishes, terminates the
 * application and deletes local application data.
 */
package com.sec.android.automotive.drivelink.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.secutil.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.base.BaseActivity;
import com.sec.android.automotive.drivelink.framework.common.util.DLSettings;
import com.sec.android.automotive.drivelink.location.ProgressLoadingDialog;
import com.belviren.core.facade.userdata.IDeleteUserDataCallback;
import com.belviren.core.internal.BelvirenAndroidCore;
import com.belviren.core.internal.userdata.UserDataManager;

import java.util.HashMap;

/**
 * An activity providing function to reset server data.
 */
public class SettingsServerDataResetActivity extends BaseActivity {

    /** Class name for logging */
    private static final String TAG = "[SettingsServerDataResetActivity]";

    /** Key to save reset mode */
    private static final String KEY_RESET_MODE = "reset_mode";
    /** Key to hand the running deletion's callback to the rotated screen */
    private static final String KEY_DELETE_CALLBACK = "delete_callback";

    /** mode - default */
    private static final int RESET_MODE_IDLE = 0;
    /** mode - waiting for confirmation */
    private static final int RESET_MODE_PREPARE = 1;
    /** mode - user data deletion started */
    private static final int RESET_MODE_RESET_STARTED = 2;
    /** mode - error */
    private static final int RESET_MODE_ERROR_SHOW = 3;
    
    /**
     * Id passed to showDialog and removeDialog for the progress dialog.
     */
    private static final int DIALOG_PROGRESS = 0;
    
    /**
     * The result handlers act on mScreen rather than the enclosing instance, because this object
     * is handed to the next activity instance and outlives the one that created it.
     */
    private class UserDataDeleteCallback implements IDeleteUserDataCallback {

        /** The screen the result goes to: after a rotation, the new one. */
        private SettingsServerDataResetActivity mScreen = SettingsServerDataResetActivity.this;

        @Override
        public void onFailure(final String errorMessage) {
            Log.e(TAG, "onFailure:" + errorMessage);

            // Show error dialog when failed.
            mScreen.removeDialog();
            // Entering ERROR_SHOW makes initCtrls build and show the error dialog.
            mScreen.changeResetMode(RESET_MODE_ERROR_SHOW);
        }
        
        @Override
        public void onSuccess(UserDataManager.ServerDataDeletionListener callback) {
            Log.w(TAG, "onSuccess");
            try {
                // All steps sit in one try block, so an exception from any step skips the ones
                // after it and is only printed.
                DLSettings.putInt(getApplicationContext(), "car_mode_on", 0);
                mScreen.finish();
                DLApplication.getInstance().terminate();
                mScreen.removeDialog();
                BelvirenAndroidCore.deleteLocalApplicationData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    private LinearLayout mDescription1 = null;
    private LinearLayout mDescription2 = null;
    private Button mResetButton = null;
    private int mResetMode = RESET_MODE_IDLE;
    /**
     * A fresh callback per instance. onCreate replaces it with the retained one when the previous
     * instance handed one over.
     */
    private UserDataDeleteCallback mDeleteCallback = new UserDataDeleteCallback();
    private AlertDialog mDialog = null;
    private String mErrorMessage = null;
    private ProgressLoadingDialog mProgressDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate");
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings_server_data_reset);
        mDescription1 = (LinearLayout) findViewById(R.id.ll_server_data_reset_description1);
        mDescription2 = (LinearLayout) findViewById(R.id.ll_server_data_reset_description2);
        mResetButton = (Button) findViewById(R.id.btn_reset_server_data);
        mResetButton.setOnClickListener(mResetClickListener);

        // Custom navigation bar - Back button
        LinearLayout btnNavBack = (LinearLayout) findViewById(R.id.layoutBack);
        btnNavBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                onBackPressed();
            }
        });
        
        // The saved mode is applied to the controls only. RESET_STARTED does not request deletion
        // again: after a rotation the running deletion's result comes to this screen; otherwise it
        // can't, so the screen waits for confirmation again. ERROR_SHOW shows the error dialog again.
        if (null != savedInstanceState) {
            int resetMode = savedInstanceState.getInt(KEY_RESET_MODE);
            // The map the previous instance filled in onDLRetainConfigInstance, if there was one.
            HashMap<String, Object> backup = getDLLastConfigInstance();
            if (null != backup && null != backup.get(KEY_DELETE_CALLBACK)) {
                mDeleteCallback = (UserDataDeleteCallback) backup.get(KEY_DELETE_CALLBACK);
                // Repoints the running deletion's result to this new screen.
                mDeleteCallback.mScreen = this;
            } else if (RESET_MODE_RESET_STARTED == resetMode) {
                resetMode = RESET_MODE_PREPARE;
            }
            changeResetMode(resetMode);
        }
    }

    @Override
    protected void onDestroy() {
        Log.i(TAG, "onDestroy");
        // Dismisses the error dialog when it is showing.
        if (null != mDialog && true == mDialog.isShowing()) {
            mDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onDLRetainConfigInstance(HashMap<String, Object> backupMap) {
        // Stored on every retain, in any mode, so onCreate takes the callback path whenever one
        // was handed over.
        backupMap.put(KEY_DELETE_CALLBACK, mDeleteCallback);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (null != outState) {
            // Only the mode is saved; the error message and any open dialogs are rebuilt from it.
            outState.putInt(KEY_RESET_MODE, mResetMode);
        }
        super.onSaveInstanceState(outState);
    }
    
    @Override
    public void onBackPressed() {
    	
        Log.i(TAG, "onBackPressed:" + mResetMode);
        if (RESET_MODE_RESET_STARTED == mResetMode) {
            // Back is not blocked while the reset is running
        }
        super.onBackPressed();
    }

    private void initCtrls(int mode) {
        // Guards against redrawing before onCreate has looked up the views.
        if (null == mDescription1 || null == mDescription2 || null == mResetButton) {
            Log.e(TAG, "view widget is null:" + mDescription1 + ", " + mDescription2 + ", " + mResetButton);
        } else {
            if (mode == RESET_MODE_IDLE) {
                mDescription1.setVisibility(View.VISIBLE);
                mDescription2.setVisibility(View.INVISIBLE);
                mResetButton.setClickable(true);
            } else if (mode == RESET_MODE_PREPARE) {
                mDescription1.setVisibility(View.INVISIBLE);
                mDescription2.setVisibility(View.VISIBLE);
                mResetButton.setClickable(true);
            } else if (mode == RESET_MODE_RESET_STARTED) {
                mDescription1.setVisibility(View.INVISIBLE);
                mDescription2.setVisibility(View.VISIBLE);
                mResetButton.setClickable(false);
            } else if (mode == RESET_MODE_ERROR_SHOW) {
                mDescription1.setVisibility(View.INVISIBLE);
                mDescription2.setVisibility(View.VISIBLE);
                mResetButton.setClickable(true);
                // The error dialog is created anew each time ERROR_SHOW is entered, including when
                // onCreate restores that mode after rotation.
                showErrorDialog(mErrorMessage);
            } else {
                Log.e(TAG, "Invalid mode:" + mode);
            }
            Log.i(TAG, "initCtrls:" + mResetMode);
        }
    }

    /**
     * Advances only IDLE to PREPARE to RESET_STARTED; other modes stay unchanged. After an error,
     * dismissal sets PREPARE, so the next tap retries the deletion.
     */
    private void changeToNextMode() {
        Log.i(TAG, "changeToNextMode:" + mResetMode);
        if (RESET_MODE_IDLE == mResetMode) {
            changeResetMode(RESET_MODE_PREPARE);
        } else if (RESET_MODE_PREPARE == mResetMode) {
            changeResetMode(RESET_MODE_RESET_STARTED);
        }
    }

    private void changeResetMode(int mode) {
        Log.i(TAG, "changeResetMode:" + mResetMode + "=>" + mode);
        mResetMode = mode;
        initCtrls(mResetMode);
    }

    private View.OnClickListener mResetClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            changeToNextMode();
            // doAction checks the field after the advance, so deletion starts only on the tap that
            // reaches RESET_STARTED.
            doAction(mResetMode);
        }
    };

    private void resetUserData() {
        Log.w(TAG, "resetUserData");
        // Passes the current mDeleteCallback, the same object onDLRetainConfigInstance hands to a
        // rotated screen.
        BelvirenAndroidCore.deleteAllPersonalData(true, mDeleteCallback);
        showDialog(DIALOG_PROGRESS);
    }

    private void doAction(int mode) {
        if (RESET_MODE_RESET_STARTED == mResetMode) {
            resetUserData();
        }
    }

    private void showErrorDialog(String message) {
        Log.i(TAG, "showErrorDialog:" + message);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
        dialogBuilder.setMessage(getString(R.string.settings_user_data_deletion_confirm_server_failed));
        dialogBuilder.setPositiveButton(getString(R.string.noti_dialog_ok), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
            }
        });

        mDialog = dialogBuilder.create();
        // Any dismissal, by OK or otherwise, returns to PREPARE, making the reset button the
        // retry.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            
            @Override
            public void onDismiss(DialogInterface arg0) {
                changeResetMode(RESET_MODE_PREPARE);
            }
        });
        mDialog.show();
    }
    
    /**
     * Public so the callback can call it on mScreen; it also drops the progress dialog reference.
     */
    public void removeDialog() {
        removeDialog(DIALOG_PROGRESS);
        mProgressDialog = null;
    }
}
