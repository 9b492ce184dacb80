/*
 * Wraps a travel time result and reaches into its route for the list of travel times and the
 * uncongested travel time.
 */
package com.jalteren.sdk.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TravelTimeResponse extends JsonEntityBase {
    @SerializedName("result")
    private TravelTimeResponseResult result;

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

    /**
     * Returns null when either the result or its route is missing.
     */
    public List<TripInformation.TravelTime> getTravelTimes() {
        return result == null
                || result.getRoute() == null ? null : result.getRoute().getTravelTimes();
    }

    /**
     * Gives 0 when the result or route is missing, which callers cannot tell apart from a reported
     * value of 0.
     */
    public int getUncongestedTravelTime() {
        return result == null
                || result.getRoute() == null ? 0 : result.getRoute().getUncongestedTravelTime();
    }
}
