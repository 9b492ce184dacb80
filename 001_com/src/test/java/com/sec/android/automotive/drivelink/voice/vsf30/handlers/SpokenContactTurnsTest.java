package com.sec.android.automotive.drivelink.voice.vsf30.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.provider.ContactsContract;
import android.speech.tts.TextToSpeech;
import android.widget.TextView;

import com.samsung.vsf.sharedlib.utils.PLMUtils;
import com.samsung.vsf.sharedlib.utils.TTSPlayer;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.Start;
import com.sec.android.automotive.drivelink.framework.TableProvider;
import com.sec.android.automotive.drivelink.message.ui.MessageComposerActivity;
import com.sec.android.automotive.drivelink.message.ui.MessageDetailActivity;
import com.sec.android.automotive.drivelink.message.ui.MessageSearchActivity;
import com.sec.android.automotive.drivelink.phone.PhoneActivityTest;
import com.sec.android.automotive.drivelink.phone.ui.PhoneVoiceFragment;
import com.sec.android.automotive.drivelink.voice.backend.common.AudioParametersShadow;
import com.sec.android.automotive.drivelink.voice.backend.common.HeadsetPermission;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTelephony;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

import stubserver.SVoiceServer;

/**
 * Spoken turns about contacts after the start, through the real voice framework service and the
 * recognition server stand-in, which holds the user's contacts: a text by name with its body on
 * the voice message screen, to a contact and to a name no contact has, and on the voice screen a
 * call to a name two contacts share, a call to a name no contact has, and a contact's number asked
 * for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AudioParametersShadow.class)
public class SpokenContactTurnsTest {

    private SVoiceServer mServer;
    private TableProvider mContacts;
    private ActivityController<? extends Activity> mScreen;

    @Before
    public void setUp() throws Exception {
        HeadsetPermission.grant();
        // Anna Berg (id 1, 555-0101, data row 7) in the contacts provider
        mContacts = PhoneActivityTest.contacts(new String[][] {{"555-0101", "2"}})
                .table("/data", "data", "_id INTEGER, contact_id INTEGER, display_name TEXT, data1 TEXT, data2 INTEGER, data3 TEXT")
                .row("data", "_id", 7, "contact_id", 1, "display_name", "Anna Berg", "data1", "555-0101", "data2", 2);
        mServer = CommandDispatchTest.startRecognitionServer(null);
        mServer.addContact(PLMUtils.encodedId(1, "con"), "Anna Berg", "7");
    }

    /**
     * The user leaves the screen, which ends its turn, before the server stops. A turn still going
     * would fail once the server is gone and ask for speech after the case, when the device that
     * the start sets up is gone too, and the voice core would not listen in the next cases.
     */
    @After
    public void tearDown() {
        mScreen.get().finish();
        mScreen.pause();
        mServer.stop();
    }

    /** The voice screen as the voice button opens it after the start, listening to the words. */
    private Activity voiceScreen(String words) throws Exception {
        mServer.hear(words);
        Start.firstStart(RuntimeEnvironment.getApplication());
        mScreen = CommandDispatchTest.openVoiceScreenController();
        return mScreen.get();
    }

    /** Runs the main looper until the condition holds; a spoken turn takes some seconds here. */
    private static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 3000 && !condition.call(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    /** What the voice screen's call step shows, once it shows something. */
    private static String shownOn(Activity voice) throws Exception {
        final TextView[] shown = new TextView[1];
        await(() -> {
            Fragment call = voice.getFragmentManager().findFragmentByTag(PhoneVoiceFragment.class.getSimpleName());
            shown[0] = call == null ? null : (TextView) call.getView();
            return shown[0] != null && shown[0].getText().length() > 0;
        });
        return shown[0].getText().toString();
    }

    /**
     * The voice message screen (a received text's messages -> compose) after the start, listening
     * to the words.
     */
    private MessageSearchActivity messageScreen(String words) throws Exception {
        ShadowTelephony.ShadowSms.setDefaultSmsPackage("com.samsung.android.messaging");
        final Application app = RuntimeEnvironment.getApplication();
        mServer.hear(words);
        Start.firstStart(app);
        // the voice framework's own speech engine, ready: the screen's question is spoken, then it listens
        TextToSpeech speech = ReflectionHelpers.getField(TTSPlayer.getInstance(), "tts");
        shadowOf(speech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        MessageDetailActivity messages = Robolectric.buildActivity(MessageDetailActivity.class,
                new Intent(app, MessageDetailActivity.class)).setup().get();
        messages.findViewById(R.id.compose_btn).performClick();
        Intent compose = shadowOf(app).getNextStartedActivity();
        while (!MessageSearchActivity.class.getName().equals(compose.getComponent().getClassName())) {
            compose = shadowOf(app).getNextStartedActivity();
        }
        mScreen = Robolectric.buildActivity(MessageSearchActivity.class, compose).setup();
        return (MessageSearchActivity) mScreen.get();
    }

    /**
     * "text NAME saying BODY" on the voice message screen opens the composer on that contact's
     * number with the spoken body.
     */
    @Test
    public void spokenTextByNameWithBodyOpensTheComposer() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        messageScreen("text Anna Berg saying running late");

        final Intent[] composer = new Intent[1];
        await(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && MessageComposerActivity.class.getName().equals(next.getComponent().getClassName())) {
                composer[0] = next;
            }
            return composer[0] != null;
        });

        Activity composed = Robolectric.buildActivity(MessageComposerActivity.class, composer[0]).setup().get();
        assertEquals("Anna Berg", ((TextView) composed.findViewById(R.id.message_composer_name)).getText().toString());
        assertEquals("running late", ((TextView) composed.findViewById(R.id.message_composer_text)).getText().toString());
        assertEquals("555-0101", composer[0].getStringExtra(MessageComposerActivity.EXTRA_PHONE_NUMBER));
    }

    /**
     * "text NAME saying BODY" on the voice message screen for a name none of the contacts has (a
     * common name) says that no contact of that name is found and asks for the name again; the
     * third time it says so and closes.
     */
    @Test
    public void spokenTextToAnUnknownNameSaysItIsNotFound() throws Exception {
        MessageSearchActivity screen = messageScreen("text Carl Lind saying running late");
        TextToSpeech speech = ReflectionHelpers.getField(TTSPlayer.getInstance(), "tts");

        await(screen::isFinishing);

        assertTrue(screen.isFinishing());
        assertEquals(screen.getString(R.string.string_585, "Carl Lind"), shadowOf(speech).getLastSpokenText());
    }

    /** "call NAME" for a name two contacts share lists both, numbered, and listens for the pick. */
    @Test
    public void spokenCallToASharedNameListsBothContacts() throws Exception {
        mContacts.row("contacts", "_id", 2, "display_name", "Anna Berg", "has_phone_number", 1)
                .row("phones", "contact_id", 2, "data1", "555-0202", "data2", "2",
                        "mimetype", ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                .row("data", "_id", 8, "contact_id", 2, "display_name", "Anna Berg");
        mServer.addContact(PLMUtils.encodedId(2, "con"), "Anna Berg");

        assertEquals("Anna Berg\n1. Anna Berg\n2. Anna Berg", shownOn(voiceScreen("call Anna Berg")));
    }

    /** "call NAME" for a name none of the contacts has (a common name) shows that name. */
    @Test
    public void spokenCallToAnUnknownNameShowsThatName() throws Exception {
        assertEquals("Carl Lind", shownOn(voiceScreen("call Carl Lind")));
    }

    /** "phone number of NAME" on the voice screen shows that contact with its number. */
    @Test
    public void spokenNumberQuestionShowsTheContactsNumber() throws Exception {
        assertEquals("Anna Berg\n555-0101", shownOn(voiceScreen("phone number of Anna Berg")));
    }
}
