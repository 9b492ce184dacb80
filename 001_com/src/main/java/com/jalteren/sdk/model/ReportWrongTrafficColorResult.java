package com.jalteren.sdk.model;

import com.google.gson.annotations.SerializedName;

/**
 * The Class ReportWrongTrafficColorResult.
 */
class ReportWrongTrafficColorResult {

    /**
     * Package-private holder. Fields are filled from JSON or through the constructor.
     */
    @SerializedName("UserReportId")
    private String userReportId;

    /**
     * Filled only from JSON. The constructor leaves it at 0.
     */
    @SuppressWarnings("unused")
    @SerializedName("AcceptedCount")
    private int accepted;
    
    /**
     * Kept in seconds to match the JSON. The Ms accessors multiply by 1000.
     */
    @SerializedName("PollingIntervalInSeconds")
    private long pollingIntervalSeconds;
    
    @SerializedName("PollingLengthInSeconds")
    private long pollingLengthSeconds;

    /** 
     * Creates new instance of ReportWrongTrafficColorResult
     */
    ReportWrongTrafficColorResult(String userReportId, long pollingIntervalMs, long pollingLengthMs) {
        this.userReportId = userReportId;        
        // Integer division truncates: 2500 ms is stored as 2 s and reads back as 2000 ms. Anything
        // under 1000 ms becomes 0.
        this.pollingIntervalSeconds = pollingIntervalMs / 1000;        
        this.pollingLengthSeconds = pollingLengthMs / 1000;
    }

    /**
     * Gets the accepted.
     *
     * @return the accepted
     */
    public int getAccepted() {
        return accepted;
    }
    
    /**
     * Returns user report id
     */
    public String getUserReportId() {
    	return userReportId;
    }

    /**
     * Returns polling interval in milliseconds
     */
    public long getPollingIntervalMs() {
    	// Converts stored seconds back to milliseconds. For example, 30 s gives 30000 ms.
    	return pollingIntervalSeconds * 1000;
    }

    /**
     * Returns polling length in milliseconds
     */
    public long getPollingLengthMs() {
    	return pollingLengthSeconds * 1000;
    }
    
}
