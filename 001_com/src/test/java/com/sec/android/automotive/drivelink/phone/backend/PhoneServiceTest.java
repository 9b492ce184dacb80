package com.sec.android.automotive.drivelink.phone.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import com.android.internal.telephony.CallManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PhoneServiceTest {

    @Test
    public void dialNumberMessage_startsTheTelecomCallScreenForTheNumber() throws Exception {
        PhoneService service = Robolectric.setupService(PhoneService.class);
        Messenger messenger = new Messenger(service.onBind(new Intent(PhoneService.ACTION_CALL_SERVICE)));

        Message msg = Message.obtain(null, PhoneService.PHONE_ACTION_DIAL_NUMBER);
        Bundle data = new Bundle();
        data.putString(PhoneService.PHONE_VALUE_NUMBER, "01234567");
        data.putString(PhoneService.PHONE_VALUE_SIMNUMBER, "2");
        msg.setData(data);
        messenger.send(msg);
        ShadowLooper.idleMainLooper();

        Intent dial = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(dial);
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:01234567", dial.getData().toString());
        assertEquals("com.android.server.telecom", dial.getComponent().getPackageName());
        assertEquals(1, dial.getIntExtra("simSlot", -1));
    }

    private Application bindPhoneService() {
        Application app = RuntimeEnvironment.getApplication();
        PhoneService service = Robolectric.setupService(PhoneService.class);
        IBinder binder = service.onBind(new Intent(PhoneService.ACTION_CALL_SERVICE));
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, PhoneService.class), binder);
        PhoneManager.getInstance(app).onAppStarted();
        ShadowLooper.idleMainLooper();
        return app;
    }

    @Test
    public void makeCall_countsDownThenPhoneServiceDialsTheNumber() {
        Application app = bindPhoneService();

        PhoneManager.getInstance().makeCall("01234567", true);
        ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS);
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());

        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        Intent dial = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull(dial);
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:01234567", dial.getData().toString());
    }

    @Test
    public void endCall_duringCountdown_cancelsTheCall() {
        Application app = bindPhoneService();

        PhoneManager.getInstance().makeCall("01234567", true);
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        PhoneManager.getInstance().endCall("01234567");
        ShadowLooper.idleMainLooper(6, java.util.concurrent.TimeUnit.SECONDS);
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
    }

    /** Created and then bound, the service keeps no call event registration once unbound. */
    @Test
    public void unbindAfterCreateAndBind_leavesNoCallEventRegistration() {
        Object registrants = ReflectionHelpers.getField(CallManager.getInstance(), "mDisconnectRegistrants");
        int before = ReflectionHelpers.<Integer>callInstanceMethod(registrants, "size");
        PhoneService service = Robolectric.setupService(PhoneService.class);
        Intent intent = new Intent(PhoneService.ACTION_CALL_SERVICE);
        service.onBind(intent);
        service.onUnbind(intent);

        assertEquals(before, (int) ReflectionHelpers.<Integer>callInstanceMethod(registrants, "size"));
    }
}
