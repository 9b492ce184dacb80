package com.sec.android.automotive.drivelink.phone.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.telephony.SmsManager;

import com.sec.android.automotive.drivelink.Start;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.voice.backend.common.AudioParametersShadow;
import com.sec.android.automotive.drivelink.voice.backend.common.HeadsetPermission;
import com.sec.android.automotive.drivelink.voice.ui.VoiceDetailactivity;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.CommandDispatchTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSmsManager;

import java.util.ArrayList;

import stubserver.SVoiceServer;

/**
 * Reject by voice: while a call rings, the voice screen's "Incoming Call - Reject" answer rejects
 * it through the phone manager, and with the call reject message on the caller gets the message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AudioParametersShadow.class)
public class RejectByVoiceTest {

    /** Stands in for PhoneService: keeps the messenger PhoneManager registers, and what it is asked. */
    private Messenger mPhoneManagerMessenger;
    private final ArrayList<Integer> mActions = new ArrayList<Integer>();

    @Test
    public void rejectByVoiceWithRejectMessageOn_textsTheRingingCaller() throws Exception {
        HeadsetPermission.grant();
        Application app = RuntimeEnvironment.getApplication();
        Messenger service = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                mActions.add(msg.what);
                if (msg.what == PhoneService.PHONE_ACTION_REGISTER_PHONELISTENER) {
                    mPhoneManagerMessenger = msg.replyTo;
                }
            }
        });
        // The real voice framework service asks the recognition server stand-in.
        SVoiceServer server = CommandDispatchTest.startRecognitionServer(null);
        // The call service the phone manager binds to at start is this stand-in (the device's
        // telephony, which the real service listens to, is not there).
        Start.install(app);
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(PhoneService.ACTION_CALL_SERVICE).setClass(app, PhoneService.class),
                new ComponentName(app, PhoneService.class), service.getBinder());
        Start.walk(app);
        ShadowLooper.idleMainLooper();
        SettingsManager.getInstance().setAutoReplySettings(true);
        SettingsManager.getInstance().setAutoReplyText("Driving, I will call you back");

        // A call rings.
        PhoneCallData call = new PhoneCallData();
        call.setNumber("+441234567890");
        call.setState(PhoneService.CALL_INCOMING);
        call.setIncoming(1);
        Message ringing = Message.obtain(null, PhoneService.CALL_INCOMING);
        Bundle data = new Bundle();
        data.putParcelable(PhoneService.CALL_DETAILS, call);
        ringing.setData(data);
        mPhoneManagerMessenger.send(ringing);
        ShadowLooper.idleMainLooper();

        // The voice screen listens, and "reject the call" is said.
        server.hear("reject the call");
        Robolectric.buildActivity(VoiceDetailactivity.class, VoiceDetailactivity.getVoiceIntent(app)).setup();

        ShadowSmsManager sms = Shadows.shadowOf(
                SmsManager.getSmsManagerForSubscriptionId(SmsManager.getDefaultSmsSubscriptionId()));
        for (int i = 0; i < 3000 && sms.getLastSentMultipartTextMessageParams() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        server.stop();

        assertEquals(true, mActions.contains(PhoneService.PHONE_ACTION_REJECT_CALL));
        ShadowSmsManager.TextMultipartParams sent = sms.getLastSentMultipartTextMessageParams();
        assertNotNull(sent);
        assertEquals("+441234567890", sent.getDestinationAddress());
        assertEquals("Driving, I will call you back", String.join("", sent.getParts()));
    }
}
