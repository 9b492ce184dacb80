package com.ixnotec.sample.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.provider.CallLog;
import android.provider.ContactsContract;

import com.belviren.core.internal.contacts.ContactMatcherTest;
import com.belviren.core.internal.dialogmanager.MicTurnTest;
import com.sec.android.automotive.drivelink.common.flow.FlowParams;
import com.sec.android.automotive.drivelink.common.flow.IntegratedFlowManager;
import com.sec.android.automotive.drivelink.message.MessageComposerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * "Send a message to NAME saying TEXT" after the app's first start, spoken through the mic of the
 * voice flows' main screen: the recognition server of the SDK setting answers with a message page,
 * whose controller matches the name over the contacts provider and opens the message composer's
 * flow on that contact with the text. Each spoken turn of this kind has a class of its own, as
 * the start runs once in a test JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class SpokenMessageActionsTest {

    @Test
    public void spokenMessageToAContactOpensTheComposerWithTheContactAndTheText() throws Exception {
        Robolectric.setupContentProvider(ContactMatcherTest.ContactsProvider.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(ContactMatcherTest.CallLogProvider.class, CallLog.AUTHORITY);
        ContactMatcherTest.addContact(1, "John Smith", "John", "Smith", false, "555-0101", "2");
        ContactMatcherTest.addContact(2, "Anna Jones", "Anna", "Jones", false, "555-0102", "2");

        VoiceDialContactTest.say("send a message to Anna Jones saying running late", new MicTurnTest.MicView(),
                () -> IntegratedFlowManager.getFlowParams("DM_SMS_COMPLETE") != null);

        FlowParams message = IntegratedFlowManager.getFlowParams("DM_SMS_COMPLETE");
        assertEquals("Anna Jones", message.mContactMatch.primaryDisplayName);
        assertEquals("running late", message.mMessageText);
        assertNotNull("composer started", VoiceDialContactTest.started(MessageComposerActivity.class.getName()));
    }
}
