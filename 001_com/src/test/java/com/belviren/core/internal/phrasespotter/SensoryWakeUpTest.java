package com.belviren.core.internal.phrasespotter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.belviren.client.phrasespotter.SensoryJNI;
import com.belviren.core.facade.CoreManager;
import com.belviren.core.facade.phrasespotter.IPhraseSpotter;
import com.belviren.core.internal.util.ApplicationAdapter;
import com.belviren.sdk.VLSdk;
import com.belviren.sdk.recognition.RecognitionMode;
import com.ixnotec.sample.phraseSpotter.PhraseSpotterUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The default wake-up path ("Sensory only"): no engine of the client's is registered, so the
 * phrase spotter listens through the SDK's Sensory spotter with the models of the language. The
 * native engine is driven through its stand-in: it is ready and hears the phrase in the second
 * chunk of audio (an empty answer is no phrase).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = SensoryWakeUpTest.HearingSensoryJNI.class,
        instrumentedPackages = "com.belviren.client.phrasespotter")
public class SensoryWakeUpTest {

    @Implements(SensoryJNI.class)
    public static class HearingSensoryJNI {
        static String acousticModel;
        static int chunks;

        @Implementation
        protected void Initialize(String acousticModelPathname, String searchGrammarPathname, int grammarFormality,
                float beam, float absBeam, float aoffset, float delay, String debugSessionPathname, int doLogging) {
            acousticModel = acousticModelPathname;
            chunks = 0;
        }

        @Implementation
        protected boolean MakeReady() {
            return true;
        }

        @Implementation
        protected String ProcessShortArray(short[] samples, int numSamples) {
            return ++chunks == 2 ? "hi galaxy" : "";
        }
    }

    @After
    public void tearDown() {
        VLSdk.destroy();
    }

    @Test
    public void defaultPathSpotsThroughTheSensoryEngine() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationAdapter.getInstance().init(app);
        VLSdk.create(app, "1.0", RecognitionMode.CLOUD, false, "en-US");
        PhraseSpotterTest.RecordingListener client = new PhraseSpotterTest.RecordingListener();
        IPhraseSpotter spotter = CoreManager.phraseSpotter();
        spotter.init(PhraseSpotterUtil.getPhraseSpotterParameters(app.getResources()), client);

        spotter.startPhraseSpotting();
        for (int i = 0; i < 300 && !client.events.contains("spotted hi galaxy"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("[started, detected hi galaxy, stopped, spotted hi galaxy]", client.events.toString());
        assertEquals(2, HearingSensoryJNI.chunks);
        assertEquals("/system/wakeupdata/sensory/nn_en_us_mfcc_16k_15_big_250_v4_5.raw", HearingSensoryJNI.acousticModel);
    }
}
