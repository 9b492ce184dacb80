/*
 * Collects acceleration samples in the order they are added and reports their arithmetic mean.
 * clearData empties the list, so a later average covers only values added after it.
 */
package com.sec.android.automotive.drivelink.framework.manager.driving;

import java.util.ArrayList;

public class AccelerationSampling {
	private ArrayList<Float> mAccelerationSamplingList;

	public AccelerationSampling() {
		this.mAccelerationSamplingList = new ArrayList<Float>();	
	}
	
	public void addData(float acceleration) {
		this.mAccelerationSamplingList.add(new Float(acceleration));
	}


	public void clearData() {
		this.mAccelerationSamplingList.clear();
	}

	public int size() {
		return mAccelerationSamplingList.size();
	}
	
	
	public float getAverageAcceleration() {
		float retValue = 0f;
		for (int i=0; i < mAccelerationSamplingList.size(); i++) {
			retValue += mAccelerationSamplingList.get(i);
		}
		// The summed samples are divided by their count: samples 1, 2 and 3 give 6 / 3 = 2. With
		// no samples this is 0f / 0f, so the result is NaN.
		retValue /= (float)mAccelerationSamplingList.size();
		
		return retValue;
	}

}
