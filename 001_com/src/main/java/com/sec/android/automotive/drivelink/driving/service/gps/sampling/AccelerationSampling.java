/*
 * Collects acceleration readings in insertion order and reports their arithmetic mean; callers
 * fill it with addData and reset it with clearData.
 */
package com.sec.android.automotive.drivelink.driving.service.gps.sampling;

import java.util.ArrayList;

public class AccelerationSampling {
    private ArrayList<Float> mAccelerationSamplingList = new ArrayList<Float>();

    public void addData(float data) {
        mAccelerationSamplingList.add(data);
    }

    public void clearData() {
        mAccelerationSamplingList.clear();
    }

    public int size() {
        return mAccelerationSamplingList.size();
    }

    public float getAverageAcceleration() {
        float totalAcc = 0.0f;
        float averageAcc;
        for (float data : mAccelerationSamplingList) {
            totalAcc += data;
        }
        // Float division, so an empty list gives 0/0, which is NaN rather than an exception; for
        // example 1.0, 2.0 and 4.5 give 7.5/3 = 2.5.
        averageAcc = totalAcc / mAccelerationSamplingList.size();
        return averageAcc;
    }
}
