/*
 * Keeps a list of speed samples and averages them, as AccelerationSampling does for acceleration.
 * The static toCarSpeedStatus maps a single speed onto a stopped, slow or fast category using two
 * caller-supplied thresholds.
 */
package com.sec.android.automotive.drivelink.framework.manager.driving;

import com.sec.android.automotive.drivelink.framework.iface.data.DLCarSpeedStatus;

import java.util.ArrayList;

public class CarSpeedSampling {
	private ArrayList<Float> mSpeedSamplingList;

	public CarSpeedSampling() {
		this.mSpeedSamplingList = new ArrayList<Float>();
	}
	
	/**
	 * Stopped is the default. With thresholds 5 and 30, a speed of 5 stays stopped because the
	 * lower bound is exclusive. Speeds of 20 and 30 are slow because the upper bound is inclusive,
	 * and 31 is fast. If minSpeedThreshold is not below maxSpeedThreshold, no speed is slow.
	 */
	public static DLCarSpeedStatus.CarSpeedStatus toCarSpeedStatus(
			float speed, 
			float minSpeedThreshold, 
			float maxSpeedThreshold) {
		DLCarSpeedStatus.CarSpeedStatus retVal = DLCarSpeedStatus.CarSpeedStatus.CAR_SPEED_STATUS_STOPPED;
		
		if ( speed > minSpeedThreshold && speed <= maxSpeedThreshold) {
			retVal = DLCarSpeedStatus.CarSpeedStatus.CAR_SPEED_STATUS_SLOW;
		}
		else if ( speed > maxSpeedThreshold) {
			retVal = DLCarSpeedStatus.CarSpeedStatus.CAR_SPEED_STATUS_FAST;
		}
		return retVal;
	}
	
	public void addData(float speed) {
		this.mSpeedSamplingList.add(new Float(speed));
	}


	public void clearData() {
		this.mSpeedSamplingList.clear();
	}

	public int size() {
		return mSpeedSamplingList.size();
	}
	
	
	public float getAverageSpeed() {
		float retValue = 0f;
		for (int i=0; i < mSpeedSamplingList.size(); i++) {
			retValue += mSpeedSamplingList.get(i);
		}
		// An empty list gives 0f / 0f, so the method returns NaN instead of throwing.
		retValue /= (float)mSpeedSamplingList.size();
		
		return retValue;
	}

}
