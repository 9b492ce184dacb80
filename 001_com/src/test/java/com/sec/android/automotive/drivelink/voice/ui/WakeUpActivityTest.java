package com.sec.android.automotive.drivelink.voice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.provider.Settings;

import com.ixnotec.drivelink.DLAppUiUpdater;
import com.samsung.voicecontroller.SVClientSessionTest;
import com.samsung.vsf.core.framework.StateManager;
import com.sec.android.automotive.drivelink.Start;
import com.sec.android.automotive.drivelink.common.DLWakeupManager;
import com.sec.android.automotive.drivelink.framework.FrameworkTestSupport;
import com.sec.android.automotive.drivelink.home.HomeActivity;
import com.sec.android.automotive.drivelink.preferences.WarningScreenPref;
import com.sec.android.automotive.drivelink.voice.backend.common.AudioParametersShadow;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.HeadsetPermission;
import com.sec.android.automotive.drivelink.voice.backend.common.constant.VoiceConstants;
import com.sec.svoice.api.SVoice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import stubserver.SVoiceServer;

/**
 * Job 1: the voice button, the voice intents and the wake-up phrase heard while car mode is behind
 * open the voice screen, or cancel the turn the open voice screen is listening to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AudioParametersShadow.class)
public class WakeUpActivityTest {

    @Before
    public void setUp() {
        HeadsetPermission.grant();
    }

    @Test
    public void voiceCommandOpensVoiceScreen() {
        WarningScreenPref.setWarningDone(true);
        WakeUpActivity activity = Robolectric.buildActivity(WakeUpActivity.class,
                new Intent(Intent.ACTION_VOICE_COMMAND)).create().get();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VoiceDetailactivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Intent.ACTION_VOICE_COMMAND, started.getStringExtra("wakeup_type"));
    }

    @Test
    public void otherActionOpensNothing() {
        WarningScreenPref.setWarningDone(true);
        WakeUpActivity activity = Robolectric.buildActivity(WakeUpActivity.class,
                new Intent(Intent.ACTION_VIEW)).create().get();

        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void voiceButtonDuringTurnCancelsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SVClientSessionTest.bindVoiceFramework();
        SVoiceServer server = new SVoiceServer();
        Settings.System.putString(app.getContentResolver(), SVoice.SETTING_SERVER, server.start());
        // the user speaks on, so the turn listens until it is ended
        FrameworkTestSupport.microphone((short) 4000);
        WarningScreenPref.setWarningDone(true);
        ActivityController<VoiceDetailactivity> controller = Robolectric.buildActivity(VoiceDetailactivity.class,
                VoiceDetailactivity.getVoiceIntent(app)).setup();
        for (int i = 0; i < 500 && StateManager.getInstance().getSystemState() != 3; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
        assertEquals("the framework is not listening", 3, StateManager.getInstance().getSystemState());

        Robolectric.buildActivity(WakeUpActivity.class,
                new Intent("com.sec.android.drivelink.VoiceButtonClick")).create().destroy();
        for (int i = 0; i < 300 && StateManager.getInstance().getSystemState() != 1; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }

        // the framework stopped listening and the screen's mic is idle: the turn is cancelled
        assertEquals(1, StateManager.getInstance().getSystemState());
        assertEquals(VoiceConstants.MicState.IDLE, CarmodeVoiceEngine.getInstance().getMicState());
        controller.pause().stop().destroy();
        server.stop();
    }

    @Test
    public void wakeUpPhraseWhileCarModeIsBehindOpensVoiceScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.firstStart(app);
        Settings.Secure.putInt(app.getContentResolver(), "car_mode_on", 1);
        // music plays, so paused car mode listens for the wake-up phrase itself (AP wake-up)
        shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setIsMusicActive(true);
        Robolectric.buildActivity(HomeActivity.class).setup().pause().stop();
        for (int waited = 0; DLWakeupManager.getIntance().getWakeupState() != DLWakeupManager.BG_WAKEUP_AP; waited += 50) {
            assertTrue("AP wake-up not started on pause", waited < 5000);
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        while (shadowOf(app).getNextStartedActivity() != null) {
        }

        // the phrase spotter hears the phrase
        DLAppUiUpdater.getInstance().onPhraseSpotted("hi galaxy");
        Intent wakeup = shadowOf(app).getNextStartedActivity();
        WakeUpActivity activity = Robolectric.buildActivity(WakeUpActivity.class, wakeup).create().get();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the wake-up screen opened nothing", started);
        assertEquals(VoiceDetailactivity.class.getName(), started.getComponent().getClassName());
    }
}
