/*
 * Pairs a location ID with an integer weight that starts at zero and changes only through
 * addWeight.
 */
package com.sec.android.automotive.drivelink.framework.manager.recommendation;

public class DLRecommendedLocationItem {
	private String mLocationID = null;
	private int mWeight = 0;

	public DLRecommendedLocationItem(String ID) {
		mLocationID = ID;
		mWeight = 0;
	}

	public String getLocationID() {
		return mLocationID;
	}

	public int getWeight() {
		return mWeight;
	}

	public void addWeight(int value) {
		mWeight += value;
	}
}
