/*
 * Holds one location parsed from the response's "result" key, and getLocation returns null when
 * that key is absent. toString serializes the object with Gson and returns a failure message
 * instead of throwing.
 */
package com.jalteren.sdk.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

public class SingleLocationCollection extends JsonEntityBase {

    @SerializedName("result")
    private Location location;

    public Location getLocation() {
        return this.location;
    }

    @Override
    public final String toString() {
        String s;
        try {
            Gson gson = new GsonBuilder().serializeSpecialFloatingPointValues().create();
            s = gson.toJson(this);
        } catch (Exception ex) {
            s = String.format("Failed to serialize %s to JSON. Reason: %s.", getClass().getSimpleName(), ex.toString());
        }
        return s;
    }
}
