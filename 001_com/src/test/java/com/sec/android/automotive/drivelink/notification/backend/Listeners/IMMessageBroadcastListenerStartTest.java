package com.sec.android.automotive.drivelink.notification.backend.Listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.Start;
import com.sec.android.automotive.drivelink.firstaccess.backend.SettingsDNDHelper;
import com.sec.android.automotive.drivelink.message.ui.MessageComposerActivity;
import com.sec.android.automotive.drivelink.notification.backend.BargeInSallyService;
import com.sec.android.automotive.drivelink.notification.backend.BargeInViewManager;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.ANotification;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.message.IMMessageNotification;
import com.sec.android.automotive.drivelink.notification.backend.view.message.IMMessageDetailLayout;
import com.sec.android.automotive.drivelink.notification.list.backend.CarModeNotificationListenerService;
import com.sec.android.automotive.drivelink.notification.list.backend.CarModeNotificationListenerServiceTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Messenger cards from the launcher: after the first start, a messenger's notification posted to
 * the system listener barges in as the IM message card, whose reply button, tapped while the
 * message is read out, opens the composer on the messenger's reply (a class of its own: the start
 * leaves car mode running for the rest of the class).
 */
@RunWith(RobolectricTestRunner.class)
public class IMMessageBroadcastListenerStartTest {

    @Test
    public void messengerMessageAfterTheFirstStart_bargesInAsIMCardThatReplies() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.firstStart(app);
        // The user let the messenger's notifications through on the notification settings screen.
        SettingsDNDHelper.getInstance().addApplication("com.whatsapp");

        Notification notification = CarModeNotificationListenerServiceTest.whatsAppMessage(app, "Mira");
        Robolectric.setupService(CarModeNotificationListenerService.class).onNotificationPosted(new StatusBarNotification(
                "com.whatsapp", "com.whatsapp", 7, "chat-1", 0, 0, notification, Process.myUserHandle(), null, 1500));
        ANotification top = null;
        for (int i = 0; i < 200 && !(top instanceof IMMessageNotification); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            top = BargeInViewManager.getInstance().getTopLevelNotification();
        }
        assertTrue(top instanceof IMMessageNotification);

        // the card's service shows the IM card with the sender; its reply button opens the composer
        Robolectric.buildService(BargeInSallyService.class, new Intent(BargeInViewManager.ACTION_SHOW_BARGE_IN))
                .create().startCommand(0, 1);
        View card = BargeInViewManager.getInstance().getCurrentBargeInView();
        assertTrue(card instanceof IMMessageDetailLayout);
        assertEquals("Mira", ((TextView) card.findViewById(R.id.call_photo_text)).getText().toString());
        card.findViewById(R.id.dialog_btn_left).performClick();
        Intent composer = null;
        for (int i = 0; i < 200 && composer == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null && new ComponentName(app, MessageComposerActivity.class).equals(started.getComponent())) {
                composer = started;
            }
        }
        assertEquals("Mira", composer.getStringExtra(MessageComposerActivity.EXTRA_CONTACT_NAME));
        assertTrue(composer.getBooleanExtra(MessageComposerActivity.EXTRA_IS_IM_REPLY, false));
    }
}
