package com.jalteren.sdk.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The "result" of an analytics report: entries received, entries accepted and the rejected ones.
 */
public class ReportDataResponseResult {
    @SerializedName("Received")
    private int received;
    @SerializedName("Accepted")
    private int accepted;
    @SerializedName("BadData")
    private List<String> badData;

    public int getReceived() {
        return received;
    }

    public int getAccepted() {
        return accepted;
    }

    public List<String> getBadData() {
        return badData;
    }
}
