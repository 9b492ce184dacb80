/*
 * Answers settings requests by action name: dataActionExecutor either opens the system settings
 * screen or builds a SettingsData reply. The reply carries free internal and external storage,
 * power saving or block mode state read through AppUtility, or a status for a requested music
 * volume level. Each information reply puts exactly two strings in its device list, always in
 * index order 0 then 1. The constructor's context starts activities and reaches the audio service,
 * while the mode checks use the shared application context. The other interface methods return
 * null or do nothing.
 */
package com.samsung.vsf.database;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Environment;
import android.os.StatFs;

import com.samsung.android.util.SemLog;
import com.samsung.vsf.sharedlib.Handlers.N66_CommonHandler;
import com.samsung.vsf.sharedlib.database.SettingsData;
import com.samsung.vsf.sharedlib.utils.AppUtility;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class SettingsNativeDataHandler implements NativeDataHandler {
    private static final String TAG = "SettingsNativeDataHandler";
    /**
     * Used for launching the settings screen and for reading AudioManager; it must be set before
     * dataActionExecutor is called.
     */
    private final Context mContext;

    @Override
    public Object dataActionExecutor(Object mData) {
        // A non-SettingsData argument throws ClassCastException here, and a null argument or a
        // null action name throws NullPointerException on the next lines.
        SettingsData mSettingsData = (SettingsData) mData;
        String actionName = mSettingsData.getActionName();

        // Action names match without regard to case. "Launch" and any unknown action both fall
        // through and return null.
        if (actionName.equalsIgnoreCase("Launch")) {
            launchApp();
        } else if (actionName.equalsIgnoreCase("Storage Information Request")) {
            return getMobileStorageDriverResponse();
        } else if (actionName.equalsIgnoreCase("Power Saving Information Request")) {
            return getPowerSavingInformationDriverResponse();
        } else if (actionName.equalsIgnoreCase("Block Mode Information Request")) {
            return getBlockModeInformationDriverResponse();
        } else if (actionName.equalsIgnoreCase("Set Volume By Value Reply")) {
            return setVolumeLevelDriverResponse(mSettingsData);
        }
        return null;
    }

    public SettingsNativeDataHandler(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public Object retrieveData() {
        return null;
    }

    @Override
    public void saveData() {

    }

    @Override
    public void launchApp() {
        // FLAG_ACTIVITY_NEW_TASK lets the activity start when mContext is not an Activity, which
        // Android otherwise rejects.
        Intent intent = new Intent("android.settings.SETTINGS");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    @Override
    public void updateData() {

    }

    @Override
    public void deleteData() {

    }

    /**
     * Runs a shell command and returns its standard output as one string, or null if an
     * IOException occurs; standard error is not read.
     */
    public static String exec(String command) {
        String output = null; //the string to return
        InputStream is = null;
        Process process = null;
        try {
            //Run the command
            process = Runtime.getRuntime().exec(command);
            is = process.getInputStream();
            // Reads in 1024-byte chunks until read() returns -1 at end of stream, appending each
            // chunk as it comes.
            byte[] buffer = new byte[1024];

            //read the output from the command
            StringBuilder stringBuilder = new StringBuilder();
            while (true) {
                int read = is.read(buffer, 0, buffer.length);
                if (read == -1) {
                    break;
                } else {
                    stringBuilder.append(new String(buffer, 0, read));
                }
            }
            output = stringBuilder.toString();
        } catch (IOException e) {
            SemLog.d(TAG, "IOException " + e.toString());

        } finally {
            // Runs on success and failure alike, closing the stream and destroying the process so
            // no child process stays alive.
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                SemLog.d(TAG, "IOException " + e.toString());
            }
            if (process != null) {
                process.destroy();
            }
        }
        return output;
    }

    /**
     * Looks for the literal path text in the output of the mount command. If the command fails,
     * exec returns null and the card is reported as not mounted.
     */
    private static boolean isSamsungExternalSDMounted() {
        String isExternalSDMounted = exec("mount");
        if (isExternalSDMounted != null) {
            return isExternalSDMounted.contains("/storage/extSdCard");
        } else {
            return false;
        }
    }

    private SettingsData getMobileStorageDriverResponse() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        double block_size = (double) stat.getBlockSize();
        double available_blocks = (double) stat.getAvailableBlocks();
        // Free space in GiB is available blocks times block size over 1024^3; for example,
        // 2,000,000 blocks of 4096 bytes is 8,192,000,000 bytes, or about 7.629.
        double memorySpace = (double) (available_blocks * block_size / (1024f * 1024f * 1024f));

        // This value stays "-1" when no external card is found, so index 1 of the reply then holds
        // "-1" instead of a size.
        String storageSpece = "-1";
        boolean isExternalSDMounted = isSamsungExternalSDMounted();
        List<String> driverResponse = new ArrayList<String>();
        SettingsData settingsData = new SettingsData("Storage Information Request", "Driver Request", null, null);
        if(isExternalSDMounted) {
               StatFs sdcardStat = new StatFs("/storage/extSdCard");
               double sdcard_block_size = (double) sdcardStat.getBlockSize();
               double sdcard_available_blocks = (double) sdcardStat.getAvailableBlocks();
               double externalSDSpace = (double) (sdcard_available_blocks * sdcard_block_size / (1024f * 1024f * 1024f));
               // %.3g keeps three significant digits in the default locale: 7.629 becomes "7.63"
               // and 123.45 becomes "123", but 1234.5 switches to "1.23e+03".
               storageSpece = String.format("%.3g", externalSDSpace) + " G B";
        }
        String mobileSpace = String.format("%.3g", memorySpace) + " G B";
        // Index 0 always holds internal free space and index 1 external free space; readers of the
        // device list depend on this order.
        driverResponse.add(0, mobileSpace);
        driverResponse.add(1, storageSpece);
        settingsData.setDeviceList(driverResponse);
        return settingsData;
    }

    private SettingsData getPowerSavingInformationDriverResponse() {
        /* Check for Power Saving Mode*/
        String powerSavingModeOnOffValue = AppUtility.getPowerSavingModeOnOffState(N66_CommonHandler.getApplicationContext());
        /* Check for any sub setting of the Power Saving Mode*/
        String isAnySubSettingSelected = AppUtility.isAnySubSettingSelectedForPowerSavingMode(N66_CommonHandler.getApplicationContext());
        // Index 0 holds the on/off state and index 1 the sub-setting flag, both passed through
        // unchanged from AppUtility.
        List<String> driverResponse = new ArrayList<String>();
        SettingsData settingsData = new SettingsData("Power Saving Information Request", "Driver Request", null, null);
        driverResponse.add(0, powerSavingModeOnOffValue);
        driverResponse.add(1, isAnySubSettingSelected);
        settingsData.setDeviceList(driverResponse);
        return settingsData;
    }

    private SettingsData getBlockModeInformationDriverResponse() {
        /* Check for Block Mode*/
        String blockModeOnOffValue = AppUtility.getBlockModeOnOffState();
        /* Check for any sub setting of the Block Mode*/
        String isAnySubSettingSelected = AppUtility.isAnySubSettingSelectedForBlockMode(N66_CommonHandler.getApplicationContext());
        // Uses the same two-slot layout as the power saving reply: state at index 0, sub-setting
        // flag at index 1.
        List<String> driverResponse = new ArrayList<String>();
        SettingsData settingsData = new SettingsData("Block Mode Information Request", "Driver Request", null, null);
        driverResponse.add(0, blockModeOnOffValue);
        driverResponse.add(1, isAnySubSettingSelected);
        settingsData.setDeviceList(driverResponse);
        return settingsData;
    }


    @Override
    public Object retrieveDataForNotification(Intent mIntent) {
        return null;
    }

    /**
     * Builds the status reply for a request to set the sound level.
     *
     * @param mSettingsData : SettingsData Object contains the value of the sound level
     * @return : SettingsData Object
     */
    public SettingsData setVolumeLevelDriverResponse(SettingsData mSettingsData) {
        // Only reads the music stream levels and reports a status; no volume is changed in this
        // method.
        SettingsData settingsData = null;
        AudioManager mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        int currentLevel = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxSoundLevel = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // A null or non-numeric value throws NumberFormatException here, before any reply is
        // built.
        int requestLevel = Integer.parseInt(mSettingsData.getValue());

        // The range check comes first, then equality, then success. With a maximum of 15 and a
        // current level of 7, a request of 20 gives "Exceeds Range", 7 gives "AlreadySet", and 3
        // or any negative number gives "Success".
        if (requestLevel > maxSoundLevel) {
            settingsData = new SettingsData("Set Volume By Value Reply",
                    "Status Response", "Exceeds Range", null);
        } else if (requestLevel == currentLevel) {
            settingsData = new SettingsData("Set Volume By Value Reply",
                    "Status Response", "AlreadySet", null);
        } else {
            settingsData = new SettingsData("Set Volume By Value Reply",
                    "Status Response", "Success", null);
        }

        return settingsData;
    }

}
