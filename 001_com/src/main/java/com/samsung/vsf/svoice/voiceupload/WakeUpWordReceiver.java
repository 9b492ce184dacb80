/*
 * Saves the wake-up word carried in the "result" extra of a MYVOICE_PLM_REQUEST broadcast to the
 * default shared preferences under "wuw_text".
 */
package com.samsung.vsf.svoice.voiceupload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.util.Log;

public class WakeUpWordReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        String action = null;
        if(intent != null) {
            action = intent.getAction();
        }

        if (intent != null && action != null && "com.sec.action.MYVOICE_PLM_REQUEST".equalsIgnoreCase(action)) {
            String wakeupWord = intent.getStringExtra("result");
            Log.d("WakeUpWordReceiver"," got trigger to sync wake up word : "+wakeupWord);
            // A missing extra leaves the stored word unchanged; apply() writes in the background.
            if(wakeupWord != null){
                PreferenceManager.getDefaultSharedPreferences(context).edit().putString("wuw_text",wakeupWord).apply();
            }
        }
    }
}
