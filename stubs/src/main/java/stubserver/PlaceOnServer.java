/*
 * Stand-in for the PlaceON location sharing server the car mode app's framework talks to: user
 * profiles, each user's last location, share groups with their participants and answers, and
 * messages between users. It runs on this machine (loopback only); the app reaches it through its
 * PlaceON server setting. Replies are JSON with "result": "SUCCESS"; unknown users and groups get
 * 404 without a body.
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
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PlaceOnServer {
    private HttpServer mServer;
    private final Map<Integer, JSONObject> mProfiles = new LinkedHashMap<Integer, JSONObject>();
    private final Map<Integer, JSONObject> mGroups = new LinkedHashMap<Integer, JSONObject>();
    private final List<JSONObject> mMessages = new ArrayList<JSONObject>();
    private int mNextUserId = 1;
    private int mNextGroupId = 100;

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

    public synchronized JSONObject profile(int userId) {
        return mProfiles.get(userId);
    }

    public synchronized List<JSONObject> messages() {
        return new ArrayList<JSONObject>(mMessages);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String[] path = exchange.getRequestURI().getPath().substring(1).split("/");
            Map<String, String> query = query(exchange);
            JSONObject body = body(exchange);
            JSONObject reply = null;
            if (path[0].equals("profiles")) {
                if (method.equals("POST")) {
                    reply = saveProfile(body);
                } else if (path.length > 1) {
                    reply = copy(mProfiles.get(Integer.parseInt(path[1])));
                } else {
                    reply = copy(findProfile(query.get("phoneNumber")));
                }
            } else if (path[0].equals("users") && path.length > 2) {
                JSONObject user = mProfiles.get(Integer.parseInt(path[1]));
                if (user != null) {
                    reply = user(method, user, path, query, body);
                }
            }
            if (reply == null) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            reply.put("result", "SUCCESS");
            byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, bytes.length);
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        } catch (JSONException | RuntimeException e) {
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
        }
    }

    private JSONObject user(String method, JSONObject user, String[] path, Map<String, String> query, JSONObject body)
            throws JSONException {
        String phone = user.optString("phoneNumber");
        if (path[2].equals("location")) {
            user.put("latitude", body.getDouble("latitude"));
            user.put("longitude", body.getDouble("longitude"));
            return new JSONObject();
        }
        if (path[2].equals("messages")) {
            mMessages.add(new JSONObject(body.toString()).put("from", user.getInt("userId")));
            return new JSONObject();
        }
        if (!path[2].equals("groups")) {
            return null;
        }
        if (path.length == 3) {
            if (method.equals("POST")) {
                return createGroup(user, body);
            }
            String url = query.get("url");
            for (JSONObject group : mGroups.values()) {
                if (group.optString("url").equals(url)) {
                    return copy(group);
                }
            }
            return null;
        }
        JSONObject group = mGroups.get(Integer.parseInt(path[3]));
        if (group == null) {
            return null;
        }
        if (method.equals("DELETE")) {
            mGroups.remove(group.getInt("shareGroupId"));
            return new JSONObject();
        }
        if (path.length > 4 && path[4].equals("participants")) {
            JSONArray added = body.getJSONArray("participants");
            for (int i = 0; i < added.length(); i++) {
                group.getJSONArray("participants").put(participant(group, added.getJSONObject(i).getString("phoneNumber"), false));
            }
        } else if (path.length > 4 && path[4].equals("status")) {
            JSONArray participants = group.getJSONArray("participants");
            for (int i = 0; i < participants.length(); i++) {
                JSONObject participant = participants.getJSONObject(i);
                if (participant.getString("phoneNumber").equals(phone)) {
                    Object share = body.opt("share");
                    participant.put("isShare", Boolean.TRUE.equals(share) || "Y".equals(share) ? "Y" : "N");
                    participant.put("statusCode", body.getInt("statusCode"));
                    if (user.has("latitude")) {
                        participant.put("latitude", user.getDouble("latitude"));
                        participant.put("longitude", user.getDouble("longitude"));
                    }
                }
            }
        } else if (method.equals("PUT")) {
            if (body.has("destination")) {
                group.put("destination", body.getJSONObject("destination"));
            }
        }
        return copy(group);
    }

    private JSONObject saveProfile(JSONObject body) throws JSONException {
        JSONObject profile = findProfile(body.optString("phoneNumber"));
        int userId = (profile != null) ? profile.getInt("userId") : mNextUserId++;
        JSONObject saved = new JSONObject(body.toString()).put("userId", userId);
        mProfiles.put(userId, saved);
        return new JSONObject().put("userId", userId);
    }

    private JSONObject findProfile(String phoneNumber) {
        for (JSONObject profile : mProfiles.values()) {
            if (profile.optString("phoneNumber").equals(phoneNumber)) {
                return profile;
            }
        }
        return null;
    }

    private JSONObject createGroup(JSONObject owner, JSONObject body) throws JSONException {
        int groupId = mNextGroupId++;
        JSONObject group = new JSONObject();
        group.put("shareGroupId", groupId);
        group.put("groupType", body.optInt("groupType"));
        group.put("url", "placeon://group/" + groupId);
        if (body.has("destination")) {
            group.put("destination", body.getJSONObject("destination"));
        }
        JSONArray participants = new JSONArray();
        group.put("participants", participants);
        participants.put(participant(group, owner.optString("phoneNumber"), true));
        JSONArray invited = body.optJSONArray("participants");
        for (int i = 0; invited != null && i < invited.length(); i++) {
            participants.put(participant(group, invited.getJSONObject(i).getString("phoneNumber"), false));
        }
        mGroups.put(groupId, group);
        return copy(group);
    }

    /** The owner has accepted; an invited friend has not answered yet. */
    private JSONObject participant(JSONObject group, String phoneNumber, boolean owner) throws JSONException {
        JSONObject participant = new JSONObject();
        participant.put("phoneNumber", phoneNumber);
        participant.put("isOwner", owner ? "Y" : "N");
        participant.put("isShare", owner ? "Y" : "N");
        participant.put("statusCode", owner ? 1 : 0);
        participant.put("requestUrl", group.getString("url"));
        JSONObject profile = findProfile(phoneNumber);
        if (profile != null) {
            participant.put("userName", profile.optString("userName"));
        }
        return participant;
    }

    private static JSONObject copy(JSONObject object) throws JSONException {
        return (object == null) ? null : new JSONObject(object.toString());
    }

    private static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return params;
    }

    private static JSONObject body(HttpExchange exchange) throws IOException, JSONException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int length;
        while ((length = in.read(buffer)) > 0) {
            bytes.write(buffer, 0, length);
        }
        String text = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        return text.isEmpty() ? new JSONObject() : new JSONObject(text);
    }
}
