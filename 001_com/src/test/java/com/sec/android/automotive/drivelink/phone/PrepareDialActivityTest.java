package com.sec.android.automotive.drivelink.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import com.belviren.core.internal.audio.TTSEngine;
import com.belviren.core.internal.contacts.ContactData;
import com.belviren.core.internal.contacts.ContactMatch;
import com.sec.android.automotive.drivelink.Start;
import com.sec.android.automotive.drivelink.common.flow.FlowParams;
import com.sec.android.automotive.drivelink.common.flow.IntegratedFlowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Calling a contact: once the voice dialog (or the phone screen's list) has picked the contact and
 * its number, the DM_DIAL flow opens the dial screen, which speaks the name, counts down and
 * then calls the contact's number.
 */
@RunWith(RobolectricTestRunner.class)
public class PrepareDialActivityTest {

    @Test
    public void dialFlowForAContact_speaksTheNameThenCountsDownAndCallsTheNumber() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.firstStart(app);
        // The device's speech engine comes up and reports each prompt file written (without
        // that report the prompt waits for the engine and the countdown never starts).
        TextToSpeech engine = TTSEngine.getInstance(app).getTTS();
        shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        shadowOf(engine).simulateSynthesizeToFileResult(TextToSpeech.SUCCESS);

        ContactMatch ben = new ContactMatch("Ben", null, 7L, null, false);
        ben.addPhone(new ContactData(ben, ContactData.Kind.Phone, "01707654321", 2, 1));
        FlowParams params = new FlowParams();
        params.mContactMatch = ben;
        IntegratedFlowManager.setIntegratedFlow("DM_DIAL", params);
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(PrepareDialActivity.class.getName(), dial.getComponent().getClassName());

        Robolectric.buildActivity(PrepareDialActivity.class, dial).setup();
        for (int i = 0; i < 300 && shadowOf(engine).getLastSynthesizeToFileText() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }

        assertTrue(shadowOf(engine).getLastSynthesizeToFileText().contains("Ben"));

        // After the prompt the countdown runs down and places the call.
        Intent call = null;
        for (int i = 0; i < 300 && call == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
            call = shadowOf(app).getNextStartedActivity();
            while (call != null && !"android.intent.action.CALL_PRIVILEGED".equals(call.getAction())) {
                call = shadowOf(app).getNextStartedActivity();
            }
        }
        assertEquals("tel:01707654321", call.getDataString());
    }
}
