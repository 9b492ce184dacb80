/*
 * A countdown whose only work is done at the end. When it finishes, it reacquires the microphone
 * through DrabeFenManager if voice wakeup is on in settings, then starts phrase spotting through
 * PhoneManager. Ticks do nothing; the caller chooses the delay and the tick interval.
 */
package com.sec.android.automotive.drivelink.phone.backend.PhoneManagerHelperClass;

import android.os.CountDownTimer;

import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.phone.backend.PhoneManager;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;

public class StartPhraseSpotterTask extends CountDownTimer {

    public StartPhraseSpotterTask(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onFinish() {
        Log.v("[ContactObserver]", "starting StartPhraseSpotterTask ");
        if (SettingsManager.getInstance().isVoiceWakeupOn()) {
            Log.v("[ContactObserver]",
                    "Voice call is ended. acquire MIC again. Because, HU is removing acquired Mic for voice call");
            // Runs before startPhraseSpotting, so the microphone is held before spotting begins.
            DrabeFenManager.getInstance().aquireMicrophone(true, true);
        }
        PhoneManager.getInstance().startPhraseSpotting();
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

}
