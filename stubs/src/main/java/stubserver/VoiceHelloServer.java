/*
 * Stand-in for the voice service's hello host (HELLO_HOST_NAME), which the dialog core greets once
 * the terms are accepted (SayHello). It runs on this machine (loopback only); the core reaches it
 * through its server details. It answers POST /hello with the speaker id it keeps for the
 * application named in the request, making one on the first hello.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VoiceHelloServer {
    private static final Pattern APP_ID = Pattern.compile("\"appId\"\\s*:\\s*\"([^\"]*)\"");

    private final Map<String, String> mSpeakerIds = new HashMap<String, String>();
    private HttpServer mServer;
    private int mHellos;

    /** Starts on a free loopback port and returns the host to put into the server details. */
    public String start() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/hello", this::hello);
        mServer.start();
        return "127.0.0.1:" + mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    public synchronized int getHelloCount() {
        return mHellos;
    }

    private void hello(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            exchange.sendResponseHeaders(405, -1);
            exchange.close();
            return;
        }
        String body = read(exchange.getRequestBody());
        Matcher matcher = APP_ID.matcher(body);
        if (!matcher.find()) {
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
            return;
        }
        String speakerId;
        synchronized (this) {
            mHellos++;
            speakerId = mSpeakerIds.get(matcher.group(1));
            if (speakerId == null) {
                speakerId = "speaker-" + (mSpeakerIds.size() + 1);
                mSpeakerIds.put(matcher.group(1), speakerId);
            }
        }
        byte[] answer = ("{\"speakerId\":\"" + speakerId + "\"}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, answer.length);
        OutputStream out = exchange.getResponseBody();
        out.write(answer);
        out.close();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
