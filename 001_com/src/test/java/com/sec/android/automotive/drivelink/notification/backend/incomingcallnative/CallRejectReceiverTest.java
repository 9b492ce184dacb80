package com.sec.android.automotive.drivelink.notification.backend.incomingcallnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.telephony.SmsManager;

import com.sec.android.automotive.drivelink.Start;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSmsManager;

/**
 * Reject with message: with the call reject message switched on in the settings, declining a
 * ringing call from its status bar notification (CallRejectReceiver) rejects it through the
 * phone manager that car mode started, and texts the caller the reject message.
 */
@RunWith(RobolectricTestRunner.class)
public class CallRejectReceiverTest {

    @Test
    public void declineWithRejectMessageOn_textsTheCallerTheRejectMessage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.firstStart(app);
        SettingsManager.getInstance().setAutoReplySettings(true);
        SettingsManager.getInstance().setAutoReplyText("Driving, I will call you back");

        app.sendBroadcast(new Intent(app, CallRejectReceiver.class).putExtra("ph_number", "+441234567890"));
        // The default SIM's SMS manager; ShadowSmsManager records what it sends.
        ShadowSmsManager sms = Shadows.shadowOf(
                SmsManager.getSmsManagerForSubscriptionId(SmsManager.getDefaultSmsSubscriptionId()));
        for (int i = 0; i < 200 && sms.getLastSentMultipartTextMessageParams() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }

        ShadowSmsManager.TextMultipartParams sent = sms.getLastSentMultipartTextMessageParams();
        assertNotNull(sent);
        assertEquals("+441234567890", sent.getDestinationAddress());
        assertEquals("Driving, I will call you back", String.join("", sent.getParts()));
    }
}
