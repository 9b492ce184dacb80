package com.sec.android.automotive.drivelink.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.provider.Settings;

import com.sec.android.automotive.drivelink.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * After the first start, the connected head unit's terminate action reaches the termination screen
 * through the manifest, and car mode stops.
 */
@RunWith(RobolectricTestRunner.class)
public class MLTerminationActivityTest {

    @Test
    public void theHeadUnitsTerminateActionStopsCarMode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.firstStart(app);
        assertEquals(3, InitCarmode.getInstance().getInitState());
        Intent terminate = new Intent("com.drabefen.android.app.TERMINATE");
        ResolveInfo screen = app.getPackageManager().resolveActivity(terminate, PackageManager.MATCH_DEFAULT_ONLY);
        assertEquals(MLTerminationActivity.class.getName(), screen.activityInfo.name);

        Activity activity = Robolectric.buildActivity(MLTerminationActivity.class,
                terminate.setClassName(app, screen.activityInfo.name)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(-1, InitCarmode.getInstance().getInitState());
        assertEquals(0, Settings.Secure.getInt(app.getContentResolver(), "drive_link_on"));
    }
}
