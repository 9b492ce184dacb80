/*
 * Handles a MYVOICE_ASR_REQUEST broadcast that carries a directory path. It does so only when the
 * framework service context exists and DeviceInfoUtils reports the older wake-up app as installed.
 * It saves the path, resets the wake-up sync status and, once all terms are accepted, starts a
 * MyVoiceFilePicker on that path. Results come back later through the picker's MYVOICE_ASR_RESULT
 * broadcast.
 */
package com.samsung.vsf.svoice.voiceupload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.samsung.vsf.core.framework.VoiceFrameworkService;
import com.samsung.vsf.utils.DeviceInfoUtils;
import com.samsung.vsf.utils.PLMUtils;

public class MyVoiceSyncReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("MyVoiceSyncReceiver", "onReceive : " + intent.getAction());
        if (VoiceFrameworkService.getSerivceContext() != null && DeviceInfoUtils.isOldVoiceWakeupInstalled()) {
            String action = intent.getAction();
            Bundle extras = intent.getExtras();
            if (action != null && action.equalsIgnoreCase("com.sec.action.MYVOICE_ASR_REQUEST") && extras != null) {
                Log.d("MyVoiceSyncReceiver", "onReceive ASR_REQUEST");
                String path = extras.getString("path");
                // The path is saved even when terms are not accepted and may be null if the extra
                // is missing.
                context.getSharedPreferences("my_voice", Context.MODE_PRIVATE)
                        .edit().putString("my_voice_path", path).apply();
                PLMUtils.resetWakeUpSyncStatus(context);
                if(PLMUtils.isAllTOSAccepted(context)) {
                    MyVoiceFilePicker filePicker = new MyVoiceFilePicker(context);
                    filePicker.setFilePath(path);
                    Log.d("MyVoiceSyncReceiver", "onReceive Starting thread");
                    // The picker runs on its own thread because it blocks on each file's result.
                    filePicker.start();
                }
            }
        } else {
            Log.d("MyVoiceSyncReceiver", "MyVoiceSyncReceiver : returning bcz bixby is present / servic eocntext is null");
        }
    }
}
