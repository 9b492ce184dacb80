package com.belviren.sdk.internal.recognizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;


import com.belviren.sdk.internal.AndroidServerDetails;
import com.belviren.sdk.internal.recognizer.results.SRRecognitionResponse;
import com.belviren.sdk.internal.settings.Settings;
import com.belviren.sdk.recognition.AudioSourceInfo;
import com.belviren.sdk.recognition.RecognitionMode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A cloud recognition of typed text through the Recognizer: the request goes to the recognition
 * server named by the SDK setting (here a small server on this machine), and its answer reaches
 * the listener after the THINKING state.
 */
@RunWith(RobolectricTestRunner.class)
public class RecognizerTest {
    private HttpServer server;
    private final List<String> received = new CopyOnWriteArrayList<String>();

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/asr", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                received.add(exchange.getRequestHeaders().getFirst("X-Field-Id") + "|" + read(exchange.getRequestBody()));
                byte[] answer = ("{\"gUttId\":\"u1\",\"results\":[\"open music\"],"
                        + "\"actions\":[{\"name\":\"LaunchApp\",\"params\":{\"AppName\":\"Music\"}}]}").getBytes("UTF-8");
                exchange.sendResponseHeaders(200, answer.length);
                OutputStream out = exchange.getResponseBody();
                out.write(answer);
                out.close();
            }
        });
        server.createContext("/stats", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                exchange.sendResponseHeaders(200, -1);
                exchange.close();
            }
        });
        server.start();
        Settings.setPersistentString(AndroidServerDetails.KEY_ASR_SERVER_URL,
                "http://localhost:" + server.getAddress().getPort() + "/asr");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    @Test
    public void typedTextIsRecognizedByTheServer() throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        final List<Object> events = new CopyOnWriteArrayList<Object>();
        final SRRecognitionResponse[] response = new SRRecognitionResponse[1];
        RecognizerListener listener = new RecognizerListener() {
            @Override
            public void onRecognizerStateChanged(RecognizerState recognizerState, Object data) {
                events.add(recognizerState);
            }

            @Override
            public void onRecognizerError(RecognizerError recognizerError, String errorString) {
                events.add(recognizerError);
                done.countDown();
            }

            @Override
            public void onRecognitionResponse(SRRecognitionResponse r) {
                response[0] = r;
                done.countDown();
            }
        };

        Recognizer recognizer = new Recognizer();
        recognizer.startRecognition(new SRContext("dm_main", "en-US", null, null,
                AudioSourceInfo.getStringSourceInfo("open music")), listener, null, RecognitionMode.CLOUD);

        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertNotNull("errors: " + events, response[0]);
        assertEquals("u1", response[0].getGUttId());
        assertEquals("LaunchApp", response[0].getActions().get(0).getName());
        assertEquals("Music", response[0].getActions().get(0).getParamValue("AppName"));
        assertEquals("dm_main|open music", received.get(0));
        assertTrue(events.contains(RecognizerListener.RecognizerState.THINKING));
    }
}
