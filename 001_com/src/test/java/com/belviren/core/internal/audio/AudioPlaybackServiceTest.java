package com.belviren.core.internal.audio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The playback rule the dialog's prompts rest on: while the phone is in a call a request is
 * ignored, and the listener given with it and the proxy's listeners hear why.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioPlaybackServiceTest {

    /** A request that is ready at once (no synthesis). */
    private static class ReadyRequest extends AudioRequest {
        @Override
        public boolean prepareForPlayback(Context context, TTSEngine engine) {
            return true;
        }

        @Override
        protected void setDataSource(Context context, MediaPlayer player) {
        }
    }

    private static class RecordingListener implements IAudioPlaybackService.AudioPlaybackListener {
        final List<String> events = new ArrayList<String>();

        @Override
        public void onRequestWillPlay(AudioRequest request) {
            events.add("willPlay");
        }

        @Override
        public void onRequestDidPlay(AudioRequest request) {
            events.add("didPlay");
        }

        @Override
        public void onRequestIgnored(AudioRequest request, ReasonIgnored reason) {
            events.add("ignored " + reason);
        }

        @Override
        public void onRequestCancelled(AudioRequest request, ReasonCanceled reason) {
            events.add("cancelled " + reason);
        }
    }

    @Test
    public void requestIsIgnoredWhileThePhoneIsInACall() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMode(AudioManager.MODE_IN_CALL);

        RecordingListener everyRequest = new RecordingListener();
        RecordingListener thisRequest = new RecordingListener();
        AudioPlayerProxy.init(context, true);
        AudioPlayerProxy.addListener(everyRequest);
        try {
            AudioPlayerProxy.play(new ReadyRequest(), thisRequest);
            for (int i = 0; i < 200 && thisRequest.events.isEmpty(); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            AudioPlayerProxy.removeListener(everyRequest);
        }

        assertEquals("[ignored PHONE_IN_USE]", thisRequest.events.toString());
        assertEquals("[ignored PHONE_IN_USE]", everyRequest.events.toString());
    }
}
