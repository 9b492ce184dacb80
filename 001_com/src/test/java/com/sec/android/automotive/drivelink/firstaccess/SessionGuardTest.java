package com.sec.android.automotive.drivelink.firstaccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.StatusBarManager;
import android.content.Context;
import android.content.Intent;

import com.sec.android.automotive.drivelink.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowStatusBarManager;

/**
 * Session guards, after the first start: the car setup started the guard service, which restricts
 * the quick panel while car mode runs and lifts it when stopped; the ongoing notification opens
 * the screen that only closes itself.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionGuardTest {

    @Test
    public void theStartRestrictsTheQuickPanelAndTheOngoingNotificationOpensNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.firstStart(app);
        Intent guard = null;
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (QuickMenuAccessService.class.getName().equals(started.getComponent().getClassName())) {
                guard = started;
            }
        }
        assertNotNull(guard);

        StatusBarManager statusBarManager = (StatusBarManager) app.getSystemService("statusbar");
        ShadowStatusBarManager statusBar = Shadow.extract(statusBarManager);
        // (installing set up each service once; the panel starts free here)
        statusBarManager.disable(0);
        ServiceController<QuickMenuAccessService> service = Robolectric.buildService(QuickMenuAccessService.class, guard).create();
        assertNotEquals(0, statusBar.getDisableFlags());
        service.destroy();
        assertEquals(0, statusBar.getDisableFlags());

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification ongoing = shadowOf(notifications).getNotification(DisclaimerActivity.ONGOING_NOTIFICATION_ID);
        Intent touched = shadowOf(ongoing.contentIntent).getSavedIntent();
        assertEquals(OngoingNotiActivity.class.getName(), touched.getComponent().getClassName());
        assertTrue(Robolectric.buildActivity(OngoingNotiActivity.class, touched).setup().get().isFinishing());
    }
}
