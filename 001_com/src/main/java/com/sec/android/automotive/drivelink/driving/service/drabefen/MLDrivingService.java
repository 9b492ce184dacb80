/*
 * Wraps a driving engine behind IDrivingService and adds an initialized flag that gates the
 * lifecycle. Instances come only from the nested Builder, which falls back to a
 * DrabeFenDrivingEngine bound to the application context. initialize must succeed before
 * monitoring requests reach the engine, and terminate clears the flag so that initialize can run
 * again. Listener registration, speed status and the monitoring query go straight to the engine
 * whatever the flag says.
 */
package com.sec.android.automotive.drivelink.driving.service.drabefen;

import android.content.Context;
import android.util.Log;

import com.sec.android.automotive.drivelink.driving.service.IDrivingService;
import com.sec.android.automotive.drivelink.driving.service.ServiceProvider;
import com.sec.android.automotive.drivelink.driving.service.drabefen.engine.IDrabeFenDrivingEngine;
import com.sec.android.automotive.drivelink.driving.service.drabefen.engine.DrabeFenDrivingEngine;
import com.sec.android.automotive.drivelink.DLApplication;

public class MLDrivingService implements IDrivingService {
    private static final String TAG = "DrivingServiceAPI." + MLDrivingService.class.getSimpleName();
    private IDrabeFenDrivingEngine mMLDrivingEngine = null;

    /**
     * Set only after the engine reports a successful initialize, and cleared by terminate.
     */
    private boolean mbInitialized = false;

    /**
     * Private so that construction goes through Builder, which always supplies a non-null engine.
     */
    private MLDrivingService(IDrabeFenDrivingEngine drivingEngine){
        this.mbInitialized = false;
        this.mMLDrivingEngine = drivingEngine;
    }

    public static class Builder {
        private IDrabeFenDrivingEngine drivingEngine;

        /**
         * When no engine was set, validate creates a DrabeFenDrivingEngine from the application
         * context, so build always has an engine to pass.
         */
        public MLDrivingService build()throws IllegalArgumentException
        {
            validate();
            return new MLDrivingService(drivingEngine);
        }

        private void validate()
        {
            if (this.drivingEngine == null) {
                Log.d(TAG,  "Builder: Invalid DrabeFenDrivingEngine");
                Log.d(TAG,  "Builder: Creating a valid DrabeFenDrivingEngine");
                this.drivingEngine = new DrabeFenDrivingEngine(DLApplication.getInstance().getApplicationContext());
            }
        }
    }

    @Override
    public boolean initialize(Context context) {
        Log.v(TAG, "initialize");

        // A second initialize is rejected with false, so the engine is never initialized twice
        // through this service.
        if (isInitialized()) {
            Log.d(TAG, "Already initialized");
            return false;
        }

        // An engine failure leaves the flag false, so monitoring requests stay ignored and a later
        // initialize call may retry.
        if (!this.mMLDrivingEngine.initialize(context)) {
            Log.e(TAG, "initialize: Engine not initialized");
            return false;
        }
        setInitializedFlag(true);
        return true;
    }

    private void setInitializedFlag(boolean status) {
        this.mbInitialized = status;
    }

    @Override
    public void terminate(Context context) {

        // If the service is not initialized, it shall not be terminated
        if (!isInitialized()) {
            Log.e(TAG, "terminate: Service not started");
            return;
        }

        // The flag is cleared before the engine stops, so monitoring requests that arrive from
        // this point on are dropped.
        setInitializedFlag(false);
        this.mMLDrivingEngine.terminate();
    }

    @Override
    public boolean isInitialized() {
        return mbInitialized;
    }

    @Override
    public void setOnDrivingStatusListener(OnDrivingStatusListener listener) {
        this.mMLDrivingEngine.setOnDrivingStatusListener(listener);
    }

    @Override
    public void requestStartDrivingStatusMonitoring(Context context) {
        // Requests made before initialize or after terminate are dropped silently instead of
        // reaching the engine.
        if (mMLDrivingEngine != null && mbInitialized) {
            mMLDrivingEngine.requestStartMonitoring();
        }
    }

    @Override
    public void requestStopDrivingStatusMonitoring(Context context) {
        if (mMLDrivingEngine != null && mbInitialized) {
            mMLDrivingEngine.requestStopMonitoring();
        }
    }

    @Override
    public ICarSpeedStatusData getCarSpeedStatus(Context context) {
        // Delegates without checking the initialized flag.
        return mMLDrivingEngine.getCarSpeedStatusData();
    }

    @Override
    public ServiceProvider getProviderId() {
        return ServiceProvider.MLProvider;
    }

    @Override
    public boolean isDrivingMonitoring() {
        return mMLDrivingEngine.isMonitoringStarted();
    }
}
