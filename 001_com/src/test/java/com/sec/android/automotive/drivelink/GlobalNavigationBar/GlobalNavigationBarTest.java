package com.sec.android.automotive.drivelink.GlobalNavigationBar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.Start;
import com.sec.android.automotive.drivelink.home.ui.HomeActivity;
import com.sec.android.automotive.drivelink.notification.ui.NotificationActivity;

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
 * The global navigation bar that car mode starts beside the newer home the start ends on: its first
 * button opens the notifications, marked as opened from home.
 */
@RunWith(RobolectricTestRunner.class)
public class GlobalNavigationBarTest {

    @Test
    public void theFirstButtonOpensTheNotifications() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<String> screens = Start.firstStart(app);
        assertEquals(HomeActivity.class.getName(), screens.get(screens.size() - 1));
        assertTrue(DLApplication.getInstance().getCurrentActivity() instanceof HomeActivity);
        barButtons(app).get(0).performClick();

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(NotificationActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("activity_launched_from_homeactivity", false));
    }

    /** The three buttons of the bar service that car mode started beside the home. */
    public static List<View> barButtons(Application app) {
        // The system runs the bar service that car mode started.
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
        return buttons;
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
