package com.sec.android.automotive.drivelink.phone.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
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

        Intent dial = Shadows.shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(dial);
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:01234567", dial.getData().toString());
        assertEquals("com.android.server.telecom", dial.getComponent().getPackageName());
        assertEquals(1, dial.getIntExtra("simSlot", -1));
    }
}
