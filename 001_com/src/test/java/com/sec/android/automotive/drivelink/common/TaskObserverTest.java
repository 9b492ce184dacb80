package com.sec.android.automotive.drivelink.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.sec.android.automotive.drivelink.Start;
import com.sec.android.automotive.drivelink.common.receiver.TaskManagerReceiver;
import com.sec.android.automotive.drivelink.home.HomeActivity;
import com.sec.android.automotive.drivelink.voice.backend.common.AudioParametersShadow;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * After the first start, with car mode on, leaving the home screen pauses car mode, which starts the task observer;
 * once the voice app reports itself in front, the observer sees it leave the front and tells the
 * task manager so. The task manager receiver turns the chip's wake-up mic off while the voice app is
 * in front and on again once it has left.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AudioParametersShadow.class)
public class TaskObserverTest {

    @Test
    public void leavingTheAppWatchesTheVoiceAppLeaveTheFront() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.firstStart(app);
        Settings.Secure.putInt(app.getContentResolver(), "car_mode_on", 1);
        Robolectric.buildActivity(HomeActivity.class).setup().pause().stop();

        Intent observer = null;
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (DLTaskObserverService.class.getName().equals(started.getComponent().getClassName())) {
                observer = started;
            }
        }
        assertNotNull(observer);
        Robolectric.buildService(DLTaskObserverService.class, observer).create().startCommand(0, 1);
        // paused car mode listens for the wake-up word on the chip (started on a worker thread)
        for (int waited = 0; DLWakeupManager.getIntance().getWakeupState() != DLWakeupManager.BG_WAKEUP_CP; waited += 50) {
            assertTrue("wake-up not started on pause", waited < 5000);
            Thread.sleep(50);
        }

        app.sendBroadcast(new Intent(TaskManagerReceiver.ACTION_S_VOICE_FOREGROUND).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        // the report that the voice app is in front turns the wake-up mic off
        assertEquals(DLWakeupManager.BG_WAKEUP_NONE, DLWakeupManager.getIntance().getWakeupState());
        assertEquals("voice_wakeup_mic=off", lastAudioParameter());
        shadowOf(app).clearBroadcastIntents();
        // the observer looks at the front task every 3 seconds; the voice app is not there
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        boolean left = false;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if (DLTaskObserverService.ACTION_TASK_OBSERVER.equals(sent.getAction())) {
                assertEquals("com.belviren.midas", sent.getStringExtra(DLTaskObserverService.EXTRA_TASK_PKG_NAME));
                assertEquals(0, sent.getIntExtra(DLTaskObserverService.EXTRA_TASK_STATE, -1));
                left = true;
            }
        }
        assertTrue(left);
        // the report that it left the front turns the wake-up mic back on
        assertEquals(DLWakeupManager.BG_WAKEUP_CP, DLWakeupManager.getIntance().getWakeupState());
        assertEquals("voice_wakeup_mic=on", lastAudioParameter());
    }

    private static String lastAudioParameter() {
        return AudioParametersShadow.parameters.get(AudioParametersShadow.parameters.size() - 1);
    }
}
