/*
 * Wraps the SDK configuration found under the response's "result" key. It is read through
 * getSdkConfig and set through a setter that returns this, so calls can be chained. toString
 * renders the object as JSON, or a failure message if serialization throws.
 */
package com.jalteren.sdk.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

public class SdkConfigCollection extends JsonEntityBase {
    public SdkConfigCollection setSdkConfig(SdkConfig sdkConfig) {
        this.sdkConfig = sdkConfig;
        return this;
    }

    public SdkConfig getSdkConfig() {
        return this.sdkConfig;
    }

    @SerializedName("result")
    private SdkConfig sdkConfig;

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
