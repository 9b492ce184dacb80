package com.sec.android.automotive.drivelink.notification.backend.Listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.sec.android.automotive.drivelink.notification.backend.BargeInViewManager;
import com.sec.android.automotive.drivelink.notification.backend.CarModeNotificationManager;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.call.IncomingCallNotification;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.call.InCallNotification;
import com.sec.android.automotive.drivelink.phone.backend.PhoneCallData;
import com.sec.android.automotive.drivelink.phone.backend.PhoneManager;
import com.sec.android.automotive.drivelink.phone.backend.PhoneService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CallStateNotificationListenerTest {

    /** Stands in for PhoneService: keeps the messenger PhoneManager registers for call states. */
    private Messenger mPhoneManagerMessenger;

    /** Car mode's exit stops its notifications. */
    @After
    public void stopNotifications() {
        CarModeNotificationManager.getInstance().onAppStopped();
    }

    /** Binds the phone service stand-in and runs the managers' start, as car mode's start does. */
    private void startPhoneAndNotifications(Application app) {
        Messenger service = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == PhoneService.PHONE_ACTION_REGISTER_PHONELISTENER) {
                    mPhoneManagerMessenger = msg.replyTo;
                }
            }
        });
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, PhoneService.class), service.getBinder());
        PhoneManager.getInstance(app).onAppStarted();
        CarModeNotificationManager.getInstance().onAppStarted();
        ShadowLooper.idleMainLooper();
    }

    private void report(int state, String number) throws Exception {
        PhoneCallData call = new PhoneCallData();
        call.setNumber(number);
        call.setState(state);
        call.setIncoming(1);
        Message msg = Message.obtain(null, state);
        Bundle data = new Bundle();
        data.putParcelable(PhoneService.CALL_DETAILS, call);
        msg.setData(data);
        mPhoneManagerMessenger.send(msg);
        // the status bar notification is posted on car mode's background thread
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void ringingThenAnsweredCall_showsIncomingThenOngoingCallCard() throws Exception {
        startPhoneAndNotifications(RuntimeEnvironment.getApplication());

        report(PhoneService.CALL_INCOMING, "+441234567890");
        assertTrue(BargeInViewManager.getInstance().getTopLevelNotification() instanceof IncomingCallNotification);
        assertEquals(1, PhoneManager.getInstance().getTotalCallCount());

        report(PhoneService.CALL_ACTIVE, "+441234567890");
        assertTrue(BargeInViewManager.getInstance().getTopLevelNotification() instanceof InCallNotification);
    }

    /** Once car mode's notifications have stopped, a ringing call no longer makes a call card. */
    @Test
    public void afterNotificationsStop_ringingCallShowsNoCard() throws Exception {
        startPhoneAndNotifications(RuntimeEnvironment.getApplication());
        CarModeNotificationManager.getInstance().onAppStopped();

        report(PhoneService.CALL_INCOMING, "+441234567890");
        assertNull(BargeInViewManager.getInstance().getTopLevelNotification());
    }

    /**
     * Car mode shown on the connected car's display: an answered call is also posted to the phone's
     * status bar as an ongoing call with End, and that notification goes once the call has ended.
     */
    @Test
    public void endedCall_removesItsOngoingCallNotification() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        int carDisplay = ShadowDisplayManager.addDisplay("w800dp-h480dp");
        shadowOf(((DisplayManager) app.getSystemService(Context.DISPLAY_SERVICE)).getDisplay(carDisplay))
                .setName("DrabeFenDisplay");
        startPhoneAndNotifications(app);
        NotificationManager statusBar = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        report(PhoneService.CALL_INCOMING, "+441234567890");
        report(PhoneService.CALL_ACTIVE, "+441234567890");
        assertEquals(1, shadowOf(statusBar).getAllNotifications().size());

        report(PhoneService.CALL_DISCONNECTED, "+441234567890");
        assertEquals(0, shadowOf(statusBar).getAllNotifications().size());
    }
}
