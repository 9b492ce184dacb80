package com.sec.android.app.automotive.carmoderemote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.provider.Settings;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {
    @Test
    public void startEndsCarModeThatIsNoLongerRunningAndStopStopsTheService() {
        Application app = RuntimeEnvironment.getApplication();
        ContentResolver cr = app.getContentResolver();
        Settings.Secure.putInt(cr, "car_mode_on", 1);
        Settings.Secure.putInt(cr, "drive_link_on", 1);
        Settings.Secure.putInt(cr, "drivelink_receive_call", 1);

        app.sendBroadcast(new Intent("com.sec.android.app.automotive.carmoderemote.START_SERVICE"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(DeathCheckService.class.getName(), started.getComponent().getClassName());

        // No task of the car mode app runs, so the first poll ends car mode.
        Robolectric.buildService(DeathCheckService.class, started).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, Settings.Secure.getInt(cr, "car_mode_on", -1));
        assertEquals(0, Settings.Secure.getInt(cr, "drive_link_on", -1));
        assertEquals(0, Settings.Secure.getInt(cr, "drivelink_receive_call", -1));
        List<String> actions = new ArrayList<>();
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            actions.add(i.getAction());
        }
        assertTrue(actions.contains("com.sec.android.automotive.drivelink.CAR_MODE_CHANGED"));
        assertTrue(actions.contains("com.sec.android.automotive.drivelink.DEATH_EXIT"));

        app.sendBroadcast(new Intent("com.sec.android.app.automotive.carmoderemote.STOP_SERVICE"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DeathCheckService.class.getName(),
            shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void carModeStartedAgainAndBoundEndsOnceItsTaskIsGone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContentResolver cr = app.getContentResolver();
        Settings.Secure.putInt(cr, "car_mode_on", 1);
        ActivityManager.RunningTaskInfo carMode = new ActivityManager.RunningTaskInfo();
        carMode.baseActivity = new ComponentName("com.sec.android.automotive.drivelink",
            "com.sec.android.automotive.drivelink.home.ui.HomeActivity");
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(carMode));

        app.sendBroadcast(new Intent("com.sec.android.app.automotive.carmoderemote.START_SERVICE"));
        shadowOf(Looper.getMainLooper()).idle();
        ServiceController<DeathCheckService> service = Robolectric.buildService(
            DeathCheckService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();

        // Car mode starts the service again, binds it and sends its message (what 100).
        app.sendBroadcast(new Intent("com.sec.android.app.automotive.carmoderemote.START_SERVICE"));
        shadowOf(Looper.getMainLooper()).idle();
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        new Messenger(service.get().onBind(new Intent())).send(Message.obtain(null, 100, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, Settings.Secure.getInt(cr, "car_mode_on", -1));

        shadowOf(am).setTasks(Collections.emptyList());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(0, Settings.Secure.getInt(cr, "car_mode_on", -1));
        int deathExits = 0;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if ("com.sec.android.automotive.drivelink.DEATH_EXIT".equals(i.getAction())) {
                deathExits++;
            }
        }
        assertEquals(1, deathExits);
    }
}
