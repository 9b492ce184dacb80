package com.sec.android.automotive.drivelink.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.Start;
import com.sec.android.automotive.drivelink.firstaccess.ui.settings.DraggableGridViewPager;
import com.sec.android.automotive.drivelink.firstaccess.ui.settings.SettingsRearrangeAppsActivity;
import com.sec.android.automotive.drivelink.home.ui.HomeSettingsTileTest;
import com.sec.android.automotive.drivelink.settings.ui.SettingsDetailActivity;
import com.sec.android.automotive.drivelink.settings.ui.SettingsDefaultAppsRowItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The settings menu that the home's settings tile opens: Display -> Rearrange apps opens the
 * rearrange screen with its header and the home's apps on its pager.
 */
@RunWith(RobolectricTestRunner.class)
public class RearrangeAppsSettingsTest {

    @Test
    public void displayRearrangeAppsShowsTheHomeApps() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.firstStart(app);
        SettingsDetailActivity settings = Robolectric.buildActivity(SettingsDetailActivity.class,
                HomeSettingsTileTest.clickSettingsTile(app)).setup().get();

        ((ListView) settings.findViewById(R.id.settings_domain_list)).performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();
        ListView display = (ListView) settings.getSupportFragmentManager()
                .findFragmentById(R.id.subDomainFragmentContaine).getView().findViewById(R.id.list);
        ListAdapter rows = display.getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            if (((SettingsDefaultAppsRowItem) rows.getItem(i)).getMenuTitleEnum() == 23) {
                rows.getView(i, null, display).performClick();
            }
        }
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingsRearrangeAppsActivity.class.getName(), opened.getComponent().getClassName());

        SettingsRearrangeAppsActivity rearrange = Robolectric.buildActivity(SettingsRearrangeAppsActivity.class, opened)
                .setup().get();
        assertEquals(app.getString(R.string.rearrange_apps),
                ((TextView) rearrange.findViewById(R.id.settings_header_view_title)).getText().toString());
        DraggableGridViewPager pager = (DraggableGridViewPager) rearrange.findViewById(R.id.id_1a8);
        assertTrue(pager.getAdapter().getCount() > 0);

        // An app held long and let go where it is goes back to full opacity: it is dropped there.
        ShadowLooper.idleMainLooper();
        View first = pager.getChildAt(0);
        float x = first.getLeft() + first.getWidth() / 2f;
        float y = first.getTop() + first.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0.5f, first.getAlpha(), 0f);
        pager.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(1f, first.getAlpha(), 0f);
    }
}
