/*
 * Puts the device into and out of a car mode. It writes flags to Settings.Secure, toggles
 * multi-window, saves and restores the ringer mode, disables and re-enables status bar and system
 * keys, and checks one app's overlay permission. Every method is static and works through the
 * application context from DLApplication, so the only state is the static fields shared across
 * calls. Ringer handling relies on pairing setRingModeNormal with setPreviousRingMode. The status
 * bar handling pairs setQuickPanelOffAndSetSystemKeyDisable with setQuickPanelOn or
 * setSystmeKeyEnable. On the default display, startDeathCheckService also starts and binds an
 * external service through one shared Remoteconn.
 */
package com.sec.android.automotive.drivelink.global;

import com.sec.android.automotive.drivelink.DLApplication;
import android.app.AppOpsManager;
import android.app.SemStatusBarManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.provider.Settings;
import android.view.Display;

import com.samsung.android.app.SemMultiWindowManager;
import com.sec.android.automotive.drivelink.common.CommonSharedPreferences;
import com.sec.android.automotive.drivelink.common.MultiDisplayUtils;
import com.sec.android.automotive.drivelink.common.receiver.SoundSettingReceiver;
import com.sec.android.automotive.drivelink.utils.Log;

public class InitUtil {

    private static final String TAG =  InitUtil.class.getSimpleName();
    /**
     * Created lazily by getAudioManager and reused afterwards.
     */
    static AudioManager mAudioMgr;
    /**
     * Non-null while a SoundSettingReceiver registered by this class is active; the null checks in
     * both register and unregister depend on it.
     */
    static BroadcastReceiver mBlockingSoundChangeReceiver;
    /**
     * Ringer mode saved before forcing normal, or -1 when nothing is saved; -1 cannot clash with a
     * real mode because Android ringer modes run from 0 to 2.
     */
    static int prevRingMode = -1;
    static SemMultiWindowManager mMultiWindowManager = new SemMultiWindowManager();

    public static boolean isRuntimePermissionGranted;
    /**
     * One connection object is shared by every bind in startDeathCheckService, so its Messenger
     * reflects the latest connection.
     */
    private static Remoteconn mremoteconn = new Remoteconn();

    /**
     * Sends an implicit broadcast carrying the given value under car_mode_state; no receiver
     * package or permission is set, so any receiver registered for the action gets it.
     */
    public static void sendPresenceInt( int presence){
        Intent intent = new Intent();
        intent.setAction("com.sec.android.automotive.drivelink.carmodechanged");
        intent.putExtra("car_mode_state", presence);
        DLApplication.getInstance().sendBroadcast(intent);
        Log.i(TAG, "sendPresenceInt ends");
    }

    public static void setBlockingSoundChangeReceiver() {

        // The guard keeps repeated calls from registering a second receiver.
        if (mBlockingSoundChangeReceiver == null) {
            mBlockingSoundChangeReceiver = new SoundSettingReceiver();
            Log.d(TAG, "register - SoundSettingReceiver");
            DLApplication.getInstance().registerReceiver(
                    mBlockingSoundChangeReceiver, new IntentFilter(AudioManager.RINGER_MODE_CHANGED_ACTION));
        }
        Log.i(TAG, "setBlockingSoundChangeReceiver ends");
    }

    public static void unRegisterBlockingSoundChangeReceiver() {

        if (mBlockingSoundChangeReceiver != null) {
            Log.d(TAG, "Unregister - SoundSettingReceiver");
            DLApplication.getInstance().unregisterReceiver(mBlockingSoundChangeReceiver);
            // Clearing the field lets a later setBlockingSoundChangeReceiver register again, and
            // makes a second unregister call a no-op instead of an IllegalArgumentException from
            // unregisterReceiver.
            mBlockingSoundChangeReceiver = null;
        }
    }

