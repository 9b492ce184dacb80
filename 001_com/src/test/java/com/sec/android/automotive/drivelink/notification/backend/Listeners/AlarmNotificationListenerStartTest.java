package com.sec.android.automotive.drivelink.notification.backend.Listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.Start;
import com.sec.android.automotive.drivelink.framework.TableProvider;
import com.sec.android.automotive.drivelink.notification.backend.AlarmUtil;
import com.sec.android.automotive.drivelink.notification.backend.BargeInSallyService;
import com.sec.android.automotive.drivelink.notification.backend.BargeInViewManager;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.ANotification;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.AlarmData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Alarm cards from the launcher: the first access ends on the home screen with the initial setup
 * marked complete, so the clock's alarm alert barges in as the alarm card, whose dismiss button
 * stops the alarm (a class of its own:
 * the start leaves car mode running for the rest of the class).
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmNotificationListenerStartTest {

    @Test
    public void alarmAlertAfterTheFirstStart_bargesInAsAlarmCard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(TableProvider.class, "com.samsung.sec.android.clockpackage")
                .table("/alarm", "alarm", "_id INTEGER PRIMARY KEY, name TEXT, alerttime INTEGER, snzactive INTEGER, snzduration INTEGER")
                .row("alarm", "_id", 4, "name", "Gym", "alerttime", 2500, "snzactive", 0, "snzduration", 5);
        Start.firstStart(app);

        app.sendBroadcast(new Intent(AlarmUtil.ALARM_ALERT_ACTION).putExtra(AlarmUtil.EXTRA_ALARM_ID, 4));
        ANotification top = null;
        for (int i = 0; i < 200 && !(top instanceof AlarmData); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            top = BargeInViewManager.getInstance().getTopLevelNotification();
        }

        assertTrue(top instanceof AlarmData);
        assertEquals("Gym", ((AlarmData) top).getAlarmName());

        // the card's service shows it; its dismiss button tells the clock to stop the alarm
        Robolectric.buildService(BargeInSallyService.class, new Intent(BargeInViewManager.ACTION_SHOW_BARGE_IN))
                .create().startCommand(0, 1);
        BargeInViewManager.getInstance().getCurrentBargeInView().findViewById(R.id.dialog_btn_right).performClick();
        Intent stop = shadowOf(app).getBroadcastIntents().stream()
                .filter(sent -> AlarmUtil.ALARM_STOP_ACTION.equals(sent.getAction())).findFirst().get();
        assertEquals(4, stop.getIntExtra(AlarmUtil.EXTRA_ALARM_ID, 0));
    }
}
