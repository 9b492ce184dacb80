/*
 * Keeps a list of speed readings, averages them, and maps an average onto a stopped, slow or fast
 * status using two thresholds supplied by the caller.
 */
package com.sec.android.automotive.drivelink.driving.service.gps.sampling;

import com.sec.android.automotive.drivelink.driving.service.IDrivingService;

import java.util.ArrayList;

public class CarSpeedSampling {

    private ArrayList<Float> mSpeedSamplingList = new ArrayList<Float>();

    public void addData(float data) { mSpeedSamplingList.add(data); }

    public void clearData() {
        mSpeedSamplingList.clear();
    }

    public int size() {
        return mSpeedSamplingList.size();
    }

    public float getAverageSpeed() {
        float totalSpeed = 0.0f;
        float averageSpeed;

        for (int i = 0; i < mSpeedSamplingList.size(); i++){
                totalSpeed += mSpeedSamplingList.get(i);
        }
        // An empty list yields NaN, because the float total 0 is divided by a size of 0.
        averageSpeed = totalSpeed/mSpeedSamplingList.size();

        return averageSpeed;
    }

    static public IDrivingService.ICarSpeedStatusData.CarSpeedStatus toCarSpeedStatus(float averageSpeed, float stoppedThreshold, float slowThreshold)  {
        // STOPPED is the default and covers averages at or below stoppedThreshold, and also NaN,
        // for which both comparisons are false. With thresholds 5 and 20: 3 or 5 stay STOPPED, 12
        // or 20 become SLOW, and 25 becomes FAST.
        IDrivingService.ICarSpeedStatusData.CarSpeedStatus status = IDrivingService.ICarSpeedStatusData.CarSpeedStatus.CAR_SPEED_STATUS_STOPPED;

        if (averageSpeed > stoppedThreshold && averageSpeed <= slowThreshold) {
            status = IDrivingService.ICarSpeedStatusData.CarSpeedStatus.CAR_SPEED_STATUS_SLOW;
        } else if (averageSpeed > slowThreshold) {
            status = IDrivingService.ICarSpeedStatusData.CarSpeedStatus.CAR_SPEED_STATUS_FAST;
        }
        return status;
    }
}
