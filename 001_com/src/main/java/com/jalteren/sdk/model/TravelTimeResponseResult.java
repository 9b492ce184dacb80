package com.jalteren.sdk.model;

import com.google.gson.annotations.SerializedName;

/**
 * The "result" of a travel times response: the route with its travel times.
 */
public class TravelTimeResponseResult {
    @SerializedName("Route")
    private TripInformation.RouteTravelTime route;

    public TripInformation.RouteTravelTime getRoute() {
        return route;
    }
}
