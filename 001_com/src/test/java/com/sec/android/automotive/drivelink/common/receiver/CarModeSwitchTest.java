package com.sec.android.automotive.drivelink.common.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.sec.android.automotive.drivelink.Start;
import com.sec.android.automotive.drivelink.common.base.BaseSharedPreferences;
import com.sec.android.automotive.drivelink.firstaccess.DisclaimerActivity;
import com.sec.android.automotive.drivelink.firstaccess.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Car mode on and off through the car_mode_on setting and its broadcasts: on opens the driving
 * warning (on a fresh install it hands over to the first access); off tells the screens to finish.
 */
@RunWith(RobolectricTestRunner.class)
public class CarModeSwitchTest {

    @Test
    public void carModeOnLeadsAFreshInstallToTheFirstAccessAndOffFinishesTheScreens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.install(app);
        Settings.Secure.putInt(app.getContentResolver(), "car_mode_on", 1);
        app.sendBroadcast(new Intent("android.settings.CAR_MODE_CHANGED"));
        shadowOf(Looper.getMainLooper()).idle();

        Intent warning = shadowOf(app).getNextStartedActivity();
        assertEquals(DisclaimerActivity.class.getName(), warning.getComponent().getClassName());
        assertEquals(1, Settings.Secure.getInt(app.getContentResolver(), "car_mode_blocking_system_key", 0));

        Robolectric.buildActivity(DisclaimerActivity.class, warning).setup();
        Intent firstAccess = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), firstAccess.getComponent().getClassName());
        assertTrue(firstAccess.getBooleanExtra("EXTRA_NAME_FIRST_ACCESS", false));

        // the app started from the launcher, then car mode off
        Start.walk(app);
        assertTrue(BaseSharedPreferences.getInstance(app).getValue("PREF_CAR_APP_RUNNING", false));
        shadowOf(app).clearBroadcastIntents();

        Settings.Secure.putInt(app.getContentResolver(), "car_mode_on", 0);
        app.sendBroadcast(new Intent("com.sec.android.automotive.drivelink.CAR_MODE_CHANGED"));
        shadowOf(Looper.getMainLooper()).idle();

        boolean finish = false;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            finish |= "com.sec.android.automotive.drivelink.carmodeoff.finish".equals(sent.getAction());
        }
        assertTrue(finish);
        assertFalse(BaseSharedPreferences.getInstance(app).getValue("PREF_CAR_APP_RUNNING", false));
    }
}
