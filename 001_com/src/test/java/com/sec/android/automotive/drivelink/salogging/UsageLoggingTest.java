package com.sec.android.automotive.drivelink.salogging;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.sec.android.automotive.drivelink.location.ui.LocationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Usage logging: a screen that is shown logs its view under its screen ID.
 */
@RunWith(RobolectricTestRunner.class)
public class UsageLoggingTest {

    @Test
    public void locationHubLogsTheViewOfItsSuggestions() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocationActivity.class);
        Robolectric.buildActivity(LocationActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();

        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DRIVELINK_SALogging")) {
            logged |= item.msg.equals("view screen=603 name=Locations_Others");
        }
        assertTrue(logged);
    }
}
