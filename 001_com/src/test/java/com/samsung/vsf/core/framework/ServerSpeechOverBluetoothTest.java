package com.samsung.vsf.core.framework;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.AudioManager;
import android.speech.tts.TextToSpeech;

import com.samsung.voicecontroller.SVClientSessionTest;
import com.sec.android.automotive.drivelink.voice.backend.common.AudioParametersShadow;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;

/**
 * An app prompt asks the bound voice framework service for the server's speech
 * (message 14 to the session thread); the recognition server stand-in refuses the connection, the
 * framework's error comes back at once, and the framework's TTSPlayer speaks the prompt on the voice
 * call stream, since the Bluetooth SCO link is up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AudioParametersShadow.class)
public class ServerSpeechOverBluetoothTest {

    @Test
    public void serverSpeechErrorSpeaksPromptOnScoStream() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SVClientSessionTest.bindVoiceFramework();
        app.getSystemService(AudioManager.class).setBluetoothScoOn(true);

        CarmodeVoiceEngine.getInstance().playTTS("Turn left", null);
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // the clock stands still, so the app's one second fallback never runs: only the framework's
        // answer lets the prompt out
        for (int i = 0; i < 300 && shadowOf(tts).getLastSpokenText() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("Turn left", shadowOf(tts).getLastSpokenText());
        assertEquals(AudioManager.STREAM_VOICE_CALL, ShadowTextToSpeech.getLastParams().getInt("streamType", -1));
    }
}
