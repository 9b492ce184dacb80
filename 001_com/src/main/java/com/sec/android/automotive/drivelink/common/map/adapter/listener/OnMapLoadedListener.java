/*
 * Callback with no arguments, called once the map has loaded.
 */
package com.sec.android.automotive.drivelink.common.map.adapter.listener;

public interface OnMapLoadedListener {

    void onMapLoaded();
}
