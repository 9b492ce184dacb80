/*
 * Placeholder LocationMap whose overrides do nothing; all other behaviour comes from the base
 * class.
 */
package com.sec.android.automotive.drivelink.location.map.view.adapters;

import com.sec.android.automotive.drivelink.framework.iface.data.DLLocation;
import com.sec.android.automotive.drivelink.location.map.LocationMap;
import com.sec.android.automotive.drivelink.location.model.IGraphicRoute;

import java.util.List;

public class TMapAdapter extends LocationMap {

	@Override
	public void setZoomControlsEnabled(boolean option) {
	}

	@Override
	public void setCompassEnabled(boolean option) {
	}

	@Override
	public void drawRoute(List<DLLocation> points) {
		
	}

	@Override
	public IGraphicRoute createUpdateableRoute(int color) {
		// Callers get null here instead of a route object and must handle that.
		return null;
	}


	@Override
	public void zoomToArea(DLLocation start, DLLocation destination, int offset) {
	}

}
