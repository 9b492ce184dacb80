package com.sec.android.automotive.drivelink.driving.service.gps.engine;

import android.content.Context;

import com.sec.android.automotive.drivelink.driving.service.IDrivingService;

/**
 * Engine behind GPSDrivingService: turns location fixes into car speed bands.
 */
public interface IGPSDrivingEngine {
        boolean initialize(Context context);
        void terminate();

        void setOnDrivingStatusListener(IDrivingService.OnDrivingStatusListener listener);
        IDrivingService.OnDrivingStatusListener getOnDrivingStatusListener();

        boolean isMonitoringStarted();
        IDrivingService.ICarSpeedStatusData getCarSpeedStatus();

        void setCarSpeedThreshold(int minSpeed, int maxSpeed, int checkDuration);
}
