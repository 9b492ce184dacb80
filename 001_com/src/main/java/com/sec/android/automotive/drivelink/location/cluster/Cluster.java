/*
 * Holds one group of clustered items together with the latitude and longitude used to place the
 * group, as built by the participant grouping code.
 */
package com.sec.android.automotive.drivelink.location.cluster;

import java.util.ArrayList;

/**
 * 
 * The Marker information group cluster
 * 
 * @param <T> type of the grouped markers
 */
public class Cluster<T> {
	private ArrayList<T> markers;
	private double latitude;
	private double longitude;

	public Cluster() {

	}

	/**
	 * Keeps the passed list itself rather than a copy, so later changes to it show through
	 * getMarkers.
	 */
	public Cluster(int index, ArrayList<T> markers, int size, double latitude, double longitude) {
		super();
		this.markers = markers;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public ArrayList<T> getMarkers() {
		return markers;
	}

	public void setMarkers(ArrayList<T> markers) {
		this.markers = markers;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

}
