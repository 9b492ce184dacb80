/*
 * Contract for handing navigation to an external map app: build a start intent from
 * MapNavigationOptions, report whether an origin is needed, and control voice and session, each of
 * which may throw UnsupportedOperationException.
 */
package com.sec.android.automotive.drivelink.common.map.adapter;

import android.content.Context;
import android.content.Intent;

public interface IMapIntegration {

    Intent newStartNavigationCommand(MapNavigationOptions options);

    boolean isOriginNeeded();

    void muteNavigation(Context context) throws UnsupportedOperationException;

    void unmuteNavigation(Context context) throws UnsupportedOperationException;

    void cancelNavigation(Context context) throws UnsupportedOperationException;

    void exitNavigation(Context context) throws UnsupportedOperationException;
}
