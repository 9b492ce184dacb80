/*
 * Delivers the AMap from AutoNaviMapFragment to the object that created it.
 */
package com.sec.android.automotive.drivelink.common.map.adapted.autonavi;

import com.amap.api.maps.AMap;

public interface OnMapCreatedCallback {
	void onMapCreated(AMap map);
}
