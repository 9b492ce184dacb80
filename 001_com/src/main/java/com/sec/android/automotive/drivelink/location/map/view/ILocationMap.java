package com.sec.android.automotive.drivelink.location.map.view;

import android.support.v4.app.Fragment;

import com.sec.android.automotive.drivelink.location.map.common.LocationMarkerItem;

public interface ILocationMap {

	/**
	 * Adds a location marker item.
	 * 
	 * @param marker
	 *            location marker item
	 */
	void addMarkerItem(LocationMarkerItem marker);

	/**
	 * Removes a location marker item.
	 * 
	 * @param marker
	 *            location marker item
	 */
	void removeMarkerItem(LocationMarkerItem marker);

	/**
	 * Sets location point.
	 * 
	 * @param latitude
	 *            the latitude of the point
	 * @param longitude
	 *            the longitude of the point
	 */
	void setLocationPoint(double latitude, double longitude);

	/**
	 * Sets zoom level.
	 * 
	 * @param zoomLevel
	 *            zoom level of the map
	 */
	public void setZoomLevel(float zoomLevel);

	/**
	 * Fragment that displays this map; the AutoNavi adapter creates it in its no-argument
	 * constructor or takes the one passed to its other constructor.
	 */
	public Fragment getMapFragment();
}
