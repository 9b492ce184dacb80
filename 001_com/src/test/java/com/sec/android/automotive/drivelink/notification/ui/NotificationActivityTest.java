package com.sec.android.automotive.drivelink.notification.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.Switch;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The notification list screen, as the global navigation bar's notification button opens it: its
 * header switch turns do-not-disturb on, and back from the private mode setting its title opens
 * returns to the list.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {

    @Test
    public void listScreenSwitch_turnsDoNotDisturbOn() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class,
                new Intent(app, NotificationActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();

        Switch doNotDisturb = (Switch) screen.findViewById(R.id.switch_view);
        assertFalse(doNotDisturb.isChecked());
        doNotDisturb.performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(SettingsManager.getInstance().isDoNotDisturbOn());
    }

    @Test
    public void backFromPrivateModeSetting_returnsToTheList() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class,
                new Intent(app, NotificationActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();

        ((View) screen.findViewById(R.id.switch_view).getParent()).findViewById(R.id.title).performClick();
        ShadowLooper.idleMainLooper();
        screen.onBackPressed();
        ShadowLooper.idleMainLooper();

        View doNotDisturb = screen.findViewById(R.id.switch_view);
        assertNotNull(doNotDisturb);
        assertTrue(doNotDisturb.isShown());
    }
}
