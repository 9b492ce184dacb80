package com.sec.android.automotive.drivelink.voice.backend.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.sec.android.automotive.drivelink.common.Logging;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.voice.ui.VoiceDetailactivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Job 3: the software wake-up word. When a turn of the voice screen ends, the engine starts the
 * voice service's wake-up spotter; the spotted phrase opens the voice screen from the screen in
 * front.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AudioParametersShadow.class)
public class PhraseSpottingTest {
    private VoiceServiceBinder service;

    @Before
    public void setUp() {
        HeadsetPermission.grant();
        service = VoiceServiceBinder.install();
        SettingsManager.getInstance().getPersistenceHelper().setInitialSetupCompletedStatus(true);
        SettingsManager.getInstance().setupWakepCommand(true);
        // the home screen's voice start (DLAppUiUpdater) gives the usage log its context
        Logging.getInstance(RuntimeEnvironment.getApplication());
    }

    private void waitFor(String request) throws InterruptedException {
        for (int i = 0; i < 300 && !service.requests.contains(request); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void endOfTurnStartsSpotterAndPhraseOpensVoiceScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(VoiceDetailactivity.class, VoiceDetailactivity.getVoiceIntent(app)).setup();
        waitFor("startRecognition");
        assertTrue(service.requests.toString(), service.requests.contains("startRecognition"));

        // the user said nothing: the service ends the turn
        service.responseCallback.onCancel();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        waitFor("startSoftwareWakeUp");
        assertTrue(service.requests.toString(), service.requests.contains("startSoftwareWakeUp"));

        service.responseCallback.onSoftwareVoiceWakeupCommandRecognized("hi galaxy", 0, false);
        ShadowLooper.idleMainLooper();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(VoiceDetailactivity.class.getName(), started.getComponent().getClassName());
    }
}
