package com.sec.android.automotive.drivelink.GlobalNavigationBar;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.Start;
import com.sec.android.automotive.drivelink.home.ui.HomeSettingsTileTest;
import com.sec.android.automotive.drivelink.settings.ui.SettingsDefaultAppsRowItem;
import com.sec.android.automotive.drivelink.settings.ui.SettingsDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The navigation bar's side, chosen in the settings the home's settings tile opens (Display ->
 * Navigation bar position): the running bar moves to that side.
 */
@RunWith(RobolectricTestRunner.class)
public class GlobalNavigationBarPositionTest {

    /** Settings -> Display -> Navigation bar position -> Right moves the running bar to the right. */
    @Test
    public void theBarMovesToTheSideChosenInTheSettings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.firstStart(app);
        View bar = (View) GlobalNavigationBarTest.barButtons(app).get(0).getParent();
        assertEquals(Gravity.LEFT, ((WindowManager.LayoutParams) bar.getLayoutParams()).gravity);

        ActivityController<SettingsDetailActivity> controller = Robolectric.buildActivity(SettingsDetailActivity.class,
                HomeSettingsTileTest.clickSettingsTile(app)).setup();
        SettingsDetailActivity settings = controller.get();
        ((ListView) settings.findViewById(R.id.settings_domain_list)).performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();
        ListView display = (ListView) currentSettingsScreen(settings).getView().findViewById(R.id.list);
        ListAdapter rows = display.getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            if (((SettingsDefaultAppsRowItem) rows.getItem(i)).getMenuTitleEnum() == 29) {
                rows.getView(i, null, display).performClick();
            }
        }
        ShadowLooper.idleMainLooper();
        ListView positions = (ListView) ((ViewGroup) currentSettingsScreen(settings).getView()).getChildAt(1);
        positions.getAdapter().getView(1, null, positions).performClick();
        controller.pause();
        ShadowLooper.idleMainLooper();

        assertEquals(Gravity.RIGHT, ((WindowManager.LayoutParams) bar.getLayoutParams()).gravity);
    }

    private static Fragment currentSettingsScreen(SettingsDetailActivity settings) {
        return settings.getSupportFragmentManager().findFragmentById(R.id.subDomainFragmentContaine);
    }

}
