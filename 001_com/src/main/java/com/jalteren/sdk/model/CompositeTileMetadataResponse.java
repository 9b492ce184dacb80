/*
 * Wraps a composite tile metadata payload found under the JSON key "result" and prints itself as
 * JSON.
 */
package com.jalteren.sdk.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

public class CompositeTileMetadataResponse extends JsonEntityBase {
    @SerializedName("result")
    private CompositeTileMetadata result;
    
    /**
     * Null when the response carried no result object.
     */
    public CompositeTileMetadata getResult() {
        return this.result;
    }

    @Override
    public final String toString() {
        String entityStr;
        try {
            // Errors during serialization come back as a "Failed to serialize" message instead of
            // an exception.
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
