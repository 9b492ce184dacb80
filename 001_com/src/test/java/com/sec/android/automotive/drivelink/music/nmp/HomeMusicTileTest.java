package com.sec.android.automotive.drivelink.music.nmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.GridView;

import com.sec.android.automotive.drivelink.Start;
import com.sec.android.automotive.drivelink.home.ui.HomeActivity;
import com.sec.android.automotive.drivelink.home.ui.HomeCommonMusicApp;
import com.sec.android.automotive.drivelink.home.ui.HomeSettingsTileTest;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The newer home, where the start ends, shows a tile for the installed music player; the tile
 * opens the music screen for that player.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeMusicTileTest {

    @Test
    public void theMusicTileOpensThePlayersMusicScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo player = Start.installApp(app, "com.sec.android.app.music");
        List<String> screens = Start.firstStart(app);
        assertEquals(HomeActivity.class.getName(), screens.get(screens.size() - 1));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(app, HomeActivity.class).putExtra("CREATE_HOME_ACTIVITY", true)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(app).getNextStartedActivity() != null) {
        }

        GridView grid = HomeSettingsTileTest.findShownGrid(home.getWindow().getDecorView());
        assertNotNull(grid);
        int music = -1;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (grid.getAdapter().getItem(i) instanceof HomeCommonMusicApp) {
                music = i;
            }
        }
        assertTrue(music >= 0);
        grid.performItemClick(grid.getAdapter().getView(music, null, grid), music, music);

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MusicDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(player.packageName, opened.getStringExtra("LAUNCH_SCREEN"));
    }
}
