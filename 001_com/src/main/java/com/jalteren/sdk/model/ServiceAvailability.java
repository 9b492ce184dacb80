/*
 * Reads the service availability map under "result" and answers whether the traffic service entry
 * is present and true.
 */
package com.jalteren.sdk.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * Represents the service availability response.
 */
public final class ServiceAvailability extends JsonEntityBase {
    private static final String SERVICE_INRIXTRAFFIC = "inrixtraffic";

    @SerializedName("result")
    private Map<String, Boolean> result;

    /**
     * Returns false when the map is missing or lacks the key, and otherwise the stored value, so
     * {"inrixtraffic": true} gives true.
     */
    public final boolean getTrafficServiceAvailability() {
        return result != null && result.containsKey(SERVICE_INRIXTRAFFIC) ? result.get(SERVICE_INRIXTRAFFIC) : false;
    }

    @Override
    public final String toString() {
        String s;
        try {
            Gson gson = new GsonBuilder().create();
            s = gson.toJson(this);
        } catch (Exception ex) {
            s = String.format("Failed to serialize %s to JSON. Reason: %s.", getClass().getSimpleName(), ex.toString());
        }
        return s;
    }
}
