package com.sec.android.automotive.drivelink.global;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.sec.android.automotive.drivelink.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A reboot ends every task: the boot broadcast finds no task of the app running and switches the
 * car mode setting back off.
 */
@RunWith(RobolectricTestRunner.class)
public class BootCompleteTest {

    @Test
    public void bootWithNoCarModeTaskSwitchesCarModeOff() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.firstStart(app);
        // car mode is on (the system's car mode switch writes the setting)
        Settings.Secure.putInt(app.getContentResolver(), "car_mode_on", 1);

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, Settings.Secure.getInt(app.getContentResolver(), "car_mode_on"));
    }
}
