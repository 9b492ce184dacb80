package com.sec.android.app.automotive.carmoderemote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
}
