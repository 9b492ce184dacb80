/*
 * Stand-in for the traffic service the embedded traffic SDK (com.jalteren.sdk) talks to. It runs on
 * this machine (loopback only); the SDK reaches it through the baseURL of its asset
 * inrixconfig.properties (http://127.0.0.1:18741/MobileGateway/mobile.ashx).
 *
 * It answers the chain the SDK runs before its data requests: the base URL lookup
 * (action=Mobile.BaseUrl.Get, JSON), device registration (Mobile.Device.Register, XML) and device
 * authentication (DeviceAuth, JSON with one server path per service, all pointing back here), then
 * the data APIs: traffic quality, gas stations and parking lots in a radius, incidents in a radius
 * or box, routes, route travel times, SDK configuration, PHS and analytics uploads and service
 * availability. Gas stations, parking lots and incidents are what the caller adds; searches return
 * those inside the asked area. Requests without a valid auth token get status 43 (token expired).
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

public class TrafficServer {
    /** The port the app's traffic setting names. */
    public static final int DEFAULT_PORT = 18741;
    public static final String GATEWAY_PATH = "/MobileGateway/mobile.ashx";

    private static final String[] SERVICES = {"Mobile", "TTS", "Analytics", "Cameras", "CompositeTiles", "DustMosi",
            "Fuel", "IncidentMosi", "Parking", "Settings", "TrafficState", "TravelData", "RoutingMosi", "TripLibrary",
            "Services"};
    private static final double METERS_PER_MILE = 1609.344;
    private static final int STATUS_TOKEN_EXPIRED = 43;

    private HttpServer mServer;
    private String mBase;
    private final List<JSONObject> mGasStations = new ArrayList<JSONObject>();
    private final List<JSONObject> mParkingLots = new ArrayList<JSONObject>();
    private final List<JSONObject> mIncidents = new ArrayList<JSONObject>();
    private final Map<String, String> mTokens = new HashMap<String, String>();
    private final Map<Long, double[]> mRoutes = new HashMap<Long, double[]>();
    private final List<String> mRequests = new ArrayList<String>();
    private int mPhsPoints;
    private long mNextRouteId = 1;

    /**
     * Starts on the given loopback port (0 for a free one) and returns the gateway URL. The fixed
     * port of the app's settings may be held by a test running in another JVM: it is waited for, up
     * to a minute.
     */
    public String start(int port) throws IOException {
        HttpServer server = null;
        for (int waited = 0; server == null; waited += 100) {
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            } catch (BindException e) {
                if (waited >= 60000) {
                    throw e;
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException interrupted) {
                    throw e;
                }
            }
        }
        mServer = server;
        mServer.createContext("/", this::handle);
        mServer.start();
        mBase = "http://127.0.0.1:" + mServer.getAddress().getPort();
        return mBase + GATEWAY_PATH;
    }

    public void stop() {
        mServer.stop(0);
    }

    public synchronized void addGasStation(String id, String brand, double latitude, double longitude, String street)
            throws JSONException {
        mGasStations.add(new JSONObject().put("id", id).put("brand", brand).put("latitude", latitude)
                .put("longitude", longitude).put("address", new JSONObject().put("street", street)));
    }

    public synchronized void addParkingLot(int id, String name, double latitude, double longitude, String street)
            throws JSONException {
        mParkingLots.add(new JSONObject().put("Id", id).put("Name", name).put("latitude", latitude)
                .put("longitude", longitude)
                .put("StaticContent", new JSONObject().put("name", name)
                        .put("address", new JSONObject().put("street", street))));
    }

    public synchronized void addIncident(long id, int type, int severity, double latitude, double longitude,
            String shortDescription) throws JSONException {
        mIncidents.add(new JSONObject().put("Id", id).put("Type", type).put("Severity", severity)
                .put("Latitude", latitude).put("Longitude", longitude).put("ShortDesc", shortDescription)
                .put("FullDesc", shortDescription));
    }

    /** Lets every auth token handed out so far expire. */
    public synchronized void expireTokens() {
        mTokens.clear();
    }

    /** The API names (or base URL actions) of the requests received so far, in order. */
    public synchronized List<String> requests() {
        return new ArrayList<String>(mRequests);
    }

    public synchronized int phsPointsReceived() {
        return mPhsPoints;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String body = read(exchange.getRequestBody());
        String[] segments = path.substring(1).split("/");
        String api = segments.length > 1 ? segments[segments.length - 1] : "";
        try {
            if (path.equals(GATEWAY_PATH)) {
                mRequests.add(query.get("action"));
                if ("Mobile.BaseUrl.Get".equals(query.get("action"))) {
                    reply(exchange, "application/json", baseUrls().toString());
                } else {
                    reply(exchange, "application/json", status(1, "Unknown action").toString());
                }
                return;
            }
            mRequests.add(api);
            if (segments[0].equals("Registration") && api.equals("Mobile.Device.Register")) {
                reply(exchange, "text/xml", "<Response statusId=\"0\" statusText=\"OK\"><DeviceId>"
                        + UUID.nameUUIDFromBytes(String.valueOf(query.get("hardwareid")).getBytes(StandardCharsets.UTF_8))
                        + "</DeviceId></Response>");
            } else if (segments[0].equals("Auth") && api.equals("DeviceAuth")) {
                reply(exchange, "application/json", deviceAuth(query).toString());
            } else if (!mTokens.containsKey(query.get("authtoken"))) {
                reply(exchange, "application/json", status(STATUS_TOKEN_EXPIRED, "Token expired").toString());
            } else {
                reply(exchange, "application/json", data(api, query, body).toString());
            }
        } catch (JSONException | RuntimeException e) {
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
        }
    }

    private JSONObject baseUrls() throws JSONException {
        JSONArray endpoints = new JSONArray()
                .put(new JSONObject().put("type", "Registration").put("href", mBase + "/Registration"))
                .put(new JSONObject().put("type", "Auth").put("href", mBase + "/Auth"));
        return status(0, "OK").put("Result", new JSONObject().put("Region", "NA").put("Endpoints", endpoints));
    }

    private JSONObject deviceAuth(Map<String, String> query) throws JSONException {
        String token = UUID.randomUUID().toString();
        mTokens.put(token, query.get("hardwareid"));
        JSONArray paths = new JSONArray();
        for (String service : SERVICES) {
            paths.put(new JSONObject().put("type", service).put("region", "NA").put("href", mBase + "/" + service));
        }
        return status(0, "OK").put("result", new JSONObject().put("Token", token)
                .put("TokenExpireDtUtc", utc(new Date(System.currentTimeMillis() + 24L * 3600 * 1000)))
                .put("ServerPaths", paths));
    }

    private JSONObject data(String api, Map<String, String> query, String body) throws JSONException {
        switch (api) {
            case "GetTrafficQuality":
                return status(0, "OK").put("result", new JSONObject().put("DelayTime", 0).put("Value", 0)
                        .put("Bucket", 0).put("Text", "Free flow").put("CollectionTime", utc(new Date())));
            case "GetGasStationsInRadius":
                return status(0, "OK").put("result", inRadius(mGasStations, "latitude", "longitude", query));
            case "GetParkingLotsInRadius":
                return status(0, "OK").put("result", inRadius(mParkingLots, "latitude", "longitude", query));
            case "GetIncidentsInRadius":
                return status(0, "OK").put("result", inRadius(mIncidents, "Latitude", "Longitude", query));
            case "GetIncidentsInBox":
                return status(0, "OK").put("result", inBox(mIncidents, query));
            case "FindRoute":
                return status(0, "OK").put("result", route(query));
            case "GetRouteTravelTimes":
                return travelTimes(query);
            case "GetSDKConfiguration":
                return status(0, "OK");
            case "SendPHS":
                mPhsPoints += body.isEmpty() ? 0 : body.split(",").length;
                return status(0, "OK").put("result", new JSONObject().put("Accepted", body.isEmpty() ? 0 : body.split(",").length));
            case "ReportData":
                return status(0, "OK").put("result", new JSONObject().put("Received", 1).put("Accepted", 1));
            case "GetServicesAvailability":
                return status(0, "OK");
            default:
                return status(1, "Unknown API " + api);
        }
    }

    private JSONArray inRadius(List<JSONObject> items, String latitudeKey, String longitudeKey, Map<String, String> query)
            throws JSONException {
        String[] center = query.containsKey("center") ? query.get("center").split("\\|")
                : new String[] {query.get("latitude"), query.get("longitude")};
        double latitude = Double.parseDouble(center[0]);
        double longitude = Double.parseDouble(center[1]);
        double radius = Double.parseDouble(query.get("radius"));
        if (!"1".equals(query.get("units"))) {
            radius *= METERS_PER_MILE;
        }
        JSONArray result = new JSONArray();
        for (JSONObject item : items) {
            if (meters(latitude, longitude, item.getDouble(latitudeKey), item.getDouble(longitudeKey)) <= radius) {
                result.put(item);
            }
        }
        return result;
    }

    private JSONArray inBox(List<JSONObject> items, Map<String, String> query) throws JSONException {
        String[] corner1 = query.get("corner1").split("\\|");
        String[] corner2 = query.get("corner2").split("\\|");
        double south = Math.min(Double.parseDouble(corner1[0]), Double.parseDouble(corner2[0]));
        double north = Math.max(Double.parseDouble(corner1[0]), Double.parseDouble(corner2[0]));
        double west = Math.min(Double.parseDouble(corner1[1]), Double.parseDouble(corner2[1]));
        double east = Math.max(Double.parseDouble(corner1[1]), Double.parseDouble(corner2[1]));
        JSONArray result = new JSONArray();
        for (JSONObject item : items) {
            double latitude = item.getDouble("Latitude");
            double longitude = item.getDouble("Longitude");
            if (latitude >= south && latitude <= north && longitude >= west && longitude <= east) {
                result.put(item);
            }
        }
        return result;
    }

    /** A straight route from start to destination, with the points encoded as the SDK decodes them. */
    private JSONObject route(Map<String, String> query) throws JSONException {
        String[] start = query.get("Start").split("\\|");
        String[] end = query.get("Destination").split("\\|");
        double[] points = {Double.parseDouble(start[0]), Double.parseDouble(start[1]), Double.parseDouble(end[0]),
                Double.parseDouble(end[1])};
        long id = mNextRouteId++;
        mRoutes.put(id, points);
        double meters = meters(points[0], points[1], points[2], points[3]);
        JSONObject route = new JSONObject().put("Id", id).put("TravelTimeMinutes", minutes(meters))
                .put("TotalDistance", "1".equals(query.get("units")) ? meters : meters / METERS_PER_MILE)
                .put("Points", encode(points));
        return new JSONObject().put("Trip", new JSONObject().put("Routes", new JSONArray().put(route)))
                .put("Incidents", new JSONArray());
    }

    private JSONObject travelTimes(Map<String, String> query) throws JSONException {
        long id = Long.parseLong(query.get("routeid"));
        double[] points = mRoutes.get(id);
        if (points == null) {
            return status(1, "Unknown route " + id);
        }
        int count = query.containsKey("traveltimecount") ? Integer.parseInt(query.get("traveltimecount")) : 1;
        int interval = query.containsKey("traveltimeinterval") ? Integer.parseInt(query.get("traveltimeinterval")) : 0;
        int minutes = minutes(meters(points[0], points[1], points[2], points[3]));
        JSONArray times = new JSONArray();
        long now = System.currentTimeMillis();
        for (int i = 0; i < count; i++) {
            long departure = now + i * interval * 60000L;
            times.put(new JSONObject().put("DepartureTime", utc(new Date(departure)))
                    .put("ArrivalTime", utc(new Date(departure + minutes * 60000L))).put("TravelTimeMinutes", minutes)
                    .put("AbnormalityMinutes", 0));
        }
        return status(0, "OK").put("result", new JSONObject().put("Route", new JSONObject().put("Id", id)
                .put("UncongestedTravelTimeMinutes", minutes).put("TravelTimes", times)));
    }

    /** Driving at 50 km/h, at least one minute. */
    private static int minutes(double meters) {
        return Math.max(1, (int) Math.round(meters / (50000.0 / 60)));
    }

    private static String encode(double[] points) {
        StringBuilder result = new StringBuilder();
        long previousLatitude = 0;
        long previousLongitude = 0;
        for (int i = 0; i < points.length; i += 2) {
            long latitude = Math.round(points[i] * 1e6);
            long longitude = Math.round(points[i + 1] * 1e6);
            encode(latitude - previousLatitude, result);
            encode(longitude - previousLongitude, result);
            encode(0, result);
            previousLatitude = latitude;
            previousLongitude = longitude;
        }
        return result.toString();
    }

    private static void encode(long value, StringBuilder result) {
        value = value < 0 ? ~(value << 1) : (value << 1);
        while (value >= 0x20) {
            result.append((char) ((0x20 | (value & 0x1f)) + 0x3f));
            value >>= 5;
        }
        result.append((char) (value + 0x3f));
    }

    private static double meters(double latitude1, double longitude1, double latitude2, double longitude2) {
        double dLatitude = Math.toRadians(latitude2 - latitude1);
        double dLongitude = Math.toRadians(longitude2 - longitude1);
        double a = Math.sin(dLatitude / 2) * Math.sin(dLatitude / 2) + Math.cos(Math.toRadians(latitude1))
                * Math.cos(Math.toRadians(latitude2)) * Math.sin(dLongitude / 2) * Math.sin(dLongitude / 2);
        return 6371009 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static JSONObject status(int statusId, String statusText) throws JSONException {
        return new JSONObject().put("StatusId", statusId).put("StatusText", statusText);
    }

    private static String utc(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    private static void reply(HttpExchange exchange, String contentType, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType + "; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String read(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        byte[] buffer = new byte[4096];
        int count;
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        while ((count = in.read(buffer)) > 0) {
            out.write(buffer, 0, count);
        }
        return sb.append(new String(out.toByteArray(), StandardCharsets.UTF_8)).toString();
    }

    private static Map<String, String> query(String rawQuery) throws IOException {
        Map<String, String> query = new LinkedHashMap<String, String>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"),
                            URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
                }
            }
        }
        return query;
    }
}
