/*
 * Supplies the ML driving service: the constructor builds one MLDrivingService through its
 * Builder, and newService hands back that same instance on every call rather than creating
 * another.
 */
package com.sec.android.automotive.drivelink.driving.service.drabefen;

import com.sec.android.automotive.drivelink.driving.service.IDrivingProvider;
import com.sec.android.automotive.drivelink.driving.service.IDrivingService;

public class MLDrivingProvider implements IDrivingProvider {
    public static String TAG = "DrivingServiceAPI." + MLDrivingProvider.class.getSimpleName();

    private IDrivingService mDrivingService = null;

    public MLDrivingProvider(){
        mDrivingService  = new MLDrivingService.Builder().build();
    }

    @Override
    public IDrivingService newService() {
        return this.mDrivingService;
    }
}
