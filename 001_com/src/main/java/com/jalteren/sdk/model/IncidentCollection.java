/*
 * Holds the incidents found under the JSON key "result" and prints itself as JSON.
 */
package com.jalteren.sdk.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IncidentCollection extends JsonEntityBase {
    /**
     * There is no initializer, so getIncidents returns null rather than an empty list when the
     * response has no result.
     */
    @SerializedName("result")
    private List<Incident> incidents;

    public List<Incident> getIncidents() {
        // The list itself is returned, not a read-only copy.
        return this.incidents;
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
