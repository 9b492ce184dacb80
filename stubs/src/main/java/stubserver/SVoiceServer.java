/*
 * Stand-in for the voice recognition server that the voice framework's client
 * (com.sec.svoice.api.SVoice) talks to. It runs on this machine (loopback only); the client reaches
 * it through the system setting "carmode_svoice_server", one POST of properties per call. Audio is
 * not recognized (here it is silence): a session's utterance is the text of a text command, else
 * the words the server was told it hears (hear). Process answers with the utterance ("asr."
 * properties) and its understanding ("nlu.": the JSON result the framework parses): "call NAME"
 * confirms the call to the contact of that name among the user's contacts the server holds (the
 * voice data sync uploads them; addContact), lists the contacts when several have that name, and
 * answers a name none has as a common name; "reject the call" rejects a ringing call; "text NAME
 * saying BODY" asks to confirm that text to the contact, lists the contacts (with the body) when
 * several have that name, and answers a name none has as a common name (with the body); "phone
 * number of NAME" gives the contact's number (the data row of its first phone, filled in by the
 * device); "play song TITLE" and "play artist NAME" play that song or artist, "next song" and
 * "previous song" skip, "turn SETTING on|off" switches that setting, "navigate to PLACE" navigates
 * to that place (the car mode agent's location answer), "navigate to the nearest gas station" and
 * "navigate to the nearest parking" navigate to the nearest one, "cancel" (or "cancel music")
 * cancels, "help" gives the system help answer; "what time is it in CITY" gives the time and date
 * now in the java.time zone whose id names that city (New York: America/New_York), and for a city
 * no zone names the clock answer without data; "weather in CITY" gives the current weather the
 * server holds for that city (addWeather), and for a city it holds none for, that the location is
 * not present; anything else, or nothing heard, is no match. It speaks nothing: a request for the
 * server's speech is refused.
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
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SVoiceServer {
    private static final Pattern CALL = Pattern.compile("call (.+)", Pattern.CASE_INSENSITIVE);
    private static final Pattern MUSIC = Pattern.compile("play (song|artist) (.+)|(?:next|previous) song", Pattern.CASE_INSENSITIVE);
    private static final Pattern SETTING = Pattern.compile("turn (.+) (on|off)", Pattern.CASE_INSENSITIVE);
    private static final Pattern SYSTEM = Pattern.compile("cancel(?: music)?|help", Pattern.CASE_INSENSITIVE);
    private static final Pattern TEXT = Pattern.compile("text (.+?) saying (.+)", Pattern.CASE_INSENSITIVE);
    private static final Pattern NUMBER = Pattern.compile("phone number of (.+)", Pattern.CASE_INSENSITIVE);
    private static final Pattern REJECT = Pattern.compile("reject( the)? call", Pattern.CASE_INSENSITIVE);
    private static final Pattern CLOCK = Pattern.compile("what time is it in (.+)", Pattern.CASE_INSENSITIVE);
    private static final Pattern WEATHER = Pattern.compile("weather in (.+)", Pattern.CASE_INSENSITIVE);
    private static final Pattern NAVIGATE = Pattern.compile("navigate to (?:the nearest (gas station|parking)|(.+))",
            Pattern.CASE_INSENSITIVE);

    private final Map<String, List<String[]>> mContacts = new HashMap<String, List<String[]>>();
    private final Map<String, String[]> mWeather = new HashMap<String, String[]>();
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

    /**
     * A contact of the user, with its id as the voice data sync uploads it ("con_..."), and the
     * ids of its phone numbers' data rows; several contacts may have one name.
     */
    public synchronized void addContact(String contactId, String name, String... phoneIds) {
        String[] contact = new String[2 + phoneIds.length];
        contact[0] = contactId;
        contact[1] = name;
        System.arraycopy(phoneIds, 0, contact, 2, phoneIds.length);
        mContacts.computeIfAbsent(name.toLowerCase(Locale.ROOT), key -> new ArrayList<String[]>()).add(contact);
    }

    /** The current weather of a city: its temperature, as the answer shows and says it ("18°C"). */
    public synchronized void addWeather(String city, String temperature) {
        mWeather.put(city.toLowerCase(Locale.ROOT), new String[] {city, temperature});
    }

    /** The user's contacts of that name. */
    private List<String[]> named(String name) {
        return mContacts.getOrDefault(name.toLowerCase(Locale.ROOT), Collections.<String[]>emptyList());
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
        String words = utterance == null ? "" : utterance.trim();
        Matcher call = CALL.matcher(words);
        List<String[]> called = call.matches() ? named(call.group(1)) : Collections.<String[]>emptyList();
        if (called.size() == 1) {
            return agent(result, "HFD", "Call - By Name", "Contact", "Call Contact Confirmed", "Task Complete",
                    "Calling " + called.get(0)[1], contact(called.get(0)).put("phoneNumber", value("")));
        }
        if (called.size() > 1) {
            JSONArray matches = new JSONArray();
            for (String[] contact : called) {
                matches.put(contact(contact).put("phoneNumber", value("")));
            }
            return agent(result, "HFD", "Call - By Name", "Contact List", "List Partial Name Matches", "Query",
                    "Which " + call.group(1) + "?", new JSONObject().put("partialName", value(call.group(1)))
                            .put("matchedNames", matches));
        }
        if (call.matches() && called.isEmpty()) {
            return agent(result, "HFD", "Call - By Name", "Common Name", "Call - By Name - Common Name Matched",
                    "Task Complete", "No contact named " + call.group(1), new JSONObject().put("commonName", value(call.group(1))));
        }
        if (REJECT.matcher(words).matches()) {
            return agent(result, "HFD", "Incoming Call - Reject", "", "Incoming Call - Reject", "Task Complete",
                    "Rejecting the call", new JSONObject());
        }
        Matcher text = TEXT.matcher(words);
        if (text.matches() && named(text.group(1)).size() == 1) {
            String[] contact = named(text.group(1)).get(0);
            return agent(result, "SMS", "Send SMS - By Name and Body", "Single Contact SMS", "Get SMS Confirmation",
                    "Query", "Send " + text.group(2) + " to " + contact[1] + "?",
                    contact(contact).put("phoneNumber", value("")).put("message", value(text.group(2))));
        }
        if (text.matches() && named(text.group(1)).size() > 1) {
            JSONArray matches = new JSONArray();
            for (String[] contact : named(text.group(1))) {
                matches.put(contact(contact).put("phoneNumber", value("")));
            }
            return agent(result, "SMS", "Send SMS - By Name and Body", "Contact List",
                    "List Partial Name Matches - SMS With Body", "Query", "Which " + text.group(1) + "?",
                    new JSONObject().put("partialName", value(text.group(1))).put("matchedNames", matches)
                            .put("message", value(text.group(2))));
        }
        if (text.matches()) {
            return agent(result, "SMS", "Send SMS - By Name and Body", "Common Name",
                    "Send SMS - By Name and Body - Common Name Matched", "Task Complete", "No contact named " + text.group(1),
                    new JSONObject().put("commonName", value(text.group(1))).put("message", value(text.group(2))));
        }
        Matcher number = NUMBER.matcher(words);
        if (number.matches() && named(number.group(1)).size() == 1 && named(number.group(1)).get(0).length > 2) {
            String[] contact = named(number.group(1)).get(0);
            return agent(result, "Contacts", "Phone - By Contact", "Contact Phone Details", "Contact Phone Info",
                    "Task Complete", contact[1] + "'s number is {contactPhoneNumber}",
                    contact(contact).put("clientData", value(contact[2])));
        }
        Matcher weather = WEATHER.matcher(words);
        if (weather.matches()) {
            String[] city = mWeather.get(weather.group(1).toLowerCase(Locale.ROOT));
            if (city == null) {
                return agent(result, "Weather", "Weather Conditions - Weather", "Weather", "Location Not Present",
                        "Task Complete", "No weather for " + weather.group(1), new JSONObject());
            }
            return agent(result, "Weather", "Weather Conditions - Weather", "Weather", "Conditions", "Task Complete",
                    "It is " + city[1] + " in " + city[0], conditions(city[0], city[1]));
        }
        Matcher music = MUSIC.matcher(words);
        if (music.matches()) {
            String item = music.group(1) == null ? null : music.group(1).toLowerCase(Locale.ROOT);
            JSONObject data = item == null ? new JSONObject() : new JSONObject().put(item + "ID", value(""))
                    .put(item, value(music.group(2))).put("spokenSegment", value(music.group(2)));
            return agent(result, "Music", "Music", item == null ? "none" : "localMusicItem",
                    item == null ? name(words) : "Play " + name(item), "Task Complete", words, data);
        }
        Matcher setting = SETTING.matcher(words);
        if (setting.matches()) {
            return agent(result, "Settings", "Settings", "Setting", name(setting.group(1) + " " + setting.group(2)),
                    "Task Complete", words, new JSONObject().put("settingsName", value(setting.group(1))));
        }
        Matcher navigate = NAVIGATE.matcher(words);
        if (navigate.matches() && navigate.group(2) != null) {
            return agent(result, "Car Mode", "Navigate", "Location", "Navigate to Location", "Task Complete",
                    "Navigating to " + navigate.group(2), new JSONObject().put("location", value(navigate.group(2))));
        }
        if (navigate.matches()) {
            return agent(result, "Car Mode", "Navigate", "none", "Navigate to " + name(navigate.group(1)),
                    "Task Complete", "Navigating to the nearest " + navigate.group(1), new JSONObject());
        }
        if (SYSTEM.matcher(words).matches()) {
            return agent(result, "System", "System", "none", name(words), "Task Complete", words, new JSONObject());
        }
        Matcher clock = CLOCK.matcher(words);
        if (clock.matches()) {
            ZoneId zone = zone(clock.group(1));
            if (zone == null) {
                // no "data": the clock answer without clock data
                return agent(result, "Clock", "Clock", "Time", "Show Time", "Task Complete",
                        "No time known for " + clock.group(1), null);
            }
            ZonedDateTime now = ZonedDateTime.now(zone);
            String city = zone.getId().substring(zone.getId().lastIndexOf('/') + 1).replace('_', ' ');
            String time = format(now, "h:mm a");
            return agent(result, "Clock", "Clock", "Time", "Show Time", "Task Complete", "It's " + time + " in " + city,
                    new JSONObject().put("time", value(time)).put("time24", value(format(now, "HH:mm")))
                            .put("city", value(city)).put("month", value(format(now, "MMMM")))
                            .put("monthNum", value(format(now, "MM"))).put("year", value(format(now, "yyyy")))
                            .put("dayOfWeek", value(format(now, "EEEE"))).put("dayOfMonth", value(format(now, "d"))));
        }
        return new JSONObject().put("result", result.put("type", "Status Response")
                .put("resultCode", new JSONObject().put("value", "0x825802A8").put("message", "No Match")));
    }

    /** The understanding of one agent's answer, as the framework parses it. */
    private static JSONObject agent(JSONObject result, String agent, String commandName, String dataType,
            String actionName, String actionType, String text, JSONObject data) throws JSONException {
        JSONObject response = new JSONObject().put("agent", agent).put("commandName", commandName)
                .put("dataType", dataType).put("action", new JSONObject().put("name", actionName).put("type", actionType))
                .put("displayText", text).put("spokenText", text).put("data", data);
        return new JSONObject().put("result", result.put("type", "Agent Response")
                .put("resultCode", new JSONObject().put("value", "0x00000000"))
                .put("agentResponses", new JSONArray().put(response)));
    }

    /** The zone whose id's last part names the city, spaces as underscores; null when none does. */
    private static ZoneId zone(String city) {
        for (String id : new TreeSet<String>(ZoneId.getAvailableZoneIds())) {
            if (id.substring(id.lastIndexOf('/') + 1).equalsIgnoreCase(city.replace(' ', '_'))) {
                return ZoneId.of(id);
            }
        }
        return null;
    }

    /** A time or date as the answers give it, in English ("h:mm a": "3:15 PM", "MMMM": "March"). */
    private static String format(ZonedDateTime time, String pattern) {
        return time.format(DateTimeFormatter.ofPattern(pattern, Locale.ENGLISH));
    }

    /** A contact as the answers name it, with no phone type chosen. */
    private static JSONObject contact(String[] contact) throws JSONException {
        return new JSONObject().put("contactID", value(contact[0])).put("contactName", value(contact[1]))
                .put("phoneTypeID", value("")).put("phoneType", value(""));
    }

    /**
     * A city's current conditions: its name and temperature; the other fields that the framework's
     * conditions parser reads are empty, as nothing else is known.
     */
    private static JSONObject conditions(String city, String temperature) throws JSONException {
        JSONObject data = new JSONObject().put("city", value(city)).put("temperature", value(temperature));
        for (String unknown : new String[] {"localDate", "conditions", "temperatureMode", "high", "low",
                "windSpeedMode", "windSpeed", "humidity", "providerCode"}) {
            data.put(unknown, value(""));
        }
        return data;
    }

    /** Words as the action names the server gives: each word capitalized ("notifications on": "Notifications On"). */
    private static String name(String words) {
        StringBuilder name = new StringBuilder();
        for (String word : words.toLowerCase(Locale.ROOT).split(" +")) {
            name.append(name.length() == 0 ? "" : " ").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return name.toString();
    }

    private static JSONObject value(String value) throws JSONException {
        return new JSONObject().put("value", value);
    }
}
