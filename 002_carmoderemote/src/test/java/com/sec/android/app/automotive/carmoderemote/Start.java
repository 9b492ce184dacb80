package com.sec.android.app.automotive.carmoderemote;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the companion app as the car mode app does: the START broadcast to MyReceiver. */
@RunWith(RobolectricTestRunner.class)
public class Start {
    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(Start.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putInt(app.getContentResolver(), "car_mode_on", 1);
        System.out.println("car_mode_on = 1; sending START_SERVICE to MyReceiver");
        app.sendBroadcast(new Intent("com.sec.android.app.automotive.carmoderemote.START_SERVICE"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        System.out.println("started: " + started.getComponent().getClassName());
        // As on a device, onCreate and onStartCommand run back to back, before the service's own
        // messages.
        DeathCheckService service = Robolectric.buildService(DeathCheckService.class, started).get();
        service.onCreate();
        service.onStartCommand(started, 0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("car_mode_on = " + Settings.Secure.getInt(app.getContentResolver(), "car_mode_on", -1));
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            System.out.println("broadcast: " + i.getAction());
        }
    }
}
