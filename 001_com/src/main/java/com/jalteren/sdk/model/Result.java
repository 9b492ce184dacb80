package com.jalteren.sdk.model;

import com.google.gson.annotations.SerializedName;

/**
 * The "result" of a last update time response: when the saved locations, custom routes and
 * departure alerts last changed, as the service's UTC time strings.
 */
public class Result {
    @SerializedName("LastLocationsUpdate")
    private String lastLocationsUpdate;
    @SerializedName("LastCustomRoutesUpdate")
    private String lastCustomRoutesUpdate;
    @SerializedName("LastDepartureAlertsUpdate")
    private String lastDepartureAlertsUpdate;

    public String getLastLocationsUpdateStr() {
        return lastLocationsUpdate;
    }

    public String getLastCustomRoutesUpdateStr() {
        return lastCustomRoutesUpdate;
    }

    public String getLastDepartureAlertsUpdateStr() {
        return lastDepartureAlertsUpdate;
    }
}
