package com.samsung.sophie.smartnotilib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.support.v4.content.LocalBroadcastManager;

import com.sec.android.automotive.drivelink.firstaccess.backend.SettingsDNDHelper;
import com.sec.android.automotive.drivelink.notification.list.backend.CarModeNotificationListenerService;
import com.sec.android.automotive.drivelink.notification.list.backend.NotificationListManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Smart notification analysis of an incoming notification: a messenger notification posted to car
 * mode's notification listener reaches the app with only the sentence that matters (the first
 * matching rule of the library's raw resources gives type, level and the highlighted sentence; a
 * message no rule matches stays NONE and whole).
 */
@RunWith(RobolectricTestRunner.class)
public class SmartNotificationTest {

    @Test
    public void messengerNotificationArrivesWithItsHighlightedSentence() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationListManager.getInstance().startService(context);
        SettingsDNDHelper.getInstance().addApplication("com.viber.voip");
        final List<Intent> received = new ArrayList<Intent>();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter("IMMessageReceiver"));

        Notification notification = new Notification.Builder(context, "messages")
                .setSmallIcon(android.R.drawable.sym_def_app_icon)
                .setContentTitle("Bank")
                .setContentText("Welcome back. Your verification code is 482913. Do not share it.")
                .build();
        StatusBarNotification sbn = new StatusBarNotification("com.viber.voip", "com.viber.voip", 7, null, 0, 0,
                notification, Process.myUserHandle(), null, 1500L);
        CarModeNotificationListenerService service =
                Robolectric.buildService(CarModeNotificationListenerService.class).create().get();
        service.onNotificationPosted(sbn);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, received.size());
        assertEquals("Bank", received.get(0).getStringExtra("title"));
        assertEquals("Your verification code is 482913.", received.get(0).getStringExtra("text"));
    }

    @Test
    public void verificationCodeIsHighAndUnmatchedMessageStaysWhole() throws Exception {
        AnalyzedNotification analyzed = SmartNotification.getInstance().analyzeNotification(
                "com.whatsapp", "Bank", "Welcome back. Your verification code is 482913. Do not share it.");
        assertEquals(NotificationType.VERIFICATION_CODE, analyzed.getType());
        assertEquals(NotificationLevel.HIGH, analyzed.getLevel());

        AnalyzedNotification plain = SmartNotification.getInstance().analyzeNotification(
                "com.whatsapp", "Ann", "See you at 5");
        assertEquals(NotificationType.NONE, plain.getType());
        assertEquals("See you at 5", plain.getHighlightedMessage());
    }
}
