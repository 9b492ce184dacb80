package com.sec.android.automotive.drivelink.notification.ui;

import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;
import android.widget.Switch;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.Start;
import com.sec.android.automotive.drivelink.notification.backend.AlarmUtil;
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
 * Do-not-disturb turned on in the notification list screen after the start: the car mode
 * notification listeners are updated at once, so a clock alarm no longer barges in as a card (a
 * class of its own: the start leaves car mode running for the rest of the class).
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationListDoNotDisturbStartTest {

    @Test
    public void doNotDisturbSwitchedOn_alarmAlertNoLongerBargesIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.firstStart(app);

        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class,
                new Intent(app, NotificationActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        ((Switch) screen.findViewById(R.id.switch_view)).performClick();
        ShadowLooper.idleMainLooper();

        app.sendBroadcast(new Intent(AlarmUtil.ALARM_ALERT_ACTION).putExtra(AlarmUtil.EXTRA_ALARM_ID, 4));
        ANotification top = null;
        for (int i = 0; i < 100 && !(top instanceof AlarmData); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            top = BargeInViewManager.getInstance().getTopLevelNotification();
        }

        assertFalse(top instanceof AlarmData);
    }
}
