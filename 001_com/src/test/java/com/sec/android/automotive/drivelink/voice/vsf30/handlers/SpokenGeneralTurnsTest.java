package com.sec.android.automotive.drivelink.voice.vsf30.handlers;

import static com.sec.android.automotive.drivelink.voice.vsf30.handlers.CommandDispatchTest.openVoiceScreen;
import static com.sec.android.automotive.drivelink.voice.vsf30.handlers.CommandDispatchTest.startHearing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.speech.tts.TextToSpeech;

import com.samsung.vsf.sharedlib.utils.TTSPlayer;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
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
 * A settings command said to the voice screen after the start: the real voice framework service
 * asks the recognition server stand-in, and its answer reaches the voice screen's general command
 * listener, which switches the setting and says so. (Each spoken turn has its own test class: the
 * voice engine and the framework's threads outlive a test.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AudioParametersShadow.class)
public class SpokenGeneralTurnsTest {

    /** "Turn notifications on": the notifications setting (do not disturb) is switched on, and said. */
    @Test
    public void spokenNotificationsOnSwitchesTheSettingOn() throws Exception {
        SVoiceServer server = startHearing("turn notifications on");
        assertFalse(SettingsManager.getInstance().isDoNotDisturbOn());

        VoiceDetailactivity voice = openVoiceScreen();
        // the framework's own speech engine, ready: the stand-in refuses the prompt's server speech
        TextToSpeech tts = ReflectionHelpers.getField(TTSPlayer.getInstance(), "tts");
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        for (int i = 0; i < 1000 && shadowOf(tts).getLastSpokenText() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        server.stop();

        assertTrue(SettingsManager.getInstance().isDoNotDisturbOn());
        assertEquals(voice.getString(R.string.string_31b), shadowOf(tts).getLastSpokenText());
    }
}
