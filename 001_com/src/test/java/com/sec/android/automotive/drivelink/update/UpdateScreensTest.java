package com.sec.android.automotive.drivelink.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The update screen the home opens when the store holds a newer version: "update now" closes it
 * and opens the progress screen.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateScreensTest {

    @Test
    public void updateNowOpensTheProgressScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.firstStart(app);

        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class,
                new Intent(app, UpdateActivity.class)).setup().get();
        update.findViewById(R.id.bt_update).performClick();
        assertTrue(update.isFinishing());

        Intent progress = shadowOf(update).getNextStartedActivity();
        assertEquals(UpdateProgressActivity.class.getName(), progress.getComponent().getClassName());
        assertFalse(Robolectric.buildActivity(UpdateProgressActivity.class, progress).setup().get().isFinishing());
    }
}
