package com.sec.android.automotive.drivelink.notification.backend.Listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.sec.android.automotive.drivelink.Start;
import com.sec.android.automotive.drivelink.notification.backend.BargeInViewManager;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.ANotification;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.message.MessageNotification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Incoming SMS read aloud: once car mode has started (the warning screen starts InitCarmode's
 * notification manager), the messaging app's received-message broadcast goes through the
 * do-not-disturb filter and barges in as a message card that the voice flow reads.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageBroadcastListenerTest {

    @Test
    public void smsReceivedInCarMode_bargesInAsMessageCard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.firstStart(app);

        app.sendBroadcast(new Intent("com.android.mms.RECEIVED_MSG").putExtra("msg_type", "sms")
                .putExtra("msgid", 12L).putExtra("msg_body", "Running late")
                .putExtra("msg_address", "+441234567890").putExtra("date", 1500L));
        ANotification top = null;
        for (int i = 0; i < 200 && !(top instanceof MessageNotification); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            top = BargeInViewManager.getInstance().getTopLevelNotification();
        }

        assertTrue(top instanceof MessageNotification);
        MessageNotification card = (MessageNotification) top;
        assertEquals("+441234567890", card.getSenderNumber());
        assertEquals("Running late", card.getDLMessage().getMsgBody());
    }
}
