/*
 * Exposes the traffic quality fields of the "result" object through null-safe getters.
 */
package com.jalteren.sdk.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public final class TrafficQuality extends JsonEntityBase {
    @SerializedName("result")
    private TrafficQualityResult result;

    /**
     * Returns a marker when the result is missing. Float.MIN_VALUE is the smallest positive float,
     * not a negative number, so callers must compare against it exactly. The int getters use
     * Integer.MIN_VALUE and the object getters use null in the same case.
     */
    public final float getDelayTime() {
        return result == null ? Float.MIN_VALUE : result.getDelayTime();
    }

    public final int getValue() {
        return result == null ? Integer.MIN_VALUE : result.getValue();
    }

    public final int getBucket() {
        return result == null ? Integer.MIN_VALUE : result.getBucket();
    }

    public final String getText() {
        return result == null ? null : result.getText();
    }

    public final String getCityName() {
        return result == null ? null : result.getCityName();
    }

    public final Date getCollectionTime() {
        return result == null ? null : result.getCollectionTime();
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
