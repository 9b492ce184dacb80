package com.sec.android.automotive.drivelink.home.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.sec.android.automotive.drivelink.GlobalNavigationBar.GlobalNavigationBarTest;
import com.sec.android.automotive.drivelink.Start;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A navigation app's tile on the newer home: it opens the app, and the navigation bar's home
 * button, pressed over that app, brings the home back.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeNavigationAppTest {

    @Test
    public void theHomeButtonReturnsFromANavigationAppOpenedFromHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.install(app);
        String maps = "com.google.android.apps.maps";
        Start.installApp(app, maps);
        ComponentName mapsMain = new ComponentName(maps, maps + ".MapsActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(mapsMain);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(mapsMain, launcher);
        Start.walk(app);
        List<View> bar = GlobalNavigationBarTest.barButtons(app);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                HomeActivity.getHomeIntent(app)).setup();

        GridView grid = HomeSettingsTileTest.findShownGrid(home.get().getWindow().getDecorView());
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (maps.equals(((HomeApp) grid.getAdapter().getItem(i)).getmPackageName())) {
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(maps, shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        shadowOf(app).clearNextStartedActivities();
        home.pause().stop();

        bar.get(2).performClick();
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), back.getComponent().getClassName());
    }
}