    public static void setCarModeOn() {
        Log.d(TAG, "setCarModeOn");

        Log.d(TAG, "Applying Carmode Flag Values");
        Context mAppContext = DLApplication.getInstance().getApplicationContext();
        // The default display gets the blocking-system-key flag and has multi-window turned off;
        // any other display sets drive_link_on instead and leaves multi-window enabled.
        if (MultiDisplayUtils.getInstance().getDisplayID() == Display.DEFAULT_DISPLAY) {
            Log.d(TAG, "setCarModeOn");

            Log.d(TAG, "Applying Carmode Flag Values");
            Settings.Secure.putInt(mAppContext.getContentResolver(), "car_mode_blocking_system_key", 1);
            Settings.Secure.putInt(mAppContext.getContentResolver(), "car_mode_on", 1);
            Settings.Secure.putInt(mAppContext.getContentResolver(), "car_mode_not_support_bixby", 1);
            Settings.Secure.putInt(mAppContext.getContentResolver(), "drive_link_multi_setting", 1);
            mMultiWindowManager.setMultiWindowEnabled("carmode", false);
            Log.i(TAG, "setCarModeOn ends");
        } else {
            Log.d(TAG, "setCarModeOn - multidisplay");

            Settings.Secure.putInt(mAppContext.getContentResolver(), "car_mode_on", 1);
            Settings.Secure.putInt(mAppContext.getContentResolver(), "car_mode_not_support_bixby", 1);
            Settings.Secure.putInt(mAppContext.getContentResolver(), "drive_link_on", 1);
            Settings.Secure.putInt(mAppContext.getContentResolver(), "drive_link_multi_setting", 1);

            mMultiWindowManager.setMultiWindowEnabled("carmode", true);
            Log.i(TAG, "setCarModeOn ends");
        }
        // Logged again after either branch, so every call writes the end message twice.
        Log.i(TAG, "setCarModeOn ends");
    }

    public static void setCarModeOff() {

        Log.d(TAG, "setCarModeOff Resetting Carmode Flag Values");

        Context mAppContext = DLApplication.getInstance().getApplicationContext();

        // Each key is reset only when it currently reads 1, and a missing key counts as 0; a key
        // holding another value, such as 2, is left unchanged. The list covers the keys from both
        // setCarModeOn branches plus several others.
        if (Settings.Secure.getInt(mAppContext.getContentResolver(), "car_mode_blocking_system_key", 0) == 1)
            Settings.Secure.putInt(mAppContext.getContentResolver(), "car_mode_blocking_system_key", 0);
        if (Settings.Secure.getInt(mAppContext.getContentResolver(), "car_mode_on", 0) == 1)
            Settings.Secure.putInt(mAppContext.getContentResolver(), "car_mode_on", 0);
        if (Settings.Secure.getInt(mAppContext.getContentResolver(), "car_mode_not_support_bixby", 0) == 1)
            Settings.Secure.putInt(mAppContext.getContentResolver(), "car_mode_not_support_bixby", 0);
        if (Settings.Secure.getInt(mAppContext.getContentResolver(), "drive_link_on", 0) == 1)
            Settings.Secure.putInt(mAppContext.getContentResolver(), "drive_link_on", 0);
        if (Settings.Secure.getInt(mAppContext.getContentResolver(), "drive_link_setting", 0) == 1)
            Settings.Secure.putInt(mAppContext.getContentResolver(), "drive_link_setting", 0);
        if (Settings.Secure.getInt(mAppContext.getContentResolver(), "drive_link_multi_setting", 0) == 1)
            Settings.Secure.putInt(mAppContext.getContentResolver(), "drive_link_multi_setting", 0);
        if (Settings.Secure.getInt(mAppContext.getContentResolver(), "carmode_home", 0) == 1)
            Settings.Secure.putInt(mAppContext.getContentResolver(), "carmode_home", 0);
        if (Settings.Secure.getInt(mAppContext.getContentResolver(), "drivelink_receive_call", 0) == 1)
            Settings.Secure.putInt(mAppContext.getContentResolver(), "drivelink_receive_call", 0);

        // Multi-window is re-enabled unconditionally, undoing the default-display branch of
        // setCarModeOn.
        mMultiWindowManager.setMultiWindowEnabled("carmode", true);
    }

    public static void setRingModeNormal() {
        Log.d(TAG, "setRingerMode Normal when Application started");
        Context mAppContext = DLApplication.getInstance().getApplicationContext();
        // Only the first call after a restore captures the mode. Example: the ringer is vibrate
        // (1), so the first call saves 1 and forces normal (2). A second call sees 1 already saved
        // and does not overwrite it with 2, so setPreviousRingMode still restores vibrate.
        if (prevRingMode == -1) {
            prevRingMode = getAudioManager(mAppContext).getRingerMode();
            Log.d(TAG, "setRingerMode Previous RingMode " + getAudioManager(mAppContext).getRingerMode());
        }

        // A saved silent mode (0) leaves the ringer alone here, and setPreviousRingMode likewise
        // skips it, so a silenced phone stays silent throughout.
        if (prevRingMode != AudioManager.RINGER_MODE_SILENT) {
            Log.d(TAG, "ringer mode is not mute");
            getAudioManager(mAppContext).setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        }

        Log.i(TAG, "setRingModeNormal ends");
    }

