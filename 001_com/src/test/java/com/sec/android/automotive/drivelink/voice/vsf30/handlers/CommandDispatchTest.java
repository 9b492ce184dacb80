package com.sec.android.automotive.drivelink.voice.vsf30.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import com.samsung.voicecontroller.SVClientSessionTest;
import com.samsung.voicecontroller.SVResponse;
import com.samsung.vsf.sharedlib.database.ContactData;
import com.samsung.vsf.sharedlib.database.ContactDescData;
import com.samsung.vsf.sharedlib.database.TypedItemData;
import com.samsung.vsf.sharedlib.utils.PLMUtils;
import com.sec.android.automotive.drivelink.Start;
import com.sec.android.automotive.drivelink.backend.data.DLContact;
import com.sec.android.automotive.drivelink.backend.data.DLPhoneNumber;
import com.sec.android.automotive.drivelink.message.ui.MessageCommandListener;
import com.sec.android.automotive.drivelink.phone.PhoneActivityTest;
import com.sec.android.automotive.drivelink.phone.backend.PhoneManager;
import com.sec.android.automotive.drivelink.phone.ui.PhoneCommandListener;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IErrorListener;
import com.sec.android.automotive.drivelink.voice.backend.common.AudioParametersShadow;
import com.sec.android.automotive.drivelink.voice.backend.common.HeadsetPermission;
import com.sec.android.automotive.drivelink.voice.ui.VoiceDetailactivity;
import com.sec.android.automotive.drivelink.voice.ui.WakeUpActivity;
import com.sec.svoice.api.SVoice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.ArrayList;

import stubserver.SVoiceServer;

/**
 * A recognition turn of the voice screen: the voice service's understood answer is parsed
 * by its application and reaches the command listeners of the part it belongs to; an unknown
 * application is error 10, and no recognition during a message dialog is no match (6).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AudioParametersShadow.class)
public class CommandDispatchTest {

    @Before
    public void setUp() {
        HeadsetPermission.grant();
    }

    private static SVResponse response(int appId, String action, Object parsedData) {
        Bundle bundle = new Bundle();
        bundle.putInt("appID", appId);
        return new SVResponse().setActionName(action).setCommandName("").setBundleData(bundle)
                .setParsedData(parsedData).setSpokenText("It is ten o'clock");
    }

    private static void dispatch(SVResponse response) {
        CommandProcessorHandler handler = new CommandProcessorHandler();
        handler.sendMessage(handler.obtainMessage(1, response));
        ShadowLooper.idleMainLooper();
    }

    /**
     * "Call NAME" said to the voice screen after the start: the real voice framework service asks
     * the recognition server (the stand-in on this machine, which holds the user's contacts as the
     * voice data sync uploads them), and its call confirmation reaches the phone command listener,
     * which counts down to dialling that contact's number from the contacts provider.
     */
    @Test
    public void spokenCallReachesPhoneListenerAndDialsTheContact() throws Exception {
        PhoneActivityTest.contacts(new String[][] {{"555-0101", "2"}})
                .table("/data", "data", "contact_id INTEGER, display_name TEXT")
                .row("data", "contact_id", 1, "display_name", "Anna Berg");
        SVoiceServer server = startHearing("call Anna Berg");
        server.addContact(PLMUtils.encodedId(1, "con"), "Anna Berg");

        openVoiceScreen();
        for (int i = 0; i < 1000 && PhoneManager.getInstance().getPreDialCall() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        server.stop();

        assertNotNull("no call counted down", PhoneManager.getInstance().getPreDialCall());
        assertEquals("555-0101", PhoneManager.getInstance().getPreDialCall().getNumber());
    }

    /**
     * The recognition server stand-in at the voice framework's setting, hearing these words in each
     * turn, and the voice data sync app, which gives the device id the server session opens with.
     */
    public static SVoiceServer startRecognitionServer(String words) throws IOException {
        SVoiceServer server = new SVoiceServer();
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), SVoice.SETTING_SERVER,
                server.start());
        server.hear(words);
        Robolectric.setupContentProvider(SVClientSessionTest.SyncAppProvider.class, "com.samsung.svoice.sync");
        return server;
    }

    /** The app started, with the recognition server stand-in hearing these words in each turn. */
    public static SVoiceServer startHearing(String words) throws Exception {
        HeadsetPermission.grant();
        SVoiceServer server = startRecognitionServer(words);
        Start.firstStart(RuntimeEnvironment.getApplication());
        return server;
    }

    /** The voice screen, as a voice command intent opens it through the wake-up screen; it listens. */
    public static VoiceDetailactivity openVoiceScreen() {
        return openVoiceScreenController().get();
    }

    /** The voice screen's controller, opened as openVoiceScreen opens it, for a test that leaves it. */
    public static ActivityController<VoiceDetailactivity> openVoiceScreenController() {
        WakeUpActivity wakeUp = Robolectric.buildActivity(WakeUpActivity.class,
                new Intent(Intent.ACTION_VOICE_COMMAND)).create().get();
        return Robolectric.buildActivity(VoiceDetailactivity.class, shadowOf(wakeUp).getNextStartedActivity())
                .setup();
    }

    /** The error types that the voice engine's error listeners are told from now on. */
    private static ArrayList<Integer> errorsTold() {
        final ArrayList<Integer> errors = new ArrayList<Integer>();
        CarmodeVoiceEngine.getInstance().registerErrorListener(new IErrorListener() {
            @Override
            public void onError(int errorType, String errorMessage) {
                errors.add(errorType);
            }
        });
        return errors;
    }

    @Test
    public void unknownApplicationIsError10() {
        ArrayList<Integer> errors = errorsTold();

        dispatch(response(999, "Anything", null));

        assertEquals(Integer.valueOf(10), errors.get(0));
    }

    @Test
    public void messageNoRecoIsNoMatchError6() {
        ArrayList<Integer> errors = errorsTold();
        MessageCommandListener messageScreen = new MessageCommandListener();
        CarmodeVoiceEngine.getInstance().registerMessageCmdListener(messageScreen);

        dispatch(response(236, "No Reco", new ContactData(null, "No Reco", null, null)));
        CarmodeVoiceEngine.getInstance().removeMessageCmdListener(messageScreen);

        assertEquals("[6]", errors.toString());
    }

    /** A call confirmation whose contact has no id reaches the phone listener with its number. */
    @Test
    public void callConfirmationWithoutContactIdReachesPhoneListener() {
        final ArrayList<String> numbers = new ArrayList<String>();
        PhoneCommandListener phone = new PhoneCommandListener() {
            @Override
            public void onHandlePhoneTypeSingle(DLContact contact, DLPhoneNumber number) {
                numbers.add(number.getPhoneNumber());
            }
        };
        CarmodeVoiceEngine.getInstance().getContactsCommandListenerList().add(phone);
        ContactDescData entry = new ContactDescData();
        entry.getPhoneNumbers().add(new TypedItemData("2", "Mobile", "555-0101"));
        ArrayList<ContactDescData> entries = new ArrayList<ContactDescData>();
        entries.add(entry);

        try {
            dispatch(response(236, "Call Contact Confirmed", new ContactData(null, "Call Contact Confirmed", null, entries)));
        } finally {
            CarmodeVoiceEngine.getInstance().getContactsCommandListenerList().remove(phone);
        }

        assertEquals("[555-0101]", numbers.toString());
    }
}
