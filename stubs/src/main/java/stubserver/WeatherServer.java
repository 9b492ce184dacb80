/*
 * Stand-in for the weather news service the car mode app's weather widget asks (its point search,
 * searchll.cgi, answered as a JSON array whose first entry is the place with its weather code "wx",
 * temperature "temp" and "name"). It runs on this machine (loopback only); the app reaches it
 * through its weather server setting. The answer is the weather of the place nearest to the asked
 * lat/lon among those the caller added; with none, or on another path, 404 without a body.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class WeatherServer {

    private final List<JSONObject> mPlaces = new ArrayList<JSONObject>();
    private HttpServer mServer;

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

    /** The weather at a place: its weather news code (100 sunny, 200 cloudy, 300 rain, ...). */
    public synchronized void addPlace(String name, double latitude, double longitude, int weatherCode, int temperature) {
        try {
            mPlaces.add(new JSONObject().put("name", name).put("lat", latitude).put("lon", longitude)
                    .put("wx", String.valueOf(weatherCode)).put("temp", temperature));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        JSONObject nearest = null;
        if (exchange.getRequestURI().getPath().endsWith("/searchll.cgi")) {
            double latitude = 0;
            double longitude = 0;
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : (query == null ? "" : query).split("&")) {
                String[] keyValue = pair.split("=", 2);
                if (keyValue.length == 2 && keyValue[0].equals("lat")) {
                    latitude = Double.parseDouble(keyValue[1]);
                } else if (keyValue.length == 2 && keyValue[0].equals("lon")) {
                    longitude = Double.parseDouble(keyValue[1]);
                }
            }
            double best = Double.MAX_VALUE;
            for (JSONObject place : mPlaces) {
                double distance = Math.hypot(place.optDouble("lat") - latitude, place.optDouble("lon") - longitude);
                if (distance < best) {
                    best = distance;
                    nearest = place;
                }
            }
        }
        if (nearest == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = new JSONArray().put(nearest).toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
