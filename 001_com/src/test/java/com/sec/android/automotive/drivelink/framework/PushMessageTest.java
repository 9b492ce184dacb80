package com.sec.android.automotive.drivelink.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceSingleton;
import com.sec.android.automotive.drivelink.framework.iface.data.DLMSGInfo;
import com.sec.android.automotive.drivelink.framework.manager.pushmessage.PushMessageBroadcastReceiver;
import com.sec.android.automotive.drivelink.framework.manager.pushmessage.PushMessageService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * A push for a location group reaches the app through the push receiver and service: a friend who
 * accepted a location request is notified as a location share.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    private final List<Object[]> mEvents = new ArrayList<Object[]>();

    @After
    public void stop() {
        Context context = RuntimeEnvironment.getApplication();
        DriveLinkServiceSingleton.getDriveLinkServiceInterface().unregisterNotification(context);
        FrameworkTestSupport.stopFramework();
    }

    private Intent push(String statusCode) {
        return new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message_type", "gcm")
                .putExtra("gcmPush", "{\"groupId\":\"77\",\"groupType\":\"1\",\"user\":{\"phoneNumber\":\"01701234567\",\"statusCode\":" + statusCode + "}}");
    }

    @Test
    public void acceptedLocationRequestIsNotifiedAsShare() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PushMessageService pushService = FrameworkTestSupport.bindPushMessageService();
        DLApplication.getInstance().init();
        DriveLinkServiceInterface service = DriveLinkServiceSingleton.getDriveLinkServiceInterface();
        service.setOnDriveLinkNotificationListener(
                FrameworkTestSupport.recorder(DriveLinkServiceInterface.OnDriveLinkNotificationListener.class, mEvents));
        service.registerNotification(context, false, false, false, true, false);
        // the service connection is made when the framework starts
        FrameworkTestSupport.idleUntil(() -> true);

        // a friend who rejected is not notified; one who accepted is
        for (String statusCode : new String[] {"2", "1"}) {
            new PushMessageBroadcastReceiver().onReceive(context, push(statusCode));
            Intent started = shadowOf((Application) context).getNextStartedService();
            while (started != null && !started.hasExtra("gcmPush")) {
                started = shadowOf((Application) context).getNextStartedService();
            }
            assertNotNull(started);
            assertEquals(PushMessageService.class.getName(), started.getComponent().getClassName());
            pushService.onStartCommand(started, 0, 1);
        }
        FrameworkTestSupport.idleUntil(() -> !mEvents.isEmpty());

        assertEquals(1, mEvents.size());
        assertEquals("onNotifyLocationShare", mEvents.get(0)[0]);
        Object[] args = (Object[]) mEvents.get(0)[2];
        assertEquals("01701234567", ((DLMSGInfo) args[0]).getPhoneNumber());
        assertEquals("77", args[1]);
    }
}
