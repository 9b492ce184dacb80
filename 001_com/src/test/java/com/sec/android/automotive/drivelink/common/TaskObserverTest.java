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

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * After the first start, with car mode on, leaving the home screen pauses car mode, which starts the task observer;
 * once the voice app reports itself in front, the observer sees it leave the front and tells the
 * task manager so.
 */
@RunWith(RobolectricTestRunner.class)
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

        app.sendBroadcast(new Intent(TaskManagerReceiver.ACTION_S_VOICE_FOREGROUND).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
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
    }
}
