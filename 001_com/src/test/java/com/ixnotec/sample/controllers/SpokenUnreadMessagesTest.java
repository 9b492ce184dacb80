package com.ixnotec.sample.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.belviren.core.internal.dialogmanager.MicTurnTest;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.flow.IntegratedFlowManager;
import com.sec.android.automotive.drivelink.framework.TableProvider;
import com.sec.android.automotive.drivelink.message.MessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * "Read my messages" after the app's first start, spoken through the mic of the voice flows' main
 * screen: the recognition server of the SDK setting answers with the unread messages widget, whose
 * handler opens the inbox flow's message screen with the prompt that says how many texts are new.
 */
@RunWith(RobolectricTestRunner.class)
public class SpokenUnreadMessagesTest {

    @Test
    public void spokenReadMessagesOpensTheInboxWithHowManyAreNew() throws Exception {
        // two unread texts in one thread in the device's message store
        Robolectric.setupContentProvider(TableProvider.class, "sms")
                .table("", "sms", "_id INTEGER PRIMARY KEY, thread_id INTEGER, date INTEGER, type INTEGER, read INTEGER")
                .row("sms", "thread_id", 4, "date", 1000, "type", 1, "read", 0)
                .row("sms", "thread_id", 4, "date", 2000, "type", 1, "read", 0);
        Robolectric.setupContentProvider(TableProvider.class, "mms")
                .table("", "mms", "_id INTEGER PRIMARY KEY, thread_id INTEGER, date INTEGER, msg_box INTEGER, read INTEGER");
        Robolectric.setupContentProvider(TableProvider.class, "mms-sms")
                .table("/conversations", "threads", "_id INTEGER, date INTEGER, unread_count INTEGER, recipient_ids INTEGER")
                .table("/canonical-addresses", "addresses", "_id INTEGER, address TEXT")
                .row("threads", "_id", 4, "date", 2000, "unread_count", 2, "recipient_ids", 7)
                .row("addresses", "_id", 7, "address", "+4930123451");

        VoiceDialContactTest.say("read my messages", new MicTurnTest.MicView(),
                () -> IntegratedFlowManager.getFlowParams("DM_SMS_INBOX") != null);

        Application app = RuntimeEnvironment.getApplication();
        assertEquals(app.getString(R.string.car_sms_choose_message_tts, app.getString(R.string.car_sms_new_message, 2)),
                IntegratedFlowManager.getFlowParams("DM_SMS_INBOX").mPromptString);
        assertNotNull("inbox started", VoiceDialContactTest.started(MessageActivity.class.getName()));
    }
}
