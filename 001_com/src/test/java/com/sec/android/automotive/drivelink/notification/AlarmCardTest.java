package com.sec.android.automotive.drivelink.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.framework.manager.notification.broadcast.DLAlarmInfoImp;
import com.sec.android.automotive.drivelink.notification.view.NotificationAlarmDialogView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An alarm going off while car mode is in front, on the voice flows' main screen: the
 * notification center opens the notification screen on a full-screen alarm card, whose Stop
 * button tells the clock to stop that alarm.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmCardTest {

    @Test
    public void alarmCardStopButtonStopsTheAlarm() throws Exception {
        Application app = MessageCardTest.openVoiceMainScreen();

        NotificationCenter.getInstance(app).onNotifyAlarm(new DLAlarmInfoImp(4, System.currentTimeMillis(), true, "Gym"));
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup cards = MessageCardTest.shownCards(app);
        assertTrue(cards.getChildAt(0) instanceof NotificationAlarmDialogView);

        cards.getChildAt(0).findViewById(R.id.button1).performClick();

        Intent stop = shadowOf(app).getBroadcastIntents().stream()
                .filter(sent -> "com.samsung.sec.android.clockpackage.DIRECT_ALARM_STOP".equals(sent.getAction()))
                .findFirst().orElse(null);
        assertNotNull("alarm stop sent", stop);
        assertEquals(4, stop.getIntExtra("_id", 0));
        assertTrue(stop.getBooleanExtra("bDismiss", false));
    }
}
