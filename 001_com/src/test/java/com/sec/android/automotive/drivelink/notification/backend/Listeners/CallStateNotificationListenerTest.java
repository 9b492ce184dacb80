package com.sec.android.automotive.drivelink.notification.backend.Listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.sec.android.automotive.drivelink.notification.backend.BargeInViewManager;
import com.sec.android.automotive.drivelink.notification.backend.CarModeNotificationManager;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.call.IncomingCallNotification;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.call.InCallNotification;
import com.sec.android.automotive.drivelink.phone.backend.PhoneCallData;
import com.sec.android.automotive.drivelink.phone.backend.PhoneManager;
import com.sec.android.automotive.drivelink.phone.backend.PhoneService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CallStateNotificationListenerTest {

    /** Stands in for PhoneService: keeps the messenger PhoneManager registers for call states. */
    private Messenger mPhoneManagerMessenger;

    private void report(int state, String number, int incoming) throws RemoteException {
        PhoneCallData call = new PhoneCallData();
        call.setNumber(number);
        call.setState(state);
        call.setIncoming(incoming);
        Message msg = Message.obtain(null, state);
        Bundle data = new Bundle();
        data.putParcelable(PhoneService.CALL_DETAILS, call);
        msg.setData(data);
        mPhoneManagerMessenger.send(msg);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void ringingThenAnsweredCall_showsIncomingThenOngoingCallCard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Messenger service = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == PhoneService.PHONE_ACTION_REGISTER_PHONELISTENER) {
                    mPhoneManagerMessenger = msg.replyTo;
                }
            }
        });
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, PhoneService.class), service.getBinder());

        PhoneManager.getInstance(app).onAppStarted();
        CarModeNotificationManager.getInstance().onAppStarted();
        ShadowLooper.idleMainLooper();

        report(PhoneService.CALL_INCOMING, "+441234567890", 1);
        assertTrue(BargeInViewManager.getInstance().getTopLevelNotification() instanceof IncomingCallNotification);
        assertEquals(1, PhoneManager.getInstance().getTotalCallCount());

        report(PhoneService.CALL_ACTIVE, "+441234567890", 1);
        assertTrue(BargeInViewManager.getInstance().getTopLevelNotification() instanceof InCallNotification);
    }
}
