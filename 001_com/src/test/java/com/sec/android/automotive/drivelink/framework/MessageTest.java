package com.sec.android.automotive.drivelink.framework;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.SmsManager;

import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceDataFactory;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Messages: the unread count over the SMS inbox and MMS, and sending a text through the SMS
 * manager.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    private final List<Object[]> mEvents = new ArrayList<Object[]>();

    @After
    public void stop() {
        FrameworkTestSupport.stopFramework();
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
        DriveLinkServiceInterface service = FrameworkTestSupport.startFramework();
        service.setOnDriveLinkMessageListener(FrameworkTestSupport.recorder(DriveLinkServiceInterface.OnDriveLinkMessageListener.class, mEvents));

        service.requestUnreadMessageCount(context);
        assertEquals(3, FrameworkTestSupport.answer(mEvents, "onResponseRequestUnreadMessageCount"));

        service.requestSendMessage(context, DriveLinkServiceDataFactory.createDLMessage("+4930123456", "On my way"));
        ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("+4930123456", sent.getDestinationAddress());
        assertEquals("On my way", sent.getText());
    }
}
