package com.sec.android.automotive.drivelink.location.model;

public interface IGraphicRoute {
	
	/**
	 * GoogleGraphicRoute uses five times this value as its default tolerance.
	 */
	public static final double METER_THRESHOLD = 9.009e-6;
	
	/**
	 * Add new point in the route using default tolerance {@value #METER_THRESHOLD} .
	 * @param laltitude
	 * @param longitude
	 */
	void addPoint(double laltitude, double longitude);
	
	/**
	 * Add new point in the route using custom tolerance.
	 * If the distance from the next point to last point is lower than tolerance, point will be discarded.
	 * @param laltitude
	 * @param longitude
	 * @param tolerance
	 */
	void addPoint(double laltitude, double longitude, double tolerance);

}
