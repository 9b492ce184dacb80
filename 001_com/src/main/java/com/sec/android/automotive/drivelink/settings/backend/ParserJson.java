package com.sec.android.automotive.drivelink.settings.backend;

import com.sec.android.automotive.drivelink.firstaccess.ui.TOSDetails;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the list of terms of the terms server: a JSON array (or an object with a "terms" array)
 * of terms, each with its id, name, whether it must be agreed to, its type and subtype and the
 * address of its text.
 */
public class ParserJson {

    public void parseJSON(String json, ArrayList<TOSDetails> result) throws JSONException {
        String trimmed = json.trim();
        JSONArray terms = trimmed.startsWith("[") ? new JSONArray(trimmed) : new JSONObject(trimmed).getJSONArray("terms");
        for (int i = 0; i < terms.length(); i++) {
            JSONObject term = terms.getJSONObject(i);
            TOSDetails details = new TOSDetails(term.getString("name"),
                    term.optBoolean("mandatory", false),
                    false,
                    term.optString("type", null),
                    term.optString("subType", null),
                    term.optString("url", null));
            details.setId(term.optString("id", String.valueOf(i)));
            result.add(details);
        }
    }
}
