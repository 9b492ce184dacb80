/*
 * Stand-in for the voice core's recognition server (the SDK setting "asr_server_url"). It runs on
 * this machine (loopback only) and answers POST /asr. Audio is not recognized: a turn's utterance
 * is the text of a text request, else the words the server was told it hears (hear). The answer is
 * the JSON the core reads: the utterance as the result, and the dialog action for it, with its
 * parameters taken from the words: "call NAME" a DialPage that creates a dial to NAME, "play some
 * MOOD music" a PlayMusicByCharacteristic of MOOD for the voice core's moods (calm, exciting,
 * joyful, passionate; with any other word it is a "play ARTIST"), "play ARTIST" a
 * ShowPlayGenericWidget that plays ARTIST, "music" a MusicPage, "what can I say" a ShowWCISWidget,
 * "book ..." a HandleUnsupportedRequest, "navigate to PLACE" a Nav page that navigates to PLACE,
 * "directions to PLACE" a ShowNavWidget to PLACE, "find WHAT" a ShowLocalSearchWidget for WHAT,
 * "send a message to NAME [saying TEXT]" an SMSPage that creates a text to NAME (with TEXT), "which
 * number TYPE, TYPE or TYPE" a ShowContactTypeChoicesWidget of those types, "read my messages" a
 * ShowUnreadMessagesWidget; any other words a ProcessCommand of them; nothing heard is no result and
 * no action. It keeps the size of the audio each turn sent (getAudioSizes).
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
    private static final Pattern MESSAGE = Pattern.compile("send a message to (.+?)(?: saying (.+))?", Pattern.CASE_INSENSITIVE);
    private static final Pattern NUMBER_TYPES = Pattern.compile("which number (.+)", Pattern.CASE_INSENSITIVE);
    private static final Pattern PLAY_MOOD = Pattern.compile("play some (calm|exciting|joyful|passionate) music", Pattern.CASE_INSENSITIVE);
    private static final Pattern PLAY = Pattern.compile("play (.+)", Pattern.CASE_INSENSITIVE);
    private static final Pattern NAVIGATE = Pattern.compile("navigate to (.+)", Pattern.CASE_INSENSITIVE);
    private static final Pattern DIRECTIONS = Pattern.compile("directions to (.+)", Pattern.CASE_INSENSITIVE);
    private static final Pattern FIND = Pattern.compile("find (.+)", Pattern.CASE_INSENSITIVE);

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
        if (utterance == null) {
            return answer.put("results", new JSONArray()).put("actions", new JSONArray());
        }
        answer.put("results", new JSONArray().put(utterance));
        String words = utterance.trim();
        Matcher call = CALL.matcher(words);
        if (call.matches()) {
            return action(answer, "DialPage", new JSONObject().put("Action", "create").put("To", call.group(1)));
        }
        Matcher mood = PLAY_MOOD.matcher(words);
        if (mood.matches()) {
            return action(answer, "PlayMusicByCharacteristic", new JSONObject().put("Characteristic", mood.group(1).toLowerCase()));
        }
        Matcher play = PLAY.matcher(words);
        if (play.matches()) {
            return action(answer, "ShowPlayGenericWidget", new JSONObject().put("Type", "Music:Play").put("Artist", play.group(1)));
        }
        if (words.equalsIgnoreCase("music")) {
            return action(answer, "MusicPage", new JSONObject());
        }
        if (words.equalsIgnoreCase("what can I say")) {
            return action(answer, "ShowWCISWidget", new JSONObject());
        }
        if (words.toLowerCase().startsWith("book ")) {
            return action(answer, "HandleUnsupportedRequest", new JSONObject());
        }
        Matcher navigate = NAVIGATE.matcher(words);
        if (navigate.matches()) {
            return action(answer, "Nav", new JSONObject().put("Action", "navigate").put("To", navigate.group(1)));
        }
        Matcher directions = DIRECTIONS.matcher(words);
        if (directions.matches()) {
            return action(answer, "ShowNavWidget", new JSONObject().put("To", directions.group(1)));
        }
        Matcher find = FIND.matcher(words);
        if (find.matches()) {
            return action(answer, "ShowLocalSearchWidget", new JSONObject().put("Search", find.group(1)).put("Text", words));
        }
        Matcher message = MESSAGE.matcher(words);
        if (message.matches()) {
            return action(answer, "SMSPage", new JSONObject().put("Action", "create").put("To", message.group(1))
                    .put("Message", message.group(2)));
        }
        Matcher types = NUMBER_TYPES.matcher(words);
        if (types.matches()) {
            return action(answer, "ShowContactTypeChoicesWidget",
                    new JSONObject().put("choices", new JSONArray(types.group(1).split(",? or |, "))));
        }
        if (words.equalsIgnoreCase("read my messages")) {
            return action(answer, "ShowUnreadMessagesWidget", new JSONObject());
        }
        return action(answer, "ProcessCommand", new JSONObject().put("Command", utterance));
    }

    /** The answer with one dialog action and its parameters. */
    private static JSONObject action(JSONObject answer, String name, JSONObject params) throws JSONException {
        return answer.put("actions", new JSONArray().put(new JSONObject().put("name", name).put("params", params)));
    }
}
