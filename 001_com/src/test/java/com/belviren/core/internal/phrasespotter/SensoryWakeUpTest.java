package com.belviren.core.internal.phrasespotter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;

import com.belviren.client.phrasespotter.SensoryJNI;
import com.belviren.core.facade.CoreManager;
import com.belviren.core.internal.dialogmanager.MicTurnTest;
import com.ixnotec.drivelink.DLAppUiUpdater;
import com.sec.android.automotive.drivelink.location.LocationRequestWaitActivity;
import com.sec.android.automotive.drivelink.music.MusicService;
import com.sec.android.automotive.drivelink.home.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioRecord;

import java.time.Duration;
import java.util.Collections;

/**
 * The wake-up word as the home screen starts it, with a car mode screen in front:
 * DLAppUiUpdater.start gives the phrase spotter the app's parameters ("Sensory only" by default:
 * the SDK's Sensory spotter with the models of the language), resume(null) schedules the spotter
 * through SampleAppPhraseSpotterManager, and the spotted phrase opens the mic for a user turn. The
 * native engine is driven through its stand-in: it is ready and hears the phrase in the second
 * chunk of audio (an empty answer is no phrase).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SensoryWakeUpTest.HearingSensoryJNI.class,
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
        CoreManager.dialogFlow().cancelTurn();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void theHomeScreensSpotterHearsTheWakeUpPhraseAndOpensTheMic() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the app holds its manifest's permissions; the car mode home screen is the top task
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH);
        ActivityManager.RunningTaskInfo home = new ActivityManager.RunningTaskInfo();
        home.topActivity = new ComponentName(app, HomeActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(home));
        // the music service, which the flow's listener asks about the player, binds as on a device
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                Robolectric.setupService(MusicService.class).onBind(null));
        // the microphone hears silence, in real time
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                SystemClock.sleep(sizeInShorts / 16);
                return sizeInShorts;
            }
        });
        // a car mode screen is in front
        Robolectric.buildActivity(LocationRequestWaitActivity.class).setup();
        MicTurnTest.MicView mic = new MicTurnTest.MicView();
        DLAppUiUpdater updater = DLAppUiUpdater.getInstance();
        updater.addVoiceUiUpdater(mic);

        // what the home screen does as it shows: start the voice UI, resume it as home
        updater.start();
        updater.resume(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        for (int i = 0; i < 300 && !mic.states.contains("LISTENING"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(2, HearingSensoryJNI.chunks);
        assertEquals("/system/wakeupdata/sensory/nn_en_us_mfcc_16k_15_big_250_v4_5.raw", HearingSensoryJNI.acousticModel);
        assertTrue(mic.states.toString(), mic.states.contains("LISTENING"));
    }
}
