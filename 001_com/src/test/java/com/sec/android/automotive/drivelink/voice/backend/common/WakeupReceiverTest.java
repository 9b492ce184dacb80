package com.sec.android.automotive.drivelink.voice.backend.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.sec.android.automotive.drivelink.voice.ui.WakeUpActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.List;

/**
 * The chipset wake-up broadcast, to the receiver the manifest registers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AudioParametersShadow.class)
public class WakeupReceiverTest {

    @Before
    public void setUp() {
        HeadsetPermission.grant();
    }

    @Test
    public void wakeupWithoutArmedChipsetRestartsWakeup() {
        Application app = RuntimeEnvironment.getApplication();
        DLWakeupManager.getInstance().setChipsetWakeup(false);

        app.sendBroadcast(new Intent("com.sec.android.automotive.drivelink.ACTION_VOICE_WAKEUP"));
        ShadowLooper.idleMainLooper();

        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        assertEquals("com.samsung.android.voicewakeup.action.VOICE_WAKEUP_RESTART",
                broadcasts.get(broadcasts.size() - 1).getAction());
    }

    @Test
    public void armedChipsetWakeupOpensVoiceSeamlessly() {
        Application app = RuntimeEnvironment.getApplication();
        DLWakeupManager.getInstance().setChipsetWakeup(true);

        app.sendBroadcast(new Intent("com.sec.android.automotive.drivelink.ACTION_VOICE_WAKEUP"));
        ShadowLooper.idleMainLooper();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WakeUpActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Intent.ACTION_VOICE_COMMAND, started.getAction());
        assertTrue(CarmodeVoiceEngine.getInstance().getIsCPWakeup());
        assertTrue(AudioParametersShadow.parameters.contains("seamless_voice=on"));
        // the screen was woken; the receiver keeps no wake lock held
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }
}
