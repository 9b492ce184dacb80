package com.sec.android.automotive.drivelink.notification.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.framework.TableProvider;
import com.sec.android.automotive.drivelink.notification.list.backend.CarModeNotificationListenerService;
import com.sec.android.automotive.drivelink.notification.list.backend.NotificationListManager;
import com.sec.android.automotive.drivelink.phone.ui.PhoneDetailActivity;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The notification list screen, as the global navigation bar's notification button opens it: its
 * header switch turns do-not-disturb on, back from the private mode setting its title opens
 * returns to the list, clear all empties the list, and a missed call's row opens the recent calls.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {

    @After
    public void stop() {
        NotificationListManager.getInstance().stopService(RuntimeEnvironment.getApplication());
    }

    /** Car mode's start starts the notification list; then the apps post their notifications. */
    private static void post(String packageName, int id, String title, String text) {
        Application app = RuntimeEnvironment.getApplication();
        NotificationListManager.getInstance().startService(app);
        Notification notification = new Notification.Builder(app, "x").setContentTitle(title).setContentText(text).build();
        Robolectric.setupService(CarModeNotificationListenerService.class).onNotificationPosted(
                new StatusBarNotification(packageName, packageName, id, null, 0, 0, notification,
                        Process.myUserHandle(), null, System.currentTimeMillis() + 1000));
        ShadowLooper.idleMainLooper();
    }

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

    @Test
    public void clearAll_emptiesTheList() {
        Application app = RuntimeEnvironment.getApplication();
        post("com.example.news", 1, "Headlines", "Rain later");
        post("com.samsung.android.calendar", 2, "Dentist", "10:00");
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class,
                new Intent(app, NotificationActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();

        screen.findViewById(R.id.clear_all_btn).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(0, NotificationListManager.getInstance().getNotificationList().size());
        assertEquals(View.GONE, screen.findViewById(R.id.clear_all_btn).getVisibility());
    }

    @Test
    public void missedCallRow_opensTheRecentCalls() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(TableProvider.class, "call_log")
                .table("/calls", "calls", "_id INTEGER PRIMARY KEY, number TEXT, name TEXT, date INTEGER, type INTEGER, photo_uri TEXT")
                .row("calls", "number", "0302", "name", "Ben", "date", 3000, "type", 3);
        post("com.samsung.android.dialer", 3, "Missed call", "Ben");
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class,
                new Intent(app, NotificationActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        ListView rows = screen.findViewById(R.id.notification_list_view);
        rows.measure(1000, 2000);
        rows.layout(0, 0, 1000, 2000);
        rows.getChildAt(1).performClick();

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(PhoneDetailActivity.class.getName(), opened.getComponent().getClassName());
        PhoneDetailActivity calls = Robolectric.buildActivity(PhoneDetailActivity.class, opened).setup().get();
        RecyclerView list = calls.findViewById(R.id.phone_detail_list);
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        assertEquals("Ben", ((TextView) list.getChildAt(0).findViewById(R.id.primary)).getText().toString());
    }
}
