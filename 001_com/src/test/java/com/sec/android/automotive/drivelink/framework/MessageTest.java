package com.sec.android.automotive.drivelink.framework;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.telephony.SmsManager;

import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceDataFactory;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceSingleton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSmsManager;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Messages: the unread count over the SMS inbox and MMS, and sending a text through the SMS
 * manager.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageTest {

    private final List<Object[]> mEvents = new ArrayList<Object[]>();

    @After
    public void stop() {
        DriveLinkServiceSingleton.getDriveLinkServiceInterface().terminate(RuntimeEnvironment.getApplication(), null);
        DriveLinkServiceSingleton.delDriveLinkServiceInterface();
    }

    private Object answer(String name) throws Exception {
        FrameworkTestSupport.idleUntil(() -> {
            for (Object[] event : mEvents) {
                if (event[0].equals(name)) {
                    return true;
                }
            }
            return false;
        });
        for (Object[] event : mEvents) {
            if (event[0].equals(name)) {
                return event[1];
            }
        }
        return null;
    }

    @Test
    public void unreadCountAddsUnreadSmsAndMmsAndATextIsSent() throws Exception {
        TableProvider sms = Robolectric.setupContentProvider(TableProvider.class, "sms");
        sms.table("/inbox", "sms", "_id INTEGER PRIMARY KEY, thread_id INTEGER, address TEXT, body TEXT, date INTEGER, read INTEGER, type INTEGER")
                .row("sms", "thread_id", 1, "address", "0301", "body", "hi", "date", 1000, "read", 0, "type", 1)
                .row("sms", "thread_id", 1, "address", "0301", "body", "there", "date", 2000, "read", 0, "type", 1)
                .row("sms", "thread_id", 2, "address", "0302", "body", "old", "date", 500, "read", 1, "type", 1);
        TableProvider mms = Robolectric.setupContentProvider(TableProvider.class, "mms");
        mms.table("", "pdu", "_id INTEGER PRIMARY KEY, thread_id INTEGER, date INTEGER, read INTEGER")
                .row("pdu", "thread_id", 3, "date", 3000, "read", 0)
                .row("pdu", "thread_id", 3, "date", 100, "read", 1);

        Context context = RuntimeEnvironment.getApplication();
        DriveLinkServiceInterface service = DriveLinkServiceSingleton.getDriveLinkServiceInterface();
        FrameworkTestSupport.bindPushMessageService();
        service.initialize(context, null);
        service.setOnDriveLinkMessageListener((DriveLinkServiceInterface.OnDriveLinkMessageListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {DriveLinkServiceInterface.OnDriveLinkMessageListener.class},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return method.invoke(this, args);
                    }
                    mEvents.add(new Object[] {method.getName(), args == null ? null : args[0]});
                    return null;
                }));

        service.requestUnreadMessageCount(context);
        assertEquals(3, answer("onResponseRequestUnreadMessageCount"));

        service.requestSendMessage(context, DriveLinkServiceDataFactory.createDLMessage("+4930123456", "On my way"));
        ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("+4930123456", sent.getDestinationAddress());
        assertEquals("On my way", sent.getText());
    }
}
