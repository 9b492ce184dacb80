package com.sec.android.automotive.drivelink.common.map.adapter;

import com.sec.android.automotive.drivelink.common.map.adapter.model.MapCameraPosition;
import com.sec.android.automotive.drivelink.common.map.adapter.model.Point;

import java.util.List;

public interface IMoveCameraFactory {
	
	/**
	 * Builds a camera move for IMap#moveCamera from a target position.
	 */
	public IMoveCamera newCameraPosition(MapCameraPosition map);

	/**
	 * Builds a camera move that shows all the points, with the padding in pixels around them.
	 */
	public IMoveCamera newPointBounds(List<Point> points, int padding);
}
