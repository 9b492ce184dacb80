/*
 * Turns package install and replace broadcasts into local broadcasts inside the app, so screens
 * that list apps can refresh. The package name is taken from the intent's data. A name containing
 * the checked substring schedules a delayed "TTSListUpdate" broadcast and destroys the current TTS
 * player. A name equal to a supported music or navigation app sends "settingsAppListUpdate". The
 * context from the latest handled call is kept in a field because the delayed task and the send
 * helper both read it.
 */
package com.sec.android.automotive.drivelink.settings.backend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;

import com.sec.android.automotive.drivelink.common.MusicApps;
import com.sec.android.automotive.drivelink.common.map.Maps;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;

import java.util.ArrayList;

public class SettingsPackageInstalledReceiver extends BroadcastReceiver {

    private static final String TAG = "SettingsPackageInstalledReceiver";
    public static final String ACTION_PKG_ADDED = "android.intent.action.PACKAGE_ADDED";
    public static final String ACTION_PKG_REPLACED = "android.intent.action.PACKAGE_REPLACED";
    /**
     * Overwritten by every intent that has an action; the delayed task reads it when it runs, not
     * when it was posted.
     */
    private Context mContext;

    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "SettingsPackageInstalledReceiver onRecieve");

        String action = intent.getAction();
        Log.d(TAG, "action: " + action);
        // An intent without an action returns here, before the context is stored.
        if (action == null)
            return;

        mContext = context;
        switch (action) {
            case ACTION_PKG_ADDED:
            case ACTION_PKG_REPLACED:
                Log.d(TAG, "ACTION_PKG_ADDED ==" + action);

                Log.i(TAG, "intent.getData().toString() ==" + intent.getData().toString());
                // The data is a package URI such as "package:com.example.app"; splitting on ":"
                // and taking the last piece yields "com.example.app".
                String[] temp = intent.getData().toString().split(":");
                String installedPackage_Name = temp[(temp.length - 1)];

                // A substring test, not equality, so any package whose name contains this text
                // takes this branch and skips the music and navigation checks.
                if (installedPackage_Name.contains("com.samsung.SMT")) {
                    // The Handler binds to the looper of the thread calling onReceive; the task
                    // runs 100 ms later, after onReceive has returned.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            Log.i(TAG, "sendLcBroadcastTTSInstalled");
                            Intent mTTSIntent = new Intent("TTSListUpdate");
                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(mTTSIntent);
                            CarmodeVoiceEngine.getInstance().destroyTTSPlayer();
                        }
                    }, 100);
                    break;
                }

                // Music apps are checked before navigation apps. The first match sends one
                // broadcast and returns, so each intent sends at most one "settingsAppListUpdate".
                ArrayList<MusicApps> musicApps = SettingsManager.getInstance(mContext).getSupportedMusicAppList();
                Log.d(TAG, "Music apps supported count: " + musicApps.size());
                for (int i = 0; i < musicApps.size(); i++) {
                    Log.i(TAG, "app : " + musicApps.get(i).getMusicAppPackage());
                    if (installedPackage_Name.equals(musicApps.get(i).getMusicAppPackage())) {
                        sendLcBroadcastInAppDownloadPkgInstalled();
                        return;
                    }
                }

                ArrayList<Maps> mapApps = SettingsManager.getInstance(mContext).getSupportedNaviAppList();
                Log.d(TAG, "Navigation apps supported count: " + mapApps.size());
                for (int i = 0; i < mapApps.size(); i++) {
                    Log.i(TAG, "app : " + mapApps.get(i).getMapPackage());
                    if (installedPackage_Name.equals(mapApps.get(i).getMapPackage())) {
                        sendLcBroadcastInAppDownloadPkgInstalled();
                        return;
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * The intent carries no extras, so listeners learn only that some supported app was added or
     * replaced, not which one.
     */
    private void sendLcBroadcastInAppDownloadPkgInstalled() {
        Log.i(TAG, "sendLcBroadcastInAppDownloadPkgInstalled");
        Intent intent = new Intent("settingsAppListUpdate");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }
}
