package com.sec.android.automotive.drivelink.common.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.sec.android.automotive.drivelink.Start;
import com.sec.android.automotive.drivelink.common.flow.IntegratedFlowManager;
import com.sec.android.automotive.drivelink.voice.ui.VoiceDetailactivity;
import com.sec.android.automotive.drivelink.voice.ui.WakeUpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Voice routing through the task manager, after the first start: the wake-up broadcast marks the
 * next flow as a wake-up and opens the wake-up screen, which opens the voice screen.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceWakeupRoutingTest {

    @Test
    public void theWakeupBroadcastOpensTheWakeupScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.firstStart(app);
        app.sendBroadcast(new Intent(TaskManagerReceiver.ACTION_VOICE_WAKEUP).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(WakeUpActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(IntegratedFlowManager.getIsWakeup());
        WakeUpActivity wakeup = Robolectric.buildActivity(WakeUpActivity.class, next).create().get();
        assertEquals(VoiceDetailactivity.class.getName(),
                shadowOf(wakeup).getNextStartedActivity().getComponent().getClassName());
    }
}
