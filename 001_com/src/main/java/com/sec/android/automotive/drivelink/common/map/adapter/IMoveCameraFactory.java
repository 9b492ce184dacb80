package com.sec.android.automotive.drivelink.common.map.adapter;

import com.sec.android.automotive.drivelink.common.map.adapter.model.MapCameraPosition;

public interface IMoveCameraFactory {
	
	/**
	 * Builds a camera move for IMap#moveCamera from a target position.
	 */
	public IMoveCamera newCameraPosition(MapCameraPosition map);
}
