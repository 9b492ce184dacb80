/*
 * Callback for route requests: one Route on success, or the SDK error.
 */
package com.sec.android.automotive.drivelink.location.interfaces;

import com.jalteren.sdk.model.Route;

public interface IRouteListener {
    public void onResult(Route routeCollection);
    public void onError(com.jalteren.sdk.Error error);
}
