package com.belviren.core.internal.dialogmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.belviren.core.facade.CoreManager;
import com.belviren.core.facade.CoreRegistrar;
import com.belviren.core.facade.dialogflow.IDialogFlow;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandler;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandlerListener;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionKey;
import com.belviren.core.internal.util.ApplicationAdapter;
import com.belviren.sdk.internal.AndroidServerDetails;
import com.belviren.sdk.internal.settings.Settings;
import com.belviren.sdk.recognition.NBestData;
import com.belviren.sdk.recognition.VLAction;
import com.belviren.sdk.recognition.VLRecognitionStates;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The mic button's turn: startUserFlow opens the microphone (LISTENING), the endpoint sends the
 * recorded speech to the recognition server of the SDK setting (THINKING), and the server's
 * action reaches the client's handler.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MicTurnTest {
    static final List<String> launched = new CopyOnWriteArrayList<String>();

    /** The client's handler of the server's LaunchApp action. */
    public static class LaunchAppHandler extends VVSActionHandler {
        @Override
        public boolean executeAction(VLAction action, VVSActionHandlerListener listener) {
            super.executeAction(action, listener);
            launched.add(action.getParamValue("AppName"));
            return false;
        }
    }

    static class Screen extends DialogFlowTest.RecordingListener {
        @Override
        public void showRecoStateChange(VLRecognitionStates newState) {
            events.add(newState.toString());
        }

        @Override
        public void showUserText(String text, NBestData nbest) {
            events.add("user " + text);
        }
    }

    private HttpServer server;
    private final List<Integer> audioBytes = new CopyOnWriteArrayList<Integer>();

    @After
    public void tearDown() {
        server.stop(0);
        DialogFlow.destroyInstance();
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void micTurnListensThinksAndRunsTheServersAction() throws Exception {
        ApplicationAdapter.getInstance().init(RuntimeEnvironment.getApplication());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/asr", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                InputStream in = exchange.getRequestBody();
                int total = 0;
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1;) {
                    total += n;
                }
                audioBytes.add(total);
                byte[] answer = ("{\"gUttId\":\"u2\",\"results\":[\"open music\"],"
                        + "\"actions\":[{\"name\":\"LaunchApp\",\"params\":{\"AppName\":\"Music\"}}]}").getBytes("UTF-8");
                exchange.sendResponseHeaders(200, answer.length);
                OutputStream out = exchange.getResponseBody();
                out.write(answer);
                out.close();
            }
        });
        server.start();
        Settings.setPersistentString(AndroidServerDetails.KEY_ASR_SERVER_URL,
                "http://localhost:" + server.getAddress().getPort() + "/asr");
        // the driver speaks: loud audio from the microphone
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                for (int i = 0; i < sizeInShorts; i++) {
                    audioData[offsetInShorts + i] = (short) (i % 2 == 0 ? 3000 : -3000);
                }
                return sizeInShorts;
            }
        });
        CoreRegistrar.registerHandler(new VVSActionKey("LaunchApp"), LaunchAppHandler.class);
        Screen screen = new Screen();
        IDialogFlow flow = CoreManager.dialogFlow();
        flow.initFlow(RuntimeEnvironment.getApplication(), screen, null, null);

        assertTrue(flow.startUserFlow((String) null, null));
        waitFor(screen, "LISTENING");
        Thread.sleep(700);
        flow.endpointReco();
        for (int i = 0; i < 500 && launched.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("[Music]", launched.toString());
        assertTrue(screen.events.toString(), screen.events.indexOf("LISTENING") < screen.events.indexOf("THINKING"));
        assertTrue("audio sent: " + audioBytes, audioBytes.get(0) >= 16000);
    }

    private static void waitFor(Screen screen, String event) throws InterruptedException {
        for (int i = 0; i < 300 && !screen.events.contains(event); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(screen.events.toString(), screen.events.contains(event));
    }
}
