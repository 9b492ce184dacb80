package com.ixnotec.sample.util.message;

import static org.junit.Assert.assertEquals;

import com.sec.android.automotive.drivelink.framework.TableProvider;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The message screens' outgoing list: the latest texts of the sent box, not of the inbox. */
@RunWith(RobolectricTestRunner.class)
public class OutMessagesTest {

    @Test
    public void lastOutMessagesAreTheSentTexts() {
        String columns = "_id INTEGER PRIMARY KEY, address TEXT, body TEXT, subject TEXT, date INTEGER, type INTEGER, read INTEGER";
        Robolectric.setupContentProvider(TableProvider.class, "sms")
                .table("/inbox", "inbox", columns).table("/sent", "sent", columns)
                .row("inbox", "address", "+3164160001", "body", "received text", "date", 1000L, "type", 1, "read", 1)
                .row("sent", "address", "+3164160002", "body", "sent text", "date", 2000L, "type", 2, "read", 1);

        List<Message> out = MessageUtil.getLastNOutMessages(RuntimeEnvironment.getApplication(), 50);

        assertEquals(1, out.size());
        assertEquals("sent text", out.get(0).getBody());
        assertEquals("+3164160002", out.get(0).getContactNumber());
        assertEquals("SMS", out.get(0).getType());
    }
}
