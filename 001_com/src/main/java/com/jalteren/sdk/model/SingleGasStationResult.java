/*
 * Holds one gas station parsed from the response's "result" key and renders itself as JSON in
 * toString.
 */
package com.jalteren.sdk.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

public class SingleGasStationResult extends JsonEntityBase {

    @SerializedName("result")
    private GasStation gasStation;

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
     * Presets a default station, so getGasStation returns a non-null value when the parsed JSON
     * has no result key; Gson overwrites only fields present in the input.
     */
    public SingleGasStationResult() {
        gasStation = new GasStation("11111","UNKNOWN", 0.0, 0.0);
    }

    public GasStation getGasStation() {
        return this.gasStation;
    }
}