    public static void setPreviousRingMode() {

        Context mAppContext = DLApplication.getInstance().getApplicationContext();
        if (prevRingMode != -1) {
            Log.d(TAG, "setRingerMode to previous Mode " + prevRingMode);
            Log.d(TAG, "setRingerMode Normal when Application Ended/Crashed");
            if (prevRingMode != AudioManager.RINGER_MODE_SILENT) {
                getAudioManager(mAppContext).setRingerMode(prevRingMode);
            }
        }
        // Reset even when nothing was restored, so the next setRingModeNormal captures a fresh
        // mode.
        prevRingMode = -1;
    }

    public static void setQuickPanelOffAndSetSystemKeyDisable() {
        Log.d(TAG, "QuickPanel OFF when the Application Created");
        int disableStatusBar = 0;
        // Looked up by service name; when the service is unavailable the method only logs.
        SemStatusBarManager manager = (SemStatusBarManager) DLApplication.getInstance().getApplicationContext().getSystemService("sem_statusbar");
        if (manager != null) {
            try {
                // Reads the flag by reflection; if the field is absent or inaccessible, the
                // hard-coded fallback value is used instead.
                disableStatusBar = SemStatusBarManager.class.getField("DISABLE_NOTIFICATION_ICONS").getInt(null);
            } catch (Exception e) {
                disableStatusBar = 0x20000;
                Log.d(TAG, "setQuickPanelOff, exception in getting DISABLE_NOTIFICATION_ICONS Field" + e.getMessage());
            }
            int disableRecentAppKey = 0;
            try {
                disableRecentAppKey = SemStatusBarManager.class.getField("DISABLE_BACK").getInt(null);
            } catch (Exception e) {
                disableRecentAppKey = 0x400000;
                Log.d(TAG, "setQuickPanelOff, exception in getting DISABLE_BACK Field" + e.getMessage());
            }
            // All flags are ORed into a single disable call; disable(0) in setQuickPanelOn or
            // setSystmeKeyEnable clears them together.
            manager.disable(disableStatusBar | 0x10000 | 0x40000 | disableRecentAppKey | 0x1000000 | 0x200000);
        }
        Log.i(TAG, "setQuickPanelOff ends");
    }

    public static void setQuickPanelOn() {
        Log.d(TAG, "QuickPanel ON when the Application Terminated/Crashed");
        SemStatusBarManager manager = (SemStatusBarManager) DLApplication.getInstance().getApplicationContext().getSystemService("sem_statusbar");
        if (manager != null) {
            // Passing 0 clears every flag set by setQuickPanelOffAndSetSystemKeyDisable,
            // re-enabling the status bar and keys at once.
            manager.disable(0);
            Log.d(TAG, "QuickPanel ON Disable DISABLE_NONE SUCCESS");
        }
    }

    public static void setCanDrawOverCarMode(boolean canCarModeCanDrawOver){
        Context mAppContext = DLApplication.getInstance().getApplicationContext();
        // Does nothing unless the hard-coded package has a launch intent, meaning it is installed
        // with a launcher entry.
        if (mAppContext.getPackageManager().getLaunchIntentForPackage("com.facebook.orca") != null) {
            Log.d(TAG, "setCanDrawOverCarMode: "+canCarModeCanDrawOver);
            // setCanDrawOverlay is called only when the current state differs from the requested
            // one: false while overlay is currently allowed, or true while it is currently denied.
            if(!canCarModeCanDrawOver) {
                if (canDrawOverlay("com.facebook.orca")) {
                    Log.d(TAG, "FB messenger can draw overlay");
                    setCanDrawOverlay("com.facebook.orca", canCarModeCanDrawOver);
                } else {
                    Log.d(TAG, "FB messenger does not have permission to draw overlay");
                }
            }else{
                if(!canDrawOverlay("com.facebook.orca")) {
                    Log.d(TAG, "FB messenger does not have permission to draw overlay");
                    setCanDrawOverlay("com.facebook.orca", canCarModeCanDrawOver);
                }else{
                    Log.d(TAG, "FB messenger can already draw overlay");
                }
            }
        }
    }

