package com.sec.android.automotive.drivelink.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.Start;
import com.sec.android.automotive.drivelink.settings.ui.SettingsDetailActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The newer home, where the start through the driving warning ends: the settings tile of its app
 * page opens the settings menu.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeSettingsTileTest {

    @Test
    public void theSettingsTileOpensTheSettings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<String> screens = Start.firstStart(app);
        assertEquals(HomeActivity.class.getName(), screens.get(screens.size() - 1));
        Intent opened = clickSettingsTile(app);
        assertEquals(SettingsDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertFalse(Robolectric.buildActivity(SettingsDetailActivity.class, opened).setup().get().isFinishing());
    }

    /** Clicks the settings tile of the home the start ended on; gives the intent it started. */
    public static Intent clickSettingsTile(Application app) {
        HomeActivity home = (HomeActivity) DLApplication.getInstance().getCurrentActivity();
        GridView grid = findShownGrid(home.getWindow().getDecorView());
        assertNotNull(grid);
        int settings = -1;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((HomeApp) grid.getAdapter().getItem(i)).isSettings()) {
                settings = i;
            }
        }
        assertTrue(settings >= 0);
        grid.performItemClick(grid.getAdapter().getView(settings, null, grid), settings, settings);
        return shadowOf(app).getNextStartedActivity();
    }

    /** The page of app tiles on screen. */
    public static GridView findShownGrid(View view) {
        if (view instanceof GridView && view.isShown()) {
            return (GridView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                GridView grid = findShownGrid(group.getChildAt(i));
                if (grid != null) {
                    return grid;
                }
            }
        }
        return null;
    }
}
