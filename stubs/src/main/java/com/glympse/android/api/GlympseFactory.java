/*
 * Stand-in for the location-sharing SDK's GlympseFactory: makes the SDK and its objects.
 */
package com.glympse.android.api;

import android.content.Context;

public class GlympseFactory {
    public static GGlympse createGlympse(Context context, String server, String apiKey) {
        return new GGlympse();
    }

    public static GInvite createInvite(int type, String name, String address) {
        return new GInvite(type, name, address);
    }

    public static GTicket createTicket(int duration, String message, GPlace destination) {
        return new GTicket(duration, message, destination);
    }

    public static GPlace createPlace(double latitude, double longitude, String name) {
        return new GPlace(latitude, longitude, name);
    }
}
