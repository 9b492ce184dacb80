package com.jalteren.sdk.model;

import com.google.gson.annotations.SerializedName;

/**
 * The Class ReportWrongTrafficColorConfig.
 */
public class ReportWrongTrafficColorConfig extends JsonEntityBase {
    /**
     * Set either by the constructor or from JSON. Every getter depends on it being present.
     */
    @SerializedName("result")
    private ReportWrongTrafficColorResult result;

    /** 
     * Creates new instance of ReportWrongTrafficColorConfig
     */
    public ReportWrongTrafficColorConfig(String userReportId, long pollingIntervalMs, long pollingLengthMs) {
        // The result keeps whole seconds, so milliseconds are truncated: 1500 ms reads back as
        // 1000 ms.
        result = new ReportWrongTrafficColorResult(userReportId, pollingIntervalMs, pollingLengthMs);
    }

    /**
     * Returns user report id
     */
    public String getUserReportId() {
    	return result.getUserReportId();
    }

    /**
     * Returns polling interval in milliseconds
     */
    public long getPollingIntervalMs() {
    	return result.getPollingIntervalMs();
    }

    /**
     * Returns polling length in milliseconds
     */
    public long getPollingLengthMs() {
    	return result.getPollingLengthMs();
    }
}
