package com.sec.android.automotive.drivelink.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;

import com.sec.android.automotive.drivelink.Start;
import com.sec.android.automotive.drivelink.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Leaving the voice flows' home (home.HomeActivity) with back puts back the ringer mode saved
 * before car mode changed it; with none saved the user's ringer stays as it is.
 */
@RunWith(RobolectricTestRunner.class)
public class RingerModeRestoreTest {

    @Test
    public void backOnTheHomeKeepsTheRingerWhenNoneWasSaved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.install(app);
        Start.walk(app);
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the screens of the first start
        }
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.onBackPressed();

        assertTrue(home.isFinishing());
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
    }
}
