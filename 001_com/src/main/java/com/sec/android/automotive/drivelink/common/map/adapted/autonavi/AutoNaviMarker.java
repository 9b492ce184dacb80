/*
 * Wraps an AMap Marker as an IMarkerItem, with equality and hashing based only on the wrapped
 * Marker, so list lookups and removals match any wrapper of the same marker.
 */
package com.sec.android.automotive.drivelink.common.map.adapted.autonavi;

import com.amap.api.maps.model.Marker;
import com.sec.android.automotive.drivelink.common.map.adapter.IMarkerItem;
import com.sec.android.automotive.drivelink.common.map.adapter.model.Point;

class AutoNaviMarker implements IMarkerItem {
	
	private Marker mMarker;
	private Point mPoint;
		
	public AutoNaviMarker(Marker marker)
	{
		if (marker == null)
		{
			throw new IllegalArgumentException();
		}
		mMarker = marker;
		// The position is copied once here and never refreshed, so getPoint keeps reporting the
		// creation position after the marker is dragged.
		mPoint = new Point(mMarker.getPosition().latitude, mMarker.getPosition().longitude);
	}
	
	@Override
	public Point getPoint() {
		return mPoint;
	}

	public Marker getMarker(){
		return mMarker;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((mMarker == null) ? 0 : mMarker.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		AutoNaviMarker other = (AutoNaviMarker) obj;
		if (mMarker == null) {
			if (other.mMarker != null)
				return false;
		} else if (!mMarker.equals(other.mMarker))
			return false;
		return true;
	}
}