    private static void setCanDrawOverlay(String packageName, boolean canDrawOver){
        Log.d(TAG, "setCanDrawOverlay: "+packageName+" newState: "+canDrawOver);
        Context mAppContext = DLApplication.getInstance().getApplicationContext();
        AppOpsManager mAppOpsManager = (AppOpsManager) mAppContext.getSystemService(Context.APP_OPS_SERVICE);
        PackageManager pm = mAppContext.getPackageManager();
        PackageInfo mPackageInfo = null;
        try {
            mPackageInfo = pm.getPackageInfo(packageName, 0);
        }catch(PackageManager.NameNotFoundException e){
            Log.d(TAG, "setCanDrawOverlay NameNotFoundException: " + packageName);
            DLApplication.exceptionLogger(TAG,e);
        }
        if (mPackageInfo == null) {
            Log.d(TAG, "canDrawOverlay mPackageInfo is null " + packageName);
            return;
        }
    }
    private static boolean canDrawOverlay(String packageName) {
        Log.d(TAG, "canDrawOverlay " + packageName);
        Context mAppContext = DLApplication.getInstance().getApplicationContext();
        AppOpsManager mAppOpsManager = (AppOpsManager) mAppContext.getSystemService(Context.APP_OPS_SERVICE);
        PackageManager pm = mAppContext.getPackageManager();
        PackageInfo mPackageInfo = null;
        try {
           mPackageInfo = pm.getPackageInfo(packageName, 0);
        }catch(PackageManager.NameNotFoundException e){
            Log.d(TAG, "canDrawOverlay NameNotFoundException: " + packageName);
            DLApplication.exceptionLogger(TAG,e);
        }
        // A package that cannot be found is reported as unable to draw overlays.
        if (mPackageInfo == null) {
            Log.d(TAG, "canDrawOverlay mPackageInfo is null " + packageName);
            return false;
        }

        // noteOpNoThrow returns the op mode instead of throwing on denial. MODE_DEFAULT counts as
        // allowed along with MODE_ALLOWED, while MODE_IGNORED and MODE_ERRORED give false.
        int result = mAppOpsManager.noteOpNoThrow("android:system_alert_window", mPackageInfo.applicationInfo.uid, packageName);
        Log.d(TAG, "canDrawOverlay result " + result);
        return result == AppOpsManager.MODE_ALLOWED || result == AppOpsManager.MODE_DEFAULT;
    }

    /**
     * Caches the AudioManager in mAudioMgr on first use so later calls reuse it.
     */
    private static AudioManager getAudioManager(Context mAppContext) {
        if (mAudioMgr == null) {
            try {
                mAudioMgr = (AudioManager) mAppContext.getSystemService(Context.AUDIO_SERVICE);
            } catch (Exception e) {
                mAudioMgr =  (AudioManager) mAppContext.getSystemService(Context.AUDIO_SERVICE);
            }
        }
        return mAudioMgr;
    }

    public static void setDimMode(boolean flag) {

        // Returns without storing anything when the preferences singleton is not available.
        if (CommonSharedPreferences.getInstance() == null) {
            return;
        }
        Log.i(TAG, "Setting Barge In Sally Service in Dim Mode : " + flag);
        // Stores the flag under pref_bargein_dim_mode for readers of CommonSharedPreferences.
        CommonSharedPreferences.getInstance().put("pref_bargein_dim_mode", flag);
    }

    public static void setSystmeKeyEnable() {
        SemStatusBarManager manager = (SemStatusBarManager) DLApplication.getInstance().getApplicationContext().getSystemService("sem_statusbar");
        if (manager != null) {
            // Same call as in setQuickPanelOn, clearing every disable flag.
            manager.disable(0);
        }
        Log.d(TAG, "enable Home & Recent key");
    }

    public static void startDeathCheckService() {

        Log.d(TAG, "startDeathCheckService");

        // Nothing is started on any other display.
        if (MultiDisplayUtils.getInstance().getDisplayID() == Display.DEFAULT_DISPLAY) {
            Log.d(TAG, "getDisplayID() == Display.DEFAULT_DISPLAY");

            Intent mremoteintent  = new Intent();

            mremoteintent.setComponent(new ComponentName("com.sec.android.app.automotive.carmoderemote",
                    "com.sec.android.app.automotive.carmoderemote.DeathCheckService"));
            // startService keeps the service running independently of the binding; bindService
            // with BIND_AUTO_CREATE then delivers its binder to the shared Remoteconn.
            DLApplication.getInstance().getApplicationContext().startService(mremoteintent);
            DLApplication.getInstance().getApplicationContext().bindService(mremoteintent, mremoteconn, Context.BIND_AUTO_CREATE);
        }
    }
}
