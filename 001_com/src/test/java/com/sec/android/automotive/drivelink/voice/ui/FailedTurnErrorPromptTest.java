package com.sec.android.automotive.drivelink.voice.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.speech.tts.TextToSpeech;

import com.samsung.voicecontroller.SVClientSessionTest;
import com.sec.android.automotive.drivelink.voice.backend.common.AudioParametersShadow;
import com.sec.android.automotive.drivelink.voice.backend.common.VoiceConstants.VoiceRecognitionErrors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;

/**
 * A turn of the voice screen on the bound voice framework fails (the recognition server
 * stand-in refuses the connection). Its errors 18 and 32 and the error of the spoken error's own
 * server speech request all reach the speech player, yet the error prompt is heard once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AudioParametersShadow.class)
public class FailedTurnErrorPromptTest {

    @Test
    public void failedTurnSpeaksErrorOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SVClientSessionTest.bindVoiceFramework();

        VoiceDetailactivity activity = Robolectric.buildActivity(VoiceDetailactivity.class,
                VoiceDetailactivity.getVoiceIntent(app)).setup().get();
        // the turn's errors and the speech request's error come from the framework's threads
        for (int i = 0; i < 700 && (activity.getErrorType() != VoiceRecognitionErrors.ERROR_SERVER || i < 200); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(VoiceRecognitionErrors.ERROR_SERVER, activity.getErrorType());
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        ShadowLooper.idleMainLooper();

        assertEquals(1, shadowOf(tts).getSpokenTextList().size());
    }
}
