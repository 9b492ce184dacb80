package com.sec.android.automotive.drivelink.voice.vsf30.handlers;

import static com.sec.android.automotive.drivelink.voice.vsf30.handlers.CommandDispatchTest.openVoiceScreen;
import static com.sec.android.automotive.drivelink.voice.vsf30.handlers.CommandDispatchTest.startHearing;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.speech.tts.TextToSpeech;

import com.samsung.vsf.sharedlib.utils.TTSPlayer;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.voice.backend.common.AudioParametersShadow;
import com.sec.android.automotive.drivelink.voice.ui.VoiceDetailactivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import stubserver.SVoiceServer;

/**
 * A system command said to the voice screen after the start: through the real voice framework
 * service and the recognition server stand-in, the system command handler cancels the turn and the
 * voice screen speaks so.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AudioParametersShadow.class)
public class SpokenCancelTest {

    /** "Cancel": the voice screen speaks that the command was cancelled. */
    @Test
    public void spokenCancelSpeaksTheCancelledPrompt() throws Exception {
        SVoiceServer server = startHearing("cancel");

        VoiceDetailactivity voice = openVoiceScreen();
        // the framework's own speech engine, ready: the stand-in refuses the prompt's server speech
        TextToSpeech tts = ReflectionHelpers.getField(TTSPlayer.getInstance(), "tts");
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        for (int i = 0; i < 1000 && shadowOf(tts).getLastSpokenText() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        server.stop();

        assertEquals(voice.getString(R.string.tts_voice_cmd_error_cancelled), shadowOf(tts).getLastSpokenText());
    }
}
