package com.sec.android.automotive.drivelink.notification.list.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.support.v4.content.LocalBroadcastManager;

import com.sec.android.automotive.drivelink.firstaccess.backend.SettingsDNDHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * Messenger notifications: once car mode has started the notification list, a messenger's
 * notification posted to the system listener is parsed by that messenger's parser and handed on
 * as a message card.
 */
@RunWith(RobolectricTestRunner.class)
public class CarModeNotificationListenerServiceTest {

    @After
    public void stop() {
        NotificationListManager.getInstance().stopService(RuntimeEnvironment.getApplication());
    }

    private final List<Intent> mCards = new ArrayList<Intent>();

    private Application startNotificationList(String messenger) {
        Application app = RuntimeEnvironment.getApplication();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                mCards.add(intent);
            }
        }, new IntentFilter("IMMessageReceiver"));
        // The user let the messenger's notifications through on the notification settings screen.
        SettingsDNDHelper.getInstance().addApplication(messenger);
        // Car mode's start (InitCarmode) starts the notification list.
        NotificationListManager.getInstance().startService(app);
        return app;
    }

    private void post(String messenger, Notification notification, String tag) {
        StatusBarNotification sbn = new StatusBarNotification(messenger, messenger, 7, tag,
                0, 0, notification, Process.myUserHandle(), null, 1500);
        Robolectric.setupService(CarModeNotificationListenerService.class).onNotificationPosted(sbn);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void groupMessageFromMessengerIsHandedOnAsMessageCard() {
        Application app = startNotificationList("com.bbm");

        Notification notification = new Notification.Builder(app, "chat")
                .setContentTitle("Mira")
                .setContentText("Parking at the north gate")
                .setSubText("Hiking club")
                .setWhen(1500)
                .build();
        post("com.bbm", notification, "chat-3");

        assertEquals(1, mCards.size());
        Intent card = mCards.get(0);
        assertEquals("com.bbm", card.getStringExtra("package"));
        assertEquals("Hiking club", card.getStringExtra("title"));
        assertTrue(card.getBooleanExtra("is_from_group", false));
        assertEquals("chat-37", card.getStringExtra("tag"));
        assertEquals(1500L, card.getLongExtra("post_time", 0));
    }

    /**
     * A WhatsApp group message is titled "Group: Sender"; it is answered through the reply of its
     * car extension.
     */
    @Test
    public void whatsAppTitleNamesGroupAndSender() {
        Application app = startNotificationList("com.whatsapp");
        post("com.whatsapp", whatsAppMessage(app, "Hiking club: Mira"), "hiking-club");

        assertEquals(1, mCards.size());
        assertEquals("Hiking club", mCards.get(0).getStringExtra("title"));
        assertTrue(mCards.get(0).getBooleanExtra("is_from_group", false));
        assertEquals("hiking-club", mCards.get(0).getStringExtra("tag"));
    }

    /**
     * A notification with a title and no text, from an app let through that has no parser of its
     * own, is handed on with its title.
     */
    @Test
    public void appNotificationWithoutTextIsHandedOn() {
        Application app = startNotificationList("com.example.maps");
        final List<Intent> appCards = new ArrayList<Intent>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                appCards.add(intent);
            }
        }, new IntentFilter("AppNotificationReceiver"));

        Notification notification = new Notification.Builder(app, "updates")
                .setContentTitle("Map update downloaded")
                .setWhen(1500)
                .build();
        post("com.example.maps", notification, null);

        assertEquals(1, appCards.size());
        assertEquals("com.example.maps", appCards.get(0).getStringExtra("package"));
        assertEquals("Map update downloaded", appCards.get(0).getStringExtra("title"));
    }

    /** A Line notification with a wearable action but no text shows no message card. */
    @Test
    public void lineNotificationWithoutTextShowsNoCard() {
        Application app = startNotificationList("jp.naver.line.android");

        Notification notification = new Notification.Builder(app, "chat")
                .setContentTitle("Mira")
                .setWhen(1500)
                .extend(new Notification.WearableExtender().addAction(new Notification.Action.Builder(null,
                        "Reply", PendingIntent.getBroadcast(app, 0, new Intent("line.REPLY"),
                                PendingIntent.FLAG_MUTABLE)).build()))
                .build();
        post("jp.naver.line.android", notification, null);

        assertEquals(0, mCards.size());
    }

    /** A WhatsApp message "Parking at the north gate" with its car extension's reply. */
    public static Notification whatsAppMessage(Application app, String title) {
        Bundle conversation = new Bundle();
        conversation.putParcelable("on_reply", PendingIntent.getBroadcast(app, 0, new Intent("whatsapp.REPLY"),
                PendingIntent.FLAG_MUTABLE));
        conversation.putParcelable("remote_input", new RemoteInput.Builder("reply").build());
        Bundle car = new Bundle();
        car.putBundle("car_conversation", conversation);
        Notification notification = new Notification.Builder(app, "chat")
                .setContentTitle(title)
                .setContentText("Parking at the north gate")
                .setWhen(1500)
                .build();
        notification.extras.putBundle("android.car.EXTENSIONS", car);
        return notification;
    }
}
