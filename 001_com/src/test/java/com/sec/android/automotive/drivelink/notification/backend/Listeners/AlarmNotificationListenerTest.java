package com.sec.android.automotive.drivelink.notification.backend.Listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.sec.android.automotive.drivelink.framework.TableProvider;
import com.sec.android.automotive.drivelink.notification.backend.AlarmUtil;
import com.sec.android.automotive.drivelink.notification.backend.BargeInViewManager;
import com.sec.android.automotive.drivelink.notification.backend.CarModeNotificationManager;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.AlarmData;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Alarm cards: once car mode has started (InitCarmode starts CarModeNotificationManager), the
 * clock's alarm alert is read from the clock's alarm provider; it is kept aside while the first
 * access blocks cards and barges in as an alarm card once the home screen releases them.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmNotificationListenerTest {

    @Test
    public void alarmAlertInCarMode_showsTheAlarmCardOnceFirstAccessReleasesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(TableProvider.class, "com.samsung.sec.android.clockpackage")
                .table("/alarm", "alarm", "_id INTEGER PRIMARY KEY, name TEXT, alerttime INTEGER, snzactive INTEGER, snzduration INTEGER")
                .row("alarm", "_id", 3, "name", "School run", "alerttime", 1500, "snzactive", 1, "snzduration", 5);
        SettingsManager.getInstance().getPersistenceHelper().setInitialSetupCompletedStatus(true);
        CarModeNotificationManager.getInstance().onAppStarted();
        ShadowLooper.idleMainLooper();

        app.sendBroadcast(new Intent(AlarmUtil.ALARM_ALERT_ACTION).putExtra(AlarmUtil.EXTRA_ALARM_ID, 3));
        ShadowLooper.idleMainLooper();
        assertNull(BargeInViewManager.getInstance().getTopLevelNotification());

        BargeInViewManager.getInstance().unblockFirstAccessNotifications();
        ShadowLooper.idleMainLooper();

        assertTrue(BargeInViewManager.getInstance().getTopLevelNotification() instanceof AlarmData);
        AlarmData alarm = (AlarmData) BargeInViewManager.getInstance().getTopLevelNotification();
        assertEquals("School run", alarm.getAlarmName());
        assertEquals(1500L, alarm.getAlertTime());
    }
}
