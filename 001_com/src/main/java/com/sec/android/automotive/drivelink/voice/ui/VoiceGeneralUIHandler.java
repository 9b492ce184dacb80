/*
 * Each callback ends by closing the detail activity. The notification-mode change speaks a result
 * through playTTSAndFinish, opening an app finishes right after the launch attempt, and a sync
 * plays its message with its own listener that finishes on stop or cancel. The notification path
 * first sets error type 1002 on the activity, the same code on which
 * VoiceDetailActivityPlayTTSListener finishes the activity when speech stops. Settings come from
 * SettingsManager, and strings and the package manager come from the application context.
 */
package com.sec.android.automotive.drivelink.voice.ui;

import android.content.Context;
import android.content.Intent;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeTTSListener;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.Data.AppInfo;
import com.sec.android.automotive.drivelink.voice.backend.common.constant.VoiceConstants;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IGeneralCommandListener;

/**
 * Handles general voice commands: changing the notification mode, opening an app and reporting
 * sync results.
 */
public class VoiceGeneralUIHandler implements IGeneralCommandListener {

    private static final String TAG = VoiceGeneralUIHandler.class.getSimpleName();
    private VoiceDetailactivity mVoiceDetailactivity;
    private Context mContext = null;

    public VoiceGeneralUIHandler(VoiceDetailactivity activity) {
        this.mContext = DLApplication.getInstance().getApplicationContext();
        this.mVoiceDetailactivity = activity;
    }

    @Override
    public void onChangeNotificationsMode(boolean mode) {
        Log.i(TAG, "onChangeNotificationsMode() , flag " + mode);
        mVoiceDetailactivity.setErrorType(1002);
        // Do Not Disturb is on
        if(SettingsManager.getInstance().getPersistenceHelper().isDoNotDisturbOn()) {

            // Across both branches the setting is written only when mode is the opposite of the Do
            // Not Disturb flag: with DND on, mode false saves false and mode true saves nothing;
            // with DND off, mode true saves true and mode false saves nothing. Each of the four
            // cases speaks its own message string.
            if (mode) {
                final String toastMessage = mContext.getResources().getString(
                        2131690265);
                mVoiceDetailactivity.playTTSAndFinish(toastMessage);
            } else {
                SettingsManager.getInstance().setNotificationSettings(mode);
                final String toastMessage = mContext.getResources().getString(
                        2131690266);
                mVoiceDetailactivity.playTTSAndFinish(toastMessage);
            }

        } else {// Do Not Disturb is off
            if (mode) {
                SettingsManager.getInstance().setNotificationSettings(mode);

                final String toastMessage = mContext.getResources().getString(
                        2131690267);
                mVoiceDetailactivity.playTTSAndFinish(toastMessage);

            } else {
                final String toastMessage = mContext.getResources().getString(
                        2131690264);
                mVoiceDetailactivity.playTTSAndFinish(toastMessage);

            }


        }
    }

    @Override
    public void onOpenApp(AppInfo appInfo) {
        Log.i(TAG, "onOpenApp() , package " + appInfo.getPackageName());
        // getLaunchIntentForPackage returns null for a package with no launcher activity; in that
        // case nothing starts, but the activity still finishes below.
        Intent launchIntent = mContext.getPackageManager().getLaunchIntentForPackage(appInfo.getPackageName());
        if (launchIntent != null) {
            // NEW_TASK is needed because startActivity is called on the application context rather
            // than on an activity.
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(launchIntent);
        } else {
            Log.d(TAG, "no launch intent for " + appInfo.getPackageName());
        }
        mVoiceDetailactivity.finish();
    }

    @Override
    public void onSync(VoiceConstants.SyncState state, String displayMessage) {
        Log.i(TAG, "sync state =" + state);
        // This listener handles this one message only: stop and cancel both close the activity,
        // posted to the UI thread, and start does nothing.
        CarmodeVoiceEngine.getInstance().playTTS(displayMessage, new CarmodeTTSListener() {

            @Override
            public void onTTSStop() {
                mVoiceDetailactivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mVoiceDetailactivity.finish();
                    }
                });
            }

            @Override
            public void onTTSStart() {

            }

            @Override
            public void onTTSCanceled() {
                mVoiceDetailactivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mVoiceDetailactivity.finish();
                    }
                });
            }
        });

    }

}
