/*
 * Stand-in for the voice core's recognition server (the SDK setting "asr_server_url"). It runs on
 * this machine (loopback only) and answers POST /asr. Audio is not recognized: a turn's utterance
 * is the text of a text request, else the words the server was told it hears (hear). The answer is
 * the JSON the core reads: the utterance as the result, and the dialog action for it, "call NAME"
 * a DialPage that creates a dial to NAME, any other words a ProcessCommand of them; nothing heard
 * is no result and no action. It keeps the size of the audio each turn sent (getAudioSizes).
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AsrServer {
    private static final Pattern CALL = Pattern.compile("call (.+)", Pattern.CASE_INSENSITIVE);

    private final List<Integer> mAudioSizes = new CopyOnWriteArrayList<Integer>();
    private HttpServer mServer;
    private String mWords;
    private int mTurns;

    /** Starts on a free loopback port and returns the URL to put into the setting. */
    public String start() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/asr", this::handle);
        mServer.start();
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/asr";
    }

    public void stop() {
        mServer.stop(0);
    }

    /** The words each following turn hears; null for none. */
    public synchronized void hear(String words) {
        mWords = words;
    }

    /** The size in bytes of the audio of each turn, in turn order. */
    public List<Integer> getAudioSizes() {
        return mAudioSizes;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        InputStream in = exchange.getRequestBody();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1;) {
            body.write(buffer, 0, n);
        }
        String utterance = mWords;
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("text/plain")) {
            utterance = new String(body.toByteArray(), StandardCharsets.UTF_8);
        } else {
            mAudioSizes.add(body.size());
        }
        byte[] answer;
        try {
            answer = understand(utterance).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, answer.length);
        OutputStream out = exchange.getResponseBody();
        out.write(answer);
        out.close();
    }

    private JSONObject understand(String utterance) throws JSONException {
        mTurns++;
        JSONObject answer = new JSONObject().put("gUttId", "u" + mTurns);
        JSONArray actions = new JSONArray();
        if (utterance != null) {
            Matcher call = CALL.matcher(utterance.trim());
            if (call.matches()) {
                actions.put(new JSONObject().put("name", "DialPage").put("params",
                        new JSONObject().put("Action", "create").put("To", call.group(1))));
            } else {
                actions.put(new JSONObject().put("name", "ProcessCommand").put("params",
                        new JSONObject().put("Command", utterance)));
            }
        }
        return answer.put("results", utterance == null ? new JSONArray() : new JSONArray().put(utterance))
                .put("actions", actions);
    }
}
