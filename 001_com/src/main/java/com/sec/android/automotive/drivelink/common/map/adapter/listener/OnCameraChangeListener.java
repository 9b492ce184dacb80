/*
 * Receives camera positions from the map, separately for a change and its finish.
 */
package com.sec.android.automotive.drivelink.common.map.adapter.listener;

import com.sec.android.automotive.drivelink.common.map.adapter.model.MapCameraPosition;

public interface OnCameraChangeListener {

	void onCameraChange(MapCameraPosition camera);
	void onCameraChangeFinish(MapCameraPosition camera);

}
