package com.sec.android.automotive.drivelink.message.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.Start;
import com.sec.android.automotive.drivelink.framework.FrameworkTestSupport;
import com.sec.android.automotive.drivelink.message.DeviceCountryDetector;
import com.sec.android.automotive.drivelink.notification.list.backend.CarModeNotificationListenerService;
import com.sec.android.automotive.drivelink.notification.list.backend.NotificationListManager;
import com.sec.android.automotive.drivelink.notification.ui.NotificationActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTelephony;

/**
 * The messages screen of the notification list: a text's notification, tapped in the list, opens
 * it, and its compose button opens the voice message screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceCountryDetector.class)
public class MessageDetailActivityTest {

    @After
    public void stop() {
        NotificationListManager.getInstance().stopService(RuntimeEnvironment.getApplication());
        FrameworkTestSupport.stopFramework();
    }

    @Test
    public void newMessageRow_opensTheMessages_andComposeOpensTheVoiceMessageScreen() throws Exception {
        ShadowTelephony.ShadowSms.setDefaultSmsPackage("com.samsung.android.messaging");
        Application app = RuntimeEnvironment.getApplication();
        Start.firstStart(app);
        // the messaging app's notification of a received text, after car mode started
        Notification text = new Notification.Builder(app, "messages").setContentTitle("Anna")
                .setContentText("Running late").setGroup("MESSAGE_RECEIVED").build();
        Robolectric.setupService(CarModeNotificationListenerService.class).onNotificationPosted(
                new StatusBarNotification("com.samsung.android.messaging", "com.samsung.android.messaging", 3,
                        "sms", 0, 0, text, Process.myUserHandle(), null, System.currentTimeMillis() + 1000));
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(app).getNextStartedActivity() != null) {
        }

        NotificationActivity list = Robolectric.buildActivity(NotificationActivity.class,
                new Intent(app, NotificationActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView rows = list.findViewById(R.id.notification_list_view);
        rows.measure(1000, 2000);
        rows.layout(0, 0, 1000, 2000);
        View row = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView title = rows.getChildAt(i).findViewById(R.id.noti_list_item_title);
            if (title != null && "Anna".equals(title.getText().toString())) {
                row = rows.getChildAt(i);
            }
        }
        assertNotNull(row);
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), detail.getComponent().getClassName());

        MessageDetailActivity messages = Robolectric.buildActivity(MessageDetailActivity.class, detail).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        messages.findViewById(R.id.compose_btn).performClick();
        Intent compose = shadowOf(app).getNextStartedActivity();
        assertEquals(MessageSearchActivity.class.getName(), compose.getComponent().getClassName());
        MessageSearchActivity voice = Robolectric.buildActivity(MessageSearchActivity.class, compose).setup().get();
        assertEquals(View.VISIBLE, voice.findViewById(R.id.voice_message_keyboard).getVisibility());
    }
}
