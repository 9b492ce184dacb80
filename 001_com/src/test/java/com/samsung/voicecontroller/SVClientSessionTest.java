package com.samsung.voicecontroller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.speech.tts.TextToSpeech;

import com.belviren.core.internal.util.ReadOnlyProvider;
import com.samsung.vsf.core.framework.SessionRuntime;
import com.samsung.vsf.core.framework.VoiceFrameworkService;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.voice.backend.common.AudioParametersShadow;
import com.sec.android.automotive.drivelink.voice.backend.common.VoiceConstants.VoiceRecognitionErrors;
import com.sec.android.automotive.drivelink.voice.ui.VoiceDetailactivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * The voice client session: the voice screen's engine binds
 * the real voice framework service through SVClient, starts a turn, and the framework's answer
 * comes back through the engine's listeners. The recognition server is the plain stand-in that no
 * connection reaches, so the answer is the server connection error, which the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AudioParametersShadow.class)
public class SVClientSessionTest {

    @Before
    public void setUp() {
        bindVoiceFramework();
    }

    /** The device's side of a voice session: the voice framework service, bound as the system binds it. */
    public static void bindVoiceFramework() {
        Application app = RuntimeEnvironment.getApplication();
        // granted at install on the device; the engine's headset link needs them
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_CONNECT);
        // a device's build fingerprint (brand/product/device:release/...) picks the server region
        ShadowBuild.setFingerprint("brand/product/device:15/AP3A/1:user/release-keys");
        // the voice data sync app gives the device id the server session opens with
        Robolectric.setupContentProvider(SyncAppProvider.class, "com.samsung.svoice.sync");
        Intent bind = new Intent().setClassName(app, VoiceInterface.PackageInfo.VOICE_SERVICE_CLASS)
                .setAction("com.samsung.voiceserviceplatform.start");
        VoiceFrameworkService service = Robolectric.buildService(VoiceFrameworkService.class, bind).create().get();
        IBinder binder = service.onBind(bind);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, VoiceFrameworkService.class), binder);
    }

    /** Opens the voice screen, whose engine starts a turn, and waits for the framework's answer. */
    private static VoiceDetailactivity turn() throws InterruptedException {
        VoiceDetailactivity activity = Robolectric.buildActivity(VoiceDetailactivity.class,
                VoiceDetailactivity.getVoiceIntent(RuntimeEnvironment.getApplication())).setup().get();
        for (int i = 0; i < 500 && activity.getErrorType() != VoiceRecognitionErrors.ERROR_SERVER; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return activity;
    }

    /**
     * The screen then speaks the error; when the prompt ends, the engine starts the framework's
     * software wake-up spotter (message 9 to SessionRuntime). The spotter's wake-up model belongs
     * to the voice wake-up app, which this machine lacks, so it does not listen.
     */
    @Test
    public void turnReachesFrameworkAndItsAnswerComesBack() throws Exception {
        SettingsManager.getInstance().getPersistenceHelper().setInitialSetupCompletedStatus(true);
        SettingsManager.getInstance().setupWakepCommand(true);
        VoiceDetailactivity activity = turn();

        // the framework's error 18 (no server connection) is the app's ERROR_SERVER
        assertEquals(VoiceRecognitionErrors.ERROR_SERVER, activity.getErrorType());

        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        for (int i = 0; i < 300 && !SessionRuntime.getInstance().isSoftwareWakeUpActive(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        assertTrue(SessionRuntime.getInstance().isSoftwareWakeUpActive());
    }

    /**
     * The engine's init configuration (car client mode, ASR with NLU input) reaches the
     * framework's recognition preferences, which pick the car mode keys of the server requests.
     */
    @Test
    public void engineInitConfigurationReachesFramework() throws Exception {
        turn();

        assertEquals(SVConstants.RecognitionConfig.ClientMode.CAR_MODE.getIntValue(),
                SessionRuntime.getInstance().getRecogPrefHandler().getClientMode());
        assertEquals(SVConstants.RecognitionConfig.InputMode.ASR_NLU.getIntValue(),
                SessionRuntime.getInstance().getRecogPrefHandler().getInputMode());
    }

    /**
     * A client deinitialized while it connects, or never initialized, ends its request manager's
     * handler thread.
     */
    @Test
    public void deinitializedClientEndsItsHandlerThread() throws Exception {
        Set<Thread> before = handlerThreads();
        SVClient connecting = new SVClient(RuntimeEnvironment.getApplication());
        SVClient idle = new SVClient(RuntimeEnvironment.getApplication());
        Set<Thread> made = handlerThreads();
        made.removeAll(before);
        assertEquals(2, made.size());
        connecting.initialize(new Bundle());
        connecting.deinitialize();
        idle.deinitialize();
        for (Thread thread : made) {
            for (int i = 0; i < 500 && thread.isAlive(); i++) {
                ShadowLooper.idleMainLooper();
                thread.join(10);
            }
            assertFalse(thread.isAlive());
        }
    }

    private static Set<Thread> handlerThreads() {
        Set<Thread> threads = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if ("VoiceInterfaceHT".equals(thread.getName())) {
                threads.add(thread);
            }
        }
        return threads;
    }

    /** Test data: the voice data sync app's provider, which answers the device id. */
    public static class SyncAppProvider extends ReadOnlyProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"device_id"});
            if ("device_id".equals(uri.getLastPathSegment())) {
                cursor.addRow(new Object[] {"0123456789abcdef"});
            }
            return cursor;
        }
    }
}
