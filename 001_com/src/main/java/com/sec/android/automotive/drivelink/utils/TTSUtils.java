/*
 * Speaks a string through the CarmodeVoiceEngine singleton without acting on how playback ends.
 */
package com.sec.android.automotive.drivelink.utils;

import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeTTSListener;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;

public class TTSUtils {

    public static final String TAG = TTSUtils.class.getSimpleName();

    public static void playTTSAndDoNothing(String aTTSString) {
        Log.v(TAG, " playTTSAndDoNothing TTS String = " + aTTSString);
        // A fresh listener for each call, whose start, stop and cancel callbacks only log, so the
        // caller gets no signal when speech ends or is cut off.
        CarmodeTTSListener tempListener = new CarmodeTTSListener() {

            @Override
            public void onTTSStop() {
                Log.d(TAG, "onTTSStop");
            }

            @Override
            public void onTTSStart() {
                Log.d(TAG, "onTTSStart");
            }

            @Override
            public void onTTSCanceled() {
                Log.d(TAG, "onTTSCanceled");
            }
        };

        CarmodeVoiceEngine.getInstance().playTTS(aTTSString, tempListener);
    }
}
