/*
 * Holds the list of locations that Gson reads from the JSON result field. Its toString prints the
 * object back as JSON or, if Gson throws, returns an error message.
 */
package com.jalteren.sdk.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The Class LocationsCollection.
 */
public class LocationsCollection extends JsonEntityBase {

    @SuppressWarnings("unused")
    @SerializedName("result")
    private List<Location> locations;

    /**
     * Gets the locations.
     *
     * @return the Locations
     */
    public List<Location> getLocations() {
        // Returns null when the response had no result field. Otherwise it returns the stored list
        // itself.
        return locations;
    }

    @Override
    public final String toString() {
        try {
            Gson gson = new GsonBuilder().serializeSpecialFloatingPointValues()
                    .create();

            return gson.toJson(this);
        } catch (Exception e) {
            return String.format("Failed to serialize %s to JSON. Reason: %s.",
                    getClass().getSimpleName(),
                    e.toString());
        }
    }
}
