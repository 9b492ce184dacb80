/*
 * Turns a handler message into a voice action: a what of 1 opens WakeUpActivity with a
 * voice-button action, and any other value stops voice recognition. On a VWMIB3 head unit whose
 * mic is not idle, it also cancels speech output and the current command and closes the voice
 * screen.
 */
package com.sec.android.automotive.drivelink.drabefen;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.sec.android.automotive.drivelink.common.MultiDisplayUtils;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.constant.VoiceConstants;
import com.sec.android.automotive.drivelink.voice.ui.WakeUpActivity;

public class MlToastHandler extends Handler {
    private static String TAG = "MlToastHandler";
    Context mContext;

    public MlToastHandler(Context context) {
        mContext = context;
    }

    @Override
    public void handleMessage(Message msg) {
        boolean isRingOrTelephony = (msg.what == 1) ? true : false;
        if (isRingOrTelephony) {
            Intent i = new Intent(mContext, WakeUpActivity.class);
            // NEW_TASK is needed because mContext may not be an Activity, and starting an activity
            // from a non-Activity context without it throws.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setAction("com.sec.android.drivelink.VoiceButtonClick");
            mContext.startActivity(i, MultiDisplayUtils.getInstance().getBundle());
            Log.v(TAG, "Starting activity");
        } else {

            // Any message other than 1, such as what 0 or 2, reaches here; when the mic state is
            // IDLE, only the plain stop below runs.
            if(DrabeFenManager.getInstance().isVWMIB3() && CarmodeVoiceEngine.getInstance().getMicState() != VoiceConstants.MicState.IDLE){
                // For VWMIB3 head unit, any notification (toast) must also cancel the voice
                CarmodeVoiceEngine.getInstance().cancelTTS();
                CarmodeVoiceEngine.getInstance().stopListening();
                CarmodeVoiceEngine.getInstance().cancelCurrentCommand();
                Log.d(TAG, "Cancelling the voice and closing the voice screen for VWMIB3 head unit case");
                // The local broadcast reaches only receivers registered in this app process.
                LocalBroadcastManager.getInstance(DLApplication.getInstance().getApplicationContext()).sendBroadcast(new Intent("CLOSE_VOICE_SCREEN"));
            }else {
                CarmodeVoiceEngine.getInstance().stopListening();
            }
        }
        super.handleMessage(msg);
    }

}
