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
import com.sec.android.automotive.drivelink.Start;
import com.sec.android.automotive.drivelink.common.DLWakeupManager;
import com.sec.android.automotive.drivelink.home.HomeActivity;
import com.sec.android.automotive.drivelink.preferences.WarningScreenPref;
import com.sec.android.automotive.drivelink.voice.backend.common.AudioParametersShadow;
import com.sec.android.automotive.drivelink.voice.backend.common.HeadsetPermission;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The voice intents and the wake-up phrase heard while car mode is behind open the voice
 * screen (the voice button during a turn: VoiceButtonDuringTurnTest).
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
