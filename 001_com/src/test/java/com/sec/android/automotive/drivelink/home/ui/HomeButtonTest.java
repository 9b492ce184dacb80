package com.sec.android.automotive.drivelink.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.GlobalNavigationBar.GlobalNavigationBar;
import com.sec.android.automotive.drivelink.Start;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The navigation bar's home button on the newer home: it brings the pager back to the first app
 * page, also with the widget screen turned off in the settings.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeButtonTest {

    @Test
    public void theHomeButtonReturnsFromTheSecondAppPageWithoutTheWidgetScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.install(app);
        // Music apps on the phone fill a second page of home apps.
        for (String player : new String[] {"com.sec.android.app.music", "com.ktmusic.geniemusic",
                "com.neowiz.android.bugs", "deezer.android.app"}) {
            Start.installApp(app, player);
        }
        // The widget screen turned off in the settings (Display -> Widget screen).
        SettingsManager.getInstance().getPersistenceHelper().setZeroPageMode(false);
        List<String> screens = Start.walk(app);
        assertEquals(HomeActivity.class.getName(), screens.get(screens.size() - 1));
        HomeActivity home = (HomeActivity) DLApplication.getInstance().getCurrentActivity();
        ViewPager pager = (ViewPager) home.findViewById(R.id.viewpager);
        assertTrue(pager.getAdapter().getCount() > 1);
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();

        thirdBarButton(app).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pager.getCurrentItem());
    }

    /** The home button of the bar that car mode started beside the home. */
    private static View thirdBarButton(Application app) {
        Intent bar = null;
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (started.getComponent() != null
                    && GlobalNavigationBar.class.getName().equals(started.getComponent().getClassName())) {
                bar = started;
            }
        }
        assertNotNull(bar);
        GlobalNavigationBar service = Robolectric.buildService(GlobalNavigationBar.class, bar).create().get();
        List<View> buttons = new ArrayList<>();
        ShadowWindowManagerImpl windows = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
        for (View root : windows.getViews()) {
            if (root.getContext() == service) {
                collectButtons(root, buttons);
            }
        }
        assertEquals(3, buttons.size());
        return buttons.get(2);
    }

    private static void collectButtons(View view, List<View> buttons) {
        if (view instanceof ImageButton) {
            buttons.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectButtons(group.getChildAt(i), buttons);
            }
        }
    }
}
