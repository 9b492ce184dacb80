package com.ixnotec.sample.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.view.View;

import com.belviren.core.internal.contacts.ContactMatcherTest;
import com.belviren.core.internal.dialogmanager.MicTurnTest;
import com.ixnotec.drivelink.DLAppUiUpdater;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.flow.FlowParams;
import com.sec.android.automotive.drivelink.common.flow.IntegratedFlowManager;
import com.sec.android.automotive.drivelink.Start;
import com.sec.android.automotive.drivelink.home.HomeActivity;
import com.sec.android.automotive.drivelink.phone.PrepareDialActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

import stubserver.AsrServer;

/**
 * "Call John Smith" after the app's first start, spoken through the mic of the voice flows' main
 * screen: the recognition server of the SDK setting answers the turn with a DialPage action, the
 * app's dial page controller hands the name to the contact matcher over the contacts provider,
 * and the one match with one phone starts the DM_DIAL flow (the dial screen) for that contact.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceDialContactTest {

    private AsrServer server;

    @After
    public void tearDown() {
        server.stop();
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void spokenCallReachesTheContactMatcherAndDialsTheContact() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(ContactMatcherTest.ContactsProvider.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(ContactMatcherTest.CallLogProvider.class, CallLog.AUTHORITY);
        ContactMatcherTest.addContact(1, "John Smith", "John", "Smith", false, "555-0101", "2");
        ContactMatcherTest.addContact(2, "Anna Jones", "Anna", "Jones", false, "555-0102", "2");

        server = MicTurnTest.startRecognitionServer("call john smith");
        Start.firstStart(app);
        // Frames come at the pace of the clock, as on a device: the action bar's hourglass turns
        // without end while the turn thinks, and unpaused each frame moves the clock on to the
        // next, so the main looper would never be idle.
        ShadowChoreographer.setPaused(true);
        // the voice flows' main screen, and its action bar's mic
        HomeActivity screen = Robolectric.buildActivity(HomeActivity.class).setup().get();
        MicTurnTest.MicView mic = new MicTurnTest.MicView();
        DLAppUiUpdater.getInstance().addVoiceUiUpdater(mic);
        View micButton = screen.findViewById(R.id.home_actionbar);

        micButton.performClick();
        for (int i = 0; i < 300 && !mic.states.contains("LISTENING"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        Thread.sleep(700);
        micButton.performClick();
        FlowParams dial = null;
        for (int i = 0; i < 500 && dial == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            dial = IntegratedFlowManager.getFlowParams("DM_DIAL");
        }

        assertNotNull("DM_DIAL flow", dial);
        assertEquals("John Smith", dial.mContactMatch.primaryDisplayName);
        assertEquals("5550101", dial.mContactMatch.getPhoneData().get(dial.mUserPhoneTypeIndex).getNormalizedAddress());
        Intent started = shadowOf(app).getNextStartedActivity();
        while (started != null && !PrepareDialActivity.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("dial screen started", started);
    }
}
