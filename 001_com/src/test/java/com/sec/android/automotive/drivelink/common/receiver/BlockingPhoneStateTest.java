package com.sec.android.automotive.drivelink.common.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A call while car mode runs with the voice flows' main screen open (which registers the
 * receiver): the ongoing car mode notification blocks launching car mode during the call, and the
 * call's end is broadcast to the task manager.
 */
@RunWith(RobolectricTestRunner.class)
public class BlockingPhoneStateTest {

    @Test
    public void callBlocksLaunchingAndItsEndIsBroadcast() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.firstStart(app);
        // car mode is on (the system's car mode switch writes the setting)
        Settings.Secure.putInt(app.getContentResolver(), "car_mode_on", 1);
        Class<?> main = DLApplication.getInstance().getMainActivityClass();
        Robolectric.buildActivity(main.asSubclass(android.app.Activity.class)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_OFFHOOK));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shadowOf(notifications).getNotification(7742));
        assertEquals(DuringCallToastReceiver.class.getName(), shadowOf(
                shadowOf(notifications).getNotification(7742).contentIntent).getSavedIntent().getComponent().getClassName());

        shadowOf(app).clearBroadcastIntents();
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE));
        shadowOf(Looper.getMainLooper()).idle();
        boolean callEnd = false;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            callEnd |= "com.sec.android.automotive.drivelink.ACTION_TASK_CALL_END".equals(sent.getAction());
        }
        assertTrue(callEnd);
    }
}
