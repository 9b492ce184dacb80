/*
 * Builds one GPSDrivingEngine and one GPSDrivingService around it, with slow and fast thresholds
 * of 20 and 50, which pass the Builder's check since 5 < 20 < 50.
 */
package com.sec.android.automotive.drivelink.driving.service.gps;

import com.sec.android.automotive.drivelink.driving.service.IDrivingProvider;
import com.sec.android.automotive.drivelink.driving.service.IDrivingService;
import com.sec.android.automotive.drivelink.driving.service.gps.engine.GPSDrivingEngine;
import com.sec.android.automotive.drivelink.driving.service.gps.engine.IGPSDrivingEngine;

public class GPSDrivingProvider implements IDrivingProvider {
    public static String TAG = "DrivingServiceAPI." + GPSDrivingProvider.class.getSimpleName() ;

    private IGPSDrivingEngine mDrivingEngine;
    private IDrivingService mDrivingService;

    public GPSDrivingProvider() {
        this.mDrivingEngine = new GPSDrivingEngine();
        this.mDrivingService = new GPSDrivingService.Builder()
                .setDrivingEngine(mDrivingEngine)
                .setSlowSpeedThreshold(20)
                .setFastSpeedThreshold(50)
                .build();
    }

    @Override
    public IDrivingService newService() {
        // Returns the service built in the constructor on every call, so all callers share its
        // state and listener.
        return mDrivingService;
    }
}
