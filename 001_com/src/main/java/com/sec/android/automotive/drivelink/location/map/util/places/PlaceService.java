/*
 * Looks up places near a coordinate by name through the Google Places nearby-search web service
 * and turns the JSON reply into Place objects. searchPlace drives the flow: makeUrl builds the
 * request URL, getJSON fetches and parses the reply, and searchPlace checks the status field and
 * reads each result. Every failure along the way is printed and ends as a null return instead of
 * an exception, so callers must check for null.
 */
package com.sec.android.automotive.drivelink.location.map.util.places;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlaceService {

    private static final String PLACES_API_BASE_URL = "https://maps.googleapis.com/maps/api/place";
    private static final String RESPONSE_OUT_PUT = "/json?";

    private static final String REQUEST = "/nearbysearch";
    private static final String OPTION_LOCATION = "&location=";
    private static final String OPTION_LANGUAGE = "&language=en";
    private static final String OPTION_RANKBY = "&rankby=distance";

    private static final String OPTION_NAME = "&name=";
    private static final String OPTION_KEY = "&key=YOUR_API_KEY";
    private static final String OPTION_SENSOR = "&sensor=false";

    /**
     * Returns null when the URL cannot be built, the reply cannot be fetched or parsed, or the
     * status is one of the three codes checked below; otherwise returns a list, which is empty
     * when the results array is empty.
     */
    public ArrayList<Place> searchPlace(String strToSearch, double curLat, double curLng) {
        ArrayList<Place> places = null;
        URL url = makeUrl(strToSearch, curLat, curLng);
        if (url != null) {
            JSONObject jsonObj = getJSON(url);
            if (jsonObj != null) {
                try {
                    String status = jsonObj.getString("status");
                    if (status.equals("REQUEST_DENIED") || status.equals("INVALID_REQUEST") || status.equals("OVER_QUERY_LIMIT")) {
                        // Throwing here skips the loop and lands in the catch below, so places is
                        // still null when returned.
                        throw new ConnectException(status);
                    }

                    JSONArray results = jsonObj.getJSONArray("results");
                    // The list exists only after the status check, so a JSONException on a later
                    // result returns the places read before it.
                    places = new ArrayList<Place>();
                    for (int i = 0; i < results.length(); i++) {
                        JSONObject result = results.getJSONObject(i);
                        // Each result must carry vicinity, icon, name, id and geometry.location
                        // lat and lng; a missing one throws JSONException and stops the loop.
                        JSONObject location = (JSONObject) result.getJSONObject("geometry").get("location");

                        Place place = new Place();
                        place.setAddress(result.getString("vicinity"));
                        place.setIcon(result.getString("icon"));
                        place.setName(result.getString("name"));
                        place.setId(result.getString("id"));
                        place.setLat(location.getDouble("lat"));
                        place.setLng(location.getDouble("lng"));

                        places.add(place);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (ConnectException e) {
                    e.printStackTrace();
                }
            }
        }

        return places;
    }

    /**
     * Fixed options come first, then the encoded name, then the location as "lat,lng" in Java's
     * default double format, e.g. curLat 37.5 and curLng 127.0 give "&location=37.5,127.0".
     * Returns null if the assembled text is not a valid URL.
     */
    private URL makeUrl(String strToSearch, double curLat, double curLng) {
        StringBuilder uri = new StringBuilder();
        uri.append(PLACES_API_BASE_URL);
        uri.append(REQUEST);
        uri.append(RESPONSE_OUT_PUT);
        uri.append(OPTION_RANKBY);
        uri.append(OPTION_LANGUAGE);
        uri.append(OPTION_SENSOR);
        uri.append(OPTION_KEY);
        uri.append(OPTION_NAME);
        try {
            // String.valueOf turns a null search term into the text "null" before encoding; every
            // Java platform supports UTF-8, so the raw fallback below is not expected to run.
            uri.append(URLEncoder.encode(String.valueOf(strToSearch), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            uri.append(strToSearch);
        }
        uri.append(OPTION_LOCATION).append(curLat).append(",").append(curLng);

        URL url = null;
        try {
            url = new URL(uri.toString());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        return url;
    }

    /**
     * Reads the whole body as UTF-8 in 1024-char chunks, then parses it as one JSON object;
     * returns null on any I/O or parse error, and the connection is disconnected in every case.
     */
    private JSONObject getJSON(URL url) {
        StringBuilder content = new StringBuilder();
        HttpURLConnection conn = null;
        JSONObject json = null;
        try {
            conn = (HttpURLConnection) url.openConnection();
            char[] buff = new char[1024];
            int numOfCharsRead;
            InputStreamReader in = new InputStreamReader(conn.getInputStream(), "UTF-8");
            while ((numOfCharsRead = in.read(buff)) != -1) {
                content.append(buff, 0, numOfCharsRead);
            }

            json = new JSONObject(content.toString());
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }

        return json;
    }
}
