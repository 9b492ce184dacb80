/*
 * Holds a single incident read from the JSON key "result" and prints itself as JSON.
 */
package com.jalteren.sdk.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

public class IncidentReportResult extends JsonEntityBase {
    @SerializedName("result")
    private Incident incident;

    /**
     * Null when the response carried no result object.
     */
    public Incident getIncident() {
        return this.incident;
    }

    @Override
    public final String toString() {
        String entityStr;
        try {
            // Serialization failures come back as a "Failed to serialize" message string instead
            // of an exception.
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
