/*
 * Shows a dialog saying the voice provider is disabled and shuts the app down when the user
 * confirms or presses back. closeApplication sets car_mode_on to 0 if it is 1, finishes the
 * activity and terminates DLApplication.
 */
package com.sec.android.automotive.drivelink.firstaccess;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.base.BaseActivity;
import com.sec.android.automotive.drivelink.framework.common.util.DLSettings;
import com.sec.android.automotive.drivelink.utils.Log;

public class SVoiceDisabledExitActivity extends BaseActivity {

    private static final String TAG = SVoiceDisabledExitActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        setContentView(R.layout.activity_svoice_disalbed_exit_popup);
        
        AlertDialog.Builder dlg = new AlertDialog.Builder(this,AlertDialog.THEME_DEVICE_DEFAULT_DARK);
        dlg.setMessage(R.string.svoice_disabled_exit_popup);
        dlg.setPositiveButton(R.string.home_dialog_ok, new DialogInterface.OnClickListener() {
             public void onClick(DialogInterface dialog, int whichButton) {
                 closeApplication();
             }
        });
        dlg.setOnKeyListener(new DialogInterface.OnKeyListener() {

            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the key release triggers shutdown, so one back press runs closeApplication
                // once. Returning false leaves the dialog's default key handling in place.
                if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    closeApplication();
                }
              return false;
            }            
        });
        
        AlertDialog alert = dlg.create();
        alert.setTitle(getString(R.string.app_name));
        alert.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        closeApplication();
    }
    
    private void closeApplication() {
        Log.d(TAG, "S-Voice Provider is disalbed. app close");
        // car_mode_on is reset only when it is exactly 1; any other value is left as it is.
        if (DLSettings.getInt(getApplicationContext(), "car_mode_on") == 1) {
            DLSettings.putInt(getApplicationContext(), "car_mode_on", 0);
        }
        finish();
        DLApplication.getInstance().terminate();
    }
}
