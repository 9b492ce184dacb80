/*
 * Asks the user either to open the external voice app to accept its terms or to quit. The positive
 * button launches that app's conversation activity with extras naming this package and
 * SplashScreenActivity, then closes the popup. Cancel and back turn car_mode_on off if it is 1 and
 * terminate the app. SplashScreenActivity.mIsLauchSVoice is shared with the splash screen: it is
 * set true on every resume here and cleared just before the external app starts, and the splash
 * screen reads it on its own resume.
 */
package com.sec.android.automotive.drivelink.firstaccess;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.base.BaseActivity;
import com.sec.android.automotive.drivelink.framework.common.util.DLSettings;

public class SVoiceLaunchPopupActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_svoice_launch_popup);

        AlertDialog.Builder dlg = new AlertDialog.Builder(this,AlertDialog.THEME_DEVICE_DEFAULT_DARK);
        dlg.setMessage(getString(R.string.svoice_launch_poopup_text))
           .setPositiveButton(getString(R.string.svoice_btn), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The external app is launched before this popup finishes.
                    launchSVoiceForTosAcceptance();
                    finish();
                }
            })
           .setNegativeButton(getString(R.string.cancel_btn), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Cancel turns car mode off only when it is on (value 1), then ends this
                    // screen and the whole app.
                    if (DLSettings.getInt(getApplicationContext(), "car_mode_on") == 1) {
                        DLSettings.putInt(getApplicationContext(), "car_mode_on", 0);
                    }
                    finish();
                    DLApplication.getInstance().terminate();
            }
        });

        dlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                        // On back release the secure setting is read directly. If it is missing,
                        // SettingNotFoundException is only logged and the app still terminates.
                        try {
                            if (Settings.Secure.getInt(getContentResolver(), "car_mode_on") == 1) {
                                Settings.Secure.putInt(getContentResolver(), "car_mode_on", 0);
                            }
                        } catch (Settings.SettingNotFoundException e) {
                            e.printStackTrace();
                        }                  
                    finish();
                    DLApplication.getInstance().terminate();
                }
               return false;
        }            
     });  
        
        dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        
        AlertDialog alert = dlg.create();
        alert.setTitle(getString(R.string.home_dialog_title));
        alert.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While this stays true, a resumed SplashScreenActivity in init state 1 or 2 shuts the app
        // down instead of opening this popup again.
        SplashScreenActivity.mIsLauchSVoice = true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        DLApplication.getInstance().terminate();
    }
    
    private void launchSVoiceForTosAcceptance() {
        // Cleared first so that SplashScreenActivity, resumed after the external app, runs its
        // normal init-state check instead of exiting.
        SplashScreenActivity.mIsLauchSVoice = false;
        Intent gmmIntent = new Intent();
        ComponentName componentName = new ComponentName("com.belviren.midas", "com.belviren.midas.gui.ConversationActivity");
        // NEW_TASK starts the external activity in its own task.
        gmmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        gmmIntent.setComponent(componentName);
        gmmIntent.putExtra("drivelink", true);
        gmmIntent.putExtra("launch_after_terms_of_service_acceptance_package", "com.sec.android.automotive.drivelink");
        gmmIntent.putExtra("launch_aafter_terms_of_service_acceptance_activity", "com.sec.android.automotive.drivelink.firstaccess.SplashScreenActivity");
        startActivity(gmmIntent);
        // Stores a reminder state in the external settings store after the launch request is sent.
        com.belviren.core.internal.settings.Settings.setString("former_tos_acceptance_state", "reminder_not_needed");
    }
    
    private void finishApp() {
        Intent finishintent = new Intent();
        finishintent.setAction("com.sec.android.automotive.drivelink.carmodeoff.finish");
        finishintent.setPackage("com.sec.android.automotive.drivelink");
        sendBroadcast(finishintent);
    }
}
