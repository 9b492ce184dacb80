/*
 * Callback for travel-time requests, receiving the SDK response or the SDK error object.
 */
package com.sec.android.automotive.drivelink.location.interfaces;

import com.jalteren.sdk.model.TravelTimeResponse;

public interface ITravelTimeListener {
    public void onResult(TravelTimeResponse travelTimeResponse);
    public void onError(com.jalteren.sdk.Error error);
}
