package com.ixnotec.sample.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.speech.tts.TextToSpeech;
import android.view.View;

import com.belviren.core.internal.audio.TTSEngine;
import com.belviren.core.internal.contacts.ContactMatcherTest;
import com.belviren.core.internal.dialogmanager.MicTurnTest;
import com.ixnotec.drivelink.DLAppUiUpdater;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.flow.FlowParams;
import com.sec.android.automotive.drivelink.common.flow.IntegratedFlowManager;
import com.sec.android.automotive.drivelink.Start;
import com.sec.android.automotive.drivelink.home.HomeActivity;
import com.sec.android.automotive.drivelink.phone.PrepareDialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.AsrServer;

/**
 * "Call John Smith" after the app's first start, spoken through the mic of the voice flows' main
 * screen: the recognition server of the SDK setting answers the turn with a DialPage action, the
 * app's dial page controller hands the name to the contact matcher over the contacts provider,
 * and the one match with one phone starts the DM_DIAL flow (the dial screen) for that contact.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceDialContactTest {

    @Test
    public void spokenCallReachesTheContactMatcherAndDialsTheContact() throws Exception {
        Robolectric.setupContentProvider(ContactMatcherTest.ContactsProvider.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(ContactMatcherTest.CallLogProvider.class, CallLog.AUTHORITY);
        ContactMatcherTest.addContact(1, "John Smith", "John", "Smith", false, "555-0101", "2");
        ContactMatcherTest.addContact(2, "Anna Jones", "Anna", "Jones", false, "555-0102", "2");

        say("call john smith", new MicTurnTest.MicView(),
                () -> IntegratedFlowManager.getFlowParams("DM_DIAL") != null);

        FlowParams dial = IntegratedFlowManager.getFlowParams("DM_DIAL");
        assertNotNull("DM_DIAL flow", dial);
        assertEquals("John Smith", dial.mContactMatch.primaryDisplayName);
        assertEquals("5550101", dial.mContactMatch.getPhoneData().get(dial.mUserPhoneTypeIndex).getNormalizedAddress());
        assertNotNull("dial screen started", started(PrepareDialActivity.class.getName()));
    }

    /**
     * Car mode's first start, the recognition server hearing the words, the device's speech engine
     * up, and a mic turn on the voice flows' main screen shown on the given mic, waited on until
     * done holds; the server then stops.
     */
    public static void say(String words, MicTurnTest.MicView mic, BooleanSupplier done) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AsrServer server = MicTurnTest.startRecognitionServer(words);
        try {
            Start.firstStart(app);
            // each prompt is written by the engine, as in PrepareDialActivityTest
            TextToSpeech speech = TTSEngine.getInstance(app).getTTS();
            shadowOf(speech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
            shadowOf(speech).simulateSynthesizeToFileResult(TextToSpeech.SUCCESS);
            // Frames come at the pace of the clock, as on a device: the action bar's hourglass turns
            // without end while the turn thinks, and unpaused each frame moves the clock on to the
            // next, so the main looper would never be idle.
            ShadowChoreographer.setPaused(true);
            // the voice flows' main screen, and its action bar's mic
            HomeActivity screen = Robolectric.buildActivity(HomeActivity.class).setup().get();
            DLAppUiUpdater.getInstance().addVoiceUiUpdater(mic);
            View micButton = screen.findViewById(R.id.home_actionbar);

            micButton.performClick();
            for (int i = 0; i < 300 && !mic.states.contains("LISTENING"); i++) {
                idle();
            }
            Thread.sleep(700);
            micButton.performClick();
            for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
                idle();
            }
        } finally {
            server.stop();
            ShadowAudioRecord.clearSource();
        }
    }

    private static void idle() throws InterruptedException {
        Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    /** The next started screen of that class or action, skipping others; null for none. */
    public static Intent started(String which) {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null;) {
            if (which.equals(next.getAction())
                    || next.getComponent() != null && which.equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }
}
