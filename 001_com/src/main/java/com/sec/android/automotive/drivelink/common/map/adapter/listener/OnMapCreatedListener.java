/*
 * Callback with no arguments, called once the map is created.
 */
package com.sec.android.automotive.drivelink.common.map.adapter.listener;

public interface OnMapCreatedListener {

    void onMapCreated();
}
