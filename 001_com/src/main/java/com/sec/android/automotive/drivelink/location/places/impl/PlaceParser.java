package com.sec.android.automotive.drivelink.location.places.impl;

import com.sec.android.automotive.drivelink.location.map.util.places.Place;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads places from the JSON answers of the place search: nearby search results, one place's
 * details, and autocomplete predictions.
 */
public class PlaceParser {

    public List<Place> parse(JSONObject json) throws JSONException {
        List<Place> places = new ArrayList<Place>();
        JSONArray results = json.getJSONArray("results");
        for (int i = 0; i < results.length(); i++) {
            places.add(parsePlace(results.getJSONObject(i)));
        }
        return places;
    }

    public Place parseDetail(JSONObject json) throws JSONException {
        return parsePlace(json.getJSONObject("result"));
    }

    public List<Place> parseAutocomplete(JSONObject json) throws JSONException {
        List<Place> places = new ArrayList<Place>();
        JSONArray predictions = json.getJSONArray("predictions");
        for (int i = 0; i < predictions.length(); i++) {
            JSONObject prediction = predictions.getJSONObject(i);
            Place place = new Place();
            place.setName(prediction.getString("description"));
            place.setReference(prediction.getString("reference"));
            places.add(place);
        }
        return places;
    }

    private Place parsePlace(JSONObject result) throws JSONException {
        Place place = new Place();
        place.setId(result.optString("id", null));
        place.setName(result.optString("name", null));
        place.setIcon(result.optString("icon", null));
        place.setReference(result.optString("reference", null));
        place.setAddress(result.has("formatted_address") ? result.getString("formatted_address") : result.optString("vicinity", null));
        JSONObject location = result.getJSONObject("geometry").getJSONObject("location");
        place.setLat(location.getDouble("lat"));
        place.setLng(location.getDouble("lng"));
        return place;
    }
}
