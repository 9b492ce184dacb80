package com.belviren.core.internal.phrasespotter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belviren.core.facade.CoreManager;
import com.belviren.core.facade.CoreRegistrar;
import com.belviren.core.facade.phrasespotter.IPhraseSpotter;
import com.belviren.core.internal.CoreAdapterRegistrar;
import com.belviren.core.internal.audio.MicrophoneStream;
import com.belviren.sdk.recognition.spotter.VLSpotter;
import com.belviren.sdk.recognition.spotter.VLSpotterContext;
import com.sec.android.automotive.drivelink.common.receiver.TaskManagerReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The wake-up word: the client registers its wake-up engine and starts spotting through
 * CoreManager.phraseSpotter(); the microphone is read until the engine hears the phrase, and the
 * client hears of it on the main thread once the spotter has stopped.
 */
@RunWith(RobolectricTestRunner.class)
public class PhraseSpotterTest {

    /** Hears the wake-up phrase in the third chunk of audio. */
    public static class ThirdChunkEngine implements PhraseSpotterAdapter {
        static int chunks;

        @Override
        public VLSpotter createSpotter() {
            chunks = 0;
            return new VLSpotter() {
                public void startSpotter(VLSpotterContext context) {
                }

                public void stopSpotter() {
                }

                public String processShortArray(short[] shortArray, int offset, int numSamples) {
                    return ++chunks == 3 ? "hi galaxy" : null;
                }

                public float getLastScore() {
                    return 0;
                }

                public String[] getSupportedLanguageList() {
                    return new String[] {"en-US"};
                }

                public void destroy() {
                }

                public boolean isValid() {
                    return true;
                }
            };
        }
    }

    static class RecordingListener implements PhraseSpotterListener {
        final List<String> events = new ArrayList<String>();

        public void onPhraseSpotterStarted() {
            events.add("started");
        }

        public void onPhraseDetected(String phrase) {
            events.add("detected " + phrase);
        }

        public void onPhraseSpotted(String phrase) {
            events.add("spotted " + phrase);
        }

        public void onSeamlessPhraseSpotted(String phrase, MicrophoneStream micStream) {
            events.add("seamless " + phrase);
        }

        public void onPhraseSpotterStopped() {
            events.add("stopped");
        }
    }

    @Test
    public void spottedWakeUpPhraseReachesTheClient() throws Exception {
        // car mode is in front, so the app's audio source selector takes the microphone
        TaskManagerReceiver.setState(RuntimeEnvironment.getApplication(), TaskManagerReceiver.TASK_MANAGER_STATE_RESUME);
        CoreRegistrar.registerAdapter(CoreAdapterRegistrar.AdapterList.PhraseSpotter, ThirdChunkEngine.class);
        RecordingListener client = new RecordingListener();
        IPhraseSpotter spotter = CoreManager.phraseSpotter();
        spotter.init(new PhraseSpotterParameters(new VLSpotterContext("am", "grammar", 20f), 100, false), client);

        spotter.startPhraseSpotting();
        for (int i = 0; i < 300 && !client.events.contains("spotted hi galaxy"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("[started, detected hi galaxy, stopped, spotted hi galaxy]", client.events.toString());
        assertEquals(3, ThirdChunkEngine.chunks);
        assertFalse(spotter.isListening());
    }
}
