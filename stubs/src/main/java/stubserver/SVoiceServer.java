/*
 * Stand-in for the voice recognition server that the voice framework's client
 * (com.sec.svoice.api.SVoice) talks to. It runs on this machine (loopback only); the client reaches
 * it through the system setting "carmode_svoice_server", one POST of properties per call. Audio is
 * not recognized (here it is silence): a session's utterance is the text of a text command, else
 * the words the server was told it hears (hear). Process answers with the utterance ("asr."
 * properties) and its understanding ("nlu.": the JSON result the framework parses): "call NAME"
 * confirms the call to the contact of that name among the user's contacts the server holds (the
 * voice data sync uploads them; addContact); anything else, or nothing heard, is no match. It
 * speaks nothing: a request for the server's speech is refused.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SVoiceServer {
    private static final Pattern CALL = Pattern.compile("call (.+)", Pattern.CASE_INSENSITIVE);

    private final Map<String, String[]> mContacts = new HashMap<String, String[]>();
    private HttpServer mServer;
    private String mWords;
    private int mUtterances;

    /** Starts on a free loopback port and returns the address to put into the setting. */
    public String start() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    /** The words each following session hears; null for none. */
    public synchronized void hear(String words) {
        mWords = words;
    }

    /** A contact of the user, with its id as the voice data sync uploads it ("con_..."). */
    public synchronized void addContact(String contactId, String name) {
        mContacts.put(name.toLowerCase(Locale.ROOT), new String[] {contactId, name});
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Properties request = new Properties();
        if (!path.equals("/send")) {
            request.load(exchange.getRequestBody());
        }
        Properties answer = new Properties();
        if (request.containsKey("_ttstext")) {
            exchange.sendResponseHeaders(501, -1);
            exchange.close();
            return;
        } else if (path.equals("/open")) {
            answer.setProperty("sessionid", "session-" + (mUtterances + 1));
        } else if (path.equals("/process")) {
            String utterance = request.getProperty("_text", mWords);
            mUtterances++;
            answer.setProperty("asr.utterance", utterance == null ? "" : utterance);
            answer.setProperty("asr.utteranceid", String.valueOf(mUtterances));
            answer.setProperty("asr.islast", "true");
            answer.setProperty("asr.err", "0");
            try {
                answer.setProperty("nlu.result", understand(utterance).toString());
            } catch (JSONException e) {
                throw new IOException(e);
            }
            if (utterance == null) {
                answer.setProperty("nlu.status", "NR_EMPTY_UTTERANCE");
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        answer.store(bytes, null);
        exchange.sendResponseHeaders(200, bytes.size());
        OutputStream out = exchange.getResponseBody();
        bytes.writeTo(out);
        out.close();
    }

    private JSONObject understand(String utterance) throws JSONException {
        JSONObject result = new JSONObject().put("client", new JSONObject().put("utteranceId", String.valueOf(mUtterances)));
        Matcher call = CALL.matcher(utterance == null ? "" : utterance.trim());
        String[] contact = call.matches() ? mContacts.get(call.group(1).toLowerCase(Locale.ROOT)) : null;
        if (contact == null) {
            return new JSONObject().put("result", result.put("type", "Status Response")
                    .put("resultCode", new JSONObject().put("value", "0x825802A8").put("message", "No Match")));
        }
        JSONObject data = new JSONObject().put("contactID", value(contact[0])).put("contactName", value(contact[1]))
                .put("phoneTypeID", value("")).put("phoneType", value("")).put("phoneNumber", value(""));
        JSONObject response = new JSONObject().put("agent", "HFD").put("commandName", "Call - By Name")
                .put("dataType", "Contact").put("action", new JSONObject().put("name", "Call Contact Confirmed")
                        .put("type", "Task Complete"))
                .put("displayText", "Calling " + contact[1]).put("spokenText", "Calling " + contact[1]).put("data", data);
        return new JSONObject().put("result", result.put("type", "Agent Response")
                .put("resultCode", new JSONObject().put("value", "0x00000000"))
                .put("agentResponses", new JSONArray().put(response)));
    }

    private static JSONObject value(String value) throws JSONException {
        return new JSONObject().put("value", value);
    }
}
