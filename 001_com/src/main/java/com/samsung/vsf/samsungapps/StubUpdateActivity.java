/*
 * Shows an update prompt for the package named in the launching intent, and closes itself when the
 * prompt is cancelled. onCreate reads the update_type and DIALOG_YPE extras. Only when the dialog
 * type is 1 does it read pkg_name and build the dialog in showUpdatePopup. The update type picks
 * the positive button: type 101 also reports error 16 to SVClientInternal, and any other value
 * just closes the prompt. Every button ends in dialog.cancel(), which fires the cancel listener
 * and so finish(); onDestroy dismisses a still-visible dialog and drops both references.
 */
package com.samsung.vsf.samsungapps;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.samsung.android.svoice.R;
import com.samsung.vsf.core.SVClientInternal;

public class StubUpdateActivity extends Activity {
    String mPkgName;
    int mUpdateType, mDialogType;
    AlertDialog.Builder mAlertDialog = null;
    private AlertDialog mShownDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("StubUpdateActivity", "onCreate");
        // Defaults to 102 when the extra is absent, which takes the non-101 branch, so the
        // positive button only closes the prompt.
        mUpdateType = getIntent().getIntExtra("update_type",
                102);
        // The key must match the sender's exact spelling, DIALOG_YPE; when it is absent the
        // default of 1 means the prompt is shown.
        mDialogType =  getIntent().getIntExtra("DIALOG_YPE",
                1);
        setContentView(R.layout.permission_page);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        // For any other dialog type no dialog is built and the activity stays open over the
        // permission_page layout.
        if(mDialogType == 1) {
            mPkgName =  getIntent().getStringExtra("pkg_name");
            showUpdatePopup();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void showUpdatePopup() {
        mAlertDialog = new AlertDialog.Builder(this,
                android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
        String mAppName;
        // Only the app's own package is titled with app_name; any other package name gets the
        // voice_service label in both title and message.
        if(mPkgName.equals("com.samsung.android.svoice"))
            mAppName = getString(R.string.app_name);
        else
            mAppName = getString(R.string.voice_service);
        mAlertDialog.setTitle(getString(R.string.stub_update_title, mAppName));
        mAlertDialog.setMessage(getString(R.string.stub_update_message, mAppName));
        if (mUpdateType == 101) {
            mAlertDialog.setPositiveButton(R.string.cancel,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            SVClientInternal.onError(16, null);
                        }
                    });
        } else {
            mAlertDialog.setPositiveButton(R.string.carmode_later_button,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
        }
        mAlertDialog.setNegativeButton(R.string.help_about_update,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Log.d("StubUpdateActivity", "update clicked ");
                        // Error 16 is reported before the store page is opened, so the client is
                        // notified even if the launch below throws.
                        SVClientInternal.onError(16, null);
                        try {
                            Log.d("StubUpdateActivity", "Trigger AppStorePage");
                            Uri uri = Uri.parse("samsungapps://productDetail/" + mPkgName);
                            Intent it = new Intent(Intent.ACTION_VIEW, uri);
                            // NEW_TASK lets the view intent start outside this activity's task,
                            // and CLEAR_TOP with SINGLE_TOP reuses a running instance of the
                            // target instead of stacking another.
                            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_SINGLE_TOP
                                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    | Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                            startActivity(it);
                        } catch (Exception e) {
                            Log.d("StubUpdateActivity", "Trigger AppStorePage exception");
                            e.printStackTrace();
                        }
                        dialog.cancel();
                    }
                });
        // Any cancel, from a button, back or an outside touch, finishes the activity, so it never
        // stays behind a closed prompt.
        mAlertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                finish();
            }
        });
        // The shown dialog is kept so onDestroy can dismiss it if the activity goes away while the
        // prompt is still open.
        mShownDialog = mAlertDialog.show();
    }

    @Override
    protected void onDestroy() {
        if (mShownDialog != null && mShownDialog.isShowing()) {
            mShownDialog.dismiss();
        }
        mShownDialog = null;
        mAlertDialog = null;
        super.onDestroy();
    }
}
