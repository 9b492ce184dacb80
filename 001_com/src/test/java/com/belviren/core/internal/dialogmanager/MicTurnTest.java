package com.belviren.core.internal.dialogmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.belviren.core.internal.dialogmanager.grammar.GrammarContext;
import com.belviren.sdk.internal.AndroidServerDetails;
import com.belviren.sdk.internal.settings.Settings;
import com.ixnotec.drivelink.DLAppUiUpdater;
import com.ixnotec.drivelink.DLUiUpdater;
import com.ixnotec.sample.MicState;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.framework.FrameworkTestSupport;
import com.sec.android.automotive.drivelink.location.LocationRequestWaitActivity;
import com.sec.android.automotive.drivelink.music.MusicService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.AsrServer;

/**
 * The mic button's turn as a voice screen runs it: the app started the core, a voice screen
 * resumed the app's dialog flow, and its action bar's mic (OnClickMicListenerImpl on
 * DLAppUiUpdater) opens the microphone (LISTENING); a second tap ends the utterance, the speech
 * goes to the recognition server of the SDK setting (THINKING), and the server's command reaches
 * the app's handler (DLProcessCommandHandler), which sends the flow command to the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MicTurnTest {

    /** The mic of a voice screen: the states the app's updater shows it. */
    public static class MicView implements DLUiUpdater {
        public final List<String> states = new CopyOnWriteArrayList<String>();

        public void updateMicState(MicState micState) {
            states.add(micState.toString());
        }

        public void setOnMicStateChangeListener(OnMicStateChangeListener l) {
        }

        public MicState getMicState() {
            return null;
        }

        public void onClickable(boolean clickable) {
        }

        public void onDisplayMic(boolean pmt) {
        }

        public void onPhraseSpotterStateChanged(boolean enabled) {
        }

        public void updateMicRMSChange(int rmsdB) {
        }

        public void displayError(CharSequence errorText) {
        }

        public void displaySystemTurn(CharSequence systemText) {
        }

        public void displayUserTurn(CharSequence userText) {
        }

        public void handleUserCancel() {
        }

        public void displayWidgetContent(CharSequence content) {
        }

        public GrammarContext getGrammarContext() {
            return null;
        }
    }

    private AsrServer server;

    @After
    public void tearDown() {
        server.stop();
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void micButtonListensThinksAndTheServersCommandReachesTheScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = startRecognitionServer("yes");
        // the app holds its manifest's permissions, and the music service, which the flow's
        // listener asks about the player, binds as on a device
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                Robolectric.setupService(MusicService.class).onBind(null));
        // a voice screen comes to the front: it resumes the app's dialog flow and shows the mic
        LocationRequestWaitActivity screen = Robolectric.buildActivity(LocationRequestWaitActivity.class).setup().get();
        MicView mic = new MicView();
        DLAppUiUpdater.getInstance().addVoiceUiUpdater(mic);
        View micButton = screen.findViewById(R.id.location_voice_layout);

        micButton.performClick();
        waitFor(mic, "LISTENING");
        Thread.sleep(700);
        micButton.performClick();
        Intent command = null;
        for (int i = 0; i < 500 && command == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent sent : shadowOf(app).getBroadcastIntents()) {
                if ("com.sec.android.automotive.drivelink.ACTION_DL_DM_FLOW_COMMAND".equals(sent.getAction())) {
                    command = sent;
                }
            }
        }

        assertEquals("DM_CONFIRM_YES", command.getStringExtra("EXTRA_FLOW_COMMAND"));
        assertTrue(mic.states.toString(), mic.states.indexOf("LISTENING") < mic.states.indexOf("THINKING"));
        assertTrue("audio sent: " + server.getAudioSizes(), server.getAudioSizes().get(0) >= 16000);
    }

    /**
     * The recognition server (the stand-in on this machine) at the SDK's asr_server_url setting,
     * hearing the given words, and the driver speaking: loud audio from the microphone.
     */
    public static AsrServer startRecognitionServer(String words) throws IOException {
        AsrServer server = new AsrServer();
        Settings.setPersistentString(AndroidServerDetails.KEY_ASR_SERVER_URL, server.start());
        server.hear(words);
        FrameworkTestSupport.microphone((short) 3000);
        return server;
    }

    private static void waitFor(MicView mic, String state) throws InterruptedException {
        for (int i = 0; i < 300 && !mic.states.contains(state); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(mic.states.toString(), mic.states.contains(state));
    }
}
