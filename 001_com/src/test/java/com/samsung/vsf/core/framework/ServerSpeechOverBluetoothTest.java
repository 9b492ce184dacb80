package com.samsung.vsf.core.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.AudioManager;
import android.speech.tts.TextToSpeech;

import com.samsung.voicecontroller.SVClientSessionTest;
import com.samsung.vsf.sharedlib.utils.TTSPlayer;
import com.sec.android.automotive.drivelink.voice.backend.common.AudioParametersShadow;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * An app prompt asks the bound voice framework service for the server's speech
 * (message 14 to the session thread); the recognition server stand-in refuses the connection, the
 * framework's error comes back at once, and the framework's TTSPlayer speaks the prompt on the voice
 * call stream, since the Bluetooth SCO link is up. Server speech that the player stops while it
 * plays is reported cancelled; a language set on the player is the one it speaks in.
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

    /** Server speech stopped while it plays: the listeners hear it cancelled, and not that it ended. */
    @Test
    public void serverSpeechStoppedWhilePlayingIsReportedCancelled() throws Exception {
        TTSPlayer player = TTSPlayer.getInstance();
        player.init(RuntimeEnvironment.getApplication());
        List<String> heard = new ArrayList<>();
        TTSPlayer.TTSStateListener listener = new TTSPlayer.TTSStateListener() {
            public void onTtsStart() { heard.add("start"); }
            public void onTtsStop() { heard.add("stop"); }
            public void onTtsCancelStopped() { heard.add("cancel"); }
        };
        player.registerTTSListener(listener);
        CountDownLatch playing = new CountDownLatch(1);
        CountDownLatch stopped = new CountDownLatch(1);
        // the audio thread's write lasts until the case has stopped the speech
        ShadowAudioTrack.OnAudioDataWrittenListener write = (track, data, format) -> {
            playing.countDown();
            try {
                stopped.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // stopTTS interrupts the thread: the write ends
            }
        };
        ShadowAudioTrack.addAudioDataListener(write);
        try {
            player.speakOutServerTTS(new byte[4800]);
            Thread audio = ReflectionHelpers.getField(player, "mAudioThread");
            assertTrue(playing.await(10, TimeUnit.SECONDS));
            ShadowLooper.idleMainLooper();
            heard.clear();
            player.stopTTS();
            stopped.countDown();
            audio.join(10000);
            ShadowLooper.idleMainLooper();
        } finally {
            ShadowAudioTrack.removeAudioDataListener(write);
            player.unRegisterTTSListener(listener);
        }
        assertEquals(Arrays.asList("cancel"), heard);
    }

    /** The player set to French speaks French, not the device's English. */
    @Test
    public void languageSetOnThePlayerIsSpoken() {
        TTSPlayer player = TTSPlayer.getInstance();
        player.init(RuntimeEnvironment.getApplication());
        ShadowTextToSpeech.addLanguageAvailability(Locale.FRANCE);
        player.setLocale(Locale.FRANCE);
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        player.speakOut("Bonjour");
        assertEquals("Bonjour", shadowOf(tts).getLastSpokenText());
        assertEquals(Locale.FRANCE, shadowOf(tts).getCurrentLanguage());
    }
}
