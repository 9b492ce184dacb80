/*
 * Engine contract that MLDrivingService delegates to: lifecycle (initialize, terminate), starting,
 * stopping and querying monitoring, plus the current speed status and a driving status listener.
 */
package com.sec.android.automotive.drivelink.driving.service.drabefen.engine;

import android.content.Context;

import com.sec.android.automotive.drivelink.driving.service.IDrivingService;

public interface IDrabeFenDrivingEngine {
    boolean initialize(Context context);
    void terminate();

    void requestStartMonitoring();
    void requestStopMonitoring();
    boolean isMonitoringStarted();

    IDrivingService.ICarSpeedStatusData getCarSpeedStatusData();
    void setOnDrivingStatusListener(IDrivingService.OnDrivingStatusListener listener);
}
