package com.sec.android.automotive.drivelink.voice.backend.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.speech.tts.TextToSpeech;

import com.sec.android.automotive.drivelink.voice.backend.engine.CarModeAudioFocusManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.concurrent.TimeUnit;

/**
 * A spoken prompt. Without an answer from the speech server within a second, the prompt is
 * spoken by the local engine, and the caller hears when it starts and ends. An empty prompt ends at
 * once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AudioParametersShadow.class)
public class PlayTTSTest {

    @Before
    public void setUp() {
        HeadsetPermission.grant();
    }

    /** A prompt's listener that writes down what it hears: "start;", "stop;", "cancel;". */
    static CarmodeTTSListener recorder(final StringBuilder events) {
        return new CarmodeTTSListener() {
            @Override
            public void onTTSStart() {
                events.append("start;");
            }

            @Override
            public void onTTSStop() {
                events.append("stop;");
            }

            @Override
            public void onTTSCanceled() {
                events.append("cancel;");
            }
        };
    }

    @Test
    public void promptFallsBackToLocalSpeech() {
        final StringBuilder events = new StringBuilder();
        CarmodeVoiceEngine.getInstance().playTTS("Turn left", recorder(events));
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);

        assertEquals("Turn left", shadowOf(tts).getLastSpokenText());
        // The local engine reports the prompt started and done; the caller hears both.
        assertEquals("start;stop;", events.toString());
        assertFalse(CarmodeVoiceEngine.getInstance().isTTSPlaying());

        // nothing to speak: the caller hears the prompt done, and other audio gets its focus back
        final StringBuilder empty = new StringBuilder();
        CarmodeVoiceEngine.getInstance().playTTS("", recorder(empty));
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals("stop;", empty.toString());
        assertFalse(CarModeAudioFocusManager.getInstance().hasAudioFocus());
    }
}
