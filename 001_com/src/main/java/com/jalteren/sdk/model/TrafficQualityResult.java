package com.jalteren.sdk.model;

import com.google.gson.annotations.SerializedName;
import com.jalteren.sdk.utils.JalterenDateUtils;

import java.text.ParseException;
import java.util.Date;

/**
 * The "result" of a traffic quality response: how congested the area around a point is.
 */
public class TrafficQualityResult {
    @SerializedName("DelayTime")
    private float delayTime;
    @SerializedName("Value")
    private int value;
    @SerializedName("Bucket")
    private int bucket;
    @SerializedName("Text")
    private String text;
    @SerializedName("CityName")
    private String cityName;
    @SerializedName("CollectionTime")
    private String collectionTime;

    public float getDelayTime() {
        return delayTime;
    }

    public int getValue() {
        return value;
    }

    public int getBucket() {
        return bucket;
    }

    public String getText() {
        return text;
    }

    public String getCityName() {
        return cityName;
    }

    /**
     * @return null when the time is absent or not in the service's format.
     */
    public Date getCollectionTime() {
        try {
            return JalterenDateUtils.getDateFromString(collectionTime);
        } catch (ParseException e) {
            return null;
        }
    }
}
