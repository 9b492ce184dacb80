package com.sec.android.automotive.drivelink.voice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.sec.android.automotive.drivelink.drabefen.MlToastHandler;
import com.sec.android.automotive.drivelink.preferences.WarningScreenPref;
import com.sec.android.automotive.drivelink.voice.backend.common.AudioParametersShadow;
import com.sec.android.automotive.drivelink.voice.backend.common.VoiceServiceSettingsProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job 1: the voice button and the voice intents open the voice screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AudioParametersShadow.class)
public class WakeUpActivityTest {

    @Before
    public void setUp() {
        VoiceServiceSettingsProvider.install();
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
    public void headUnitVoiceKeyStartsWakeUp() {
        Application app = RuntimeEnvironment.getApplication();
        new MlToastHandler(app).sendEmptyMessage(1);
        ShadowLooper.idleMainLooper();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WakeUpActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("com.sec.android.drivelink.VoiceButtonClick", started.getAction());
    }
}
