/*
 * Holds the list of gas stations found under the JSON key "result" and prints itself as JSON.
 */
package com.jalteren.sdk.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GasStationCollection extends JsonEntityBase {
	/**
	 * Starts as an empty list, so getGasStations returns an empty list rather than null when
	 * result is absent.
	 */
	@SerializedName("result")
	private List<GasStation> gasStations = new ArrayList<GasStation>();
	
	/**
	 * Returns the live list, so changes made by a caller alter this object.
	 */
	public List<GasStation> getGasStations() {
		return this.gasStations;
	}

	@Override
    public final String toString() {
        String entityStr;
        try {
            Gson gson = new GsonBuilder().serializeSpecialFloatingPointValues().create();
             return gson.toJson(this);
        } catch (Exception e) {
            entityStr = String.format(
                    "Failed to serialize %s to JSON. Reason: %s.",
                    this.getClass().getSimpleName(),
                    e.toString());
        }

        return entityStr;        
    }
}
