/*
 * Runs GPS-based driving-status monitoring behind IDrivingService by handing state and work to an
 * IGPSDrivingEngine and queuing start and stop requests on a ThreadPool. Instances come only from
 * Builder, which checks the speed thresholds, supplies an engine if none was given and passes the
 * thresholds to that engine. Callers must call initialize first; before it, and after terminate,
 * the start, stop and speed calls just log and return. Request outcomes reach the listener held by
 * the engine, not by this class.
 */
package com.sec.android.automotive.drivelink.driving.service.gps;

import android.content.Context;
import android.util.Log;

import com.sec.android.automotive.drivelink.driving.service.IDrivingService;
import com.sec.android.automotive.drivelink.driving.service.ServiceProvider;
import com.sec.android.automotive.drivelink.driving.service.gps.command.RequestStartDrivingStatusMonitoring;
import com.sec.android.automotive.drivelink.driving.service.gps.command.RequestStopDrivingStatusMonitoring;
import com.sec.android.automotive.drivelink.driving.service.gps.engine.GPSDrivingEngine;
import com.sec.android.automotive.drivelink.driving.service.gps.engine.IGPSDrivingEngine;
import com.sec.android.automotive.drivelink.framework.common.util.ThreadPool;

public class GPSDrivingService implements IDrivingService 
{
        private static final String TAG = "DrivingServiceAPI." + GPSDrivingService.class.getSimpleName() ;
        
        /**
         * Created in the constructor, but its workers only start in initialize; terminate stops
         * them, and a later initialize calls startWorkers on the same object again.
         */
        private ThreadPool mThreadPool = null;
        /**
         * True only between a successful initialize and terminate; the start, stop, speed and
         * terminate methods check it first.
         */
        private boolean mbInitialized = false;
        private IGPSDrivingEngine mDrivingEngine = null;
        
        /**
         * Defaults are 20 and 50 for the slow and fast speeds and 3 for the check duration; the
         * duration has no setter, so build always passes 3.
         */
        public static class Builder {
                private IGPSDrivingEngine drivingEngine;
                private int minSpeed;
                private int maxSpeed;
                private int checkduration;

                public Builder() {
                    minSpeed = 20;
                    maxSpeed = 50;
                    checkduration = 3;
                }
                
                public Builder setSlowSpeedThreshold(int speed) {
                    this.minSpeed = speed;
                    return this;
                }
                
                public Builder setFastSpeedThreshold(int speed) {
                    this.maxSpeed = speed;
                    return this;
                }
                
                public Builder setDrivingEngine(IGPSDrivingEngine engine) {
                    this.drivingEngine = engine;
                    return this;
                }
                
                private void validate() {
                    // minSpeed must lie strictly between 5 and maxSpeed: with maxSpeed 50, a value
                    // of 5 or 50 throws while 6 through 49 pass.
                    if (minSpeed <= 5 || minSpeed >= maxSpeed) {
                        throw new IllegalArgumentException(
                                String.format(
                                        "Invalid Minimum speed (%d). Should be > %d and < %d."
                                        , minSpeed
                                        , 5
                                        , maxSpeed));
                    }
                    
                    if (maxSpeed <= minSpeed) {
                        throw new IllegalArgumentException(
                                String.format(
                                        "Invalid Maximum speed (%d). Should be > %d."
                                        , maxSpeed
                                        , minSpeed));
                    }
                    
                    // Zero passes this check; only negative durations throw.
                    if (checkduration < 0) {
                        throw new IllegalArgumentException(
                                String.format(
                                        "Invalid Check duration time (%d). Should be > 0"
                                        , checkduration));
                    }
                    
                    // A missing engine is not an error: a fresh GPSDrivingEngine takes its place,
                    // so build never hands a null engine to the service.
                    if (drivingEngine == null) {
                        Log.e(TAG, "Invalid Driving Engine");
                        Log.i(TAG, "Creating new DrivingEngine");
                        drivingEngine = new GPSDrivingEngine();
                    }
                }
                
                /**
                 * Validation runs before any service exists, so a bad threshold throws with
                 * nothing created; on success the thresholds reach the engine before the caller
                 * can initialize.
                 */
                public GPSDrivingService build() throws IllegalArgumentException {
                    validate();
                    
                    GPSDrivingService service = new GPSDrivingService(drivingEngine);
                    
                    service.setCarSpeedThreshold(minSpeed, maxSpeed, checkduration);
                    
                    return service;
                }
        }
        
        /**
         * Constructor
         */
        private GPSDrivingService(IGPSDrivingEngine engine) {
                Log.v(TAG, "GPSDrivingService constructor");
                mbInitialized = false;
                // The pool exists from here on but stays idle until initialize starts its workers.
                mThreadPool = new ThreadPool(10);
                mDrivingEngine = engine;
        }
        
        
        
        /**
         * start threadpool's worker thread for processing command.
         */
        private void startThreadPool() {
                // initialize threadpool object
                if ( null == mThreadPool ) {
                        Log.e(TAG, "Threadpool object is null.");
                        mThreadPool = new ThreadPool(10);        // max threads : 10
                }
                mThreadPool.startWorkers();
        }
        
        private void stopThreadPool() {
                if ( null == mThreadPool ) {
                        Log.d(TAG, "Threadpool object is null");
                        return;                        
                }
                
                mThreadPool.stopWorkers();
                // terminate calls the engine's terminate only after this returns.
                mThreadPool.waitWorkersStopped();
        }
        
        @Override
        public synchronized boolean initialize(Context context) {
                Log.v(TAG, "initialize");
                
                // A second initialize returns false without touching the engine or the pool;
                // terminate must come first before initializing again.
                if( isInitialized()) {
                        Log.i(TAG, "Initialize Fail: already been initialized");
                        return false;
                }
                
                // If the engine fails, the pool is not started and the flag stays false, so
                // initialize can simply be tried again.
                if (!mDrivingEngine.initialize(context)) {
                        Log.e(TAG, "Initialize Fail: engine not initialized");
                        return false;
                }
                
                startThreadPool();
                
                // The flag is set last, after the engine is up and the pool is running.
                setInitializedFlag(true);
                return true;
        }
        
        private void setInitializedFlag(boolean bInitialized) {
                mbInitialized = bInitialized;
        }
        
        /**
         * The request commands read the listener through this method when they deliver their
         * responses.
         */
        public synchronized OnDrivingStatusListener getOnDrivingStatusListener() {
                return mDrivingEngine.getOnDrivingStatusListener();
        }
        
        @Override
        public void setOnDrivingStatusListener(OnDrivingStatusListener listener) {
                // Not gated by the initialized flag, so a listener can be registered before
                // initialize and receive the first monitoring response.
                mDrivingEngine.setOnDrivingStatusListener(listener);
        }
        
        public IGPSDrivingEngine getDrivingEngine() {
                return mDrivingEngine;
        }
        
        @Override
        public boolean isInitialized() {
                return mbInitialized;
        }
        
        @Override
        public boolean isDrivingMonitoring() {
                return mDrivingEngine.isMonitoringStarted();
        }
        
        /**
         * request start driving status monitoring to driving status manager
         * @param context
         */
        public void requestStartDrivingStatusMonitoring(Context context)
        {
                Log.v(TAG, "requestStartDrivingStatusMonitoring");
                
                // Before initialize, the request is dropped with a log line and the listener hears
                // nothing. Otherwise a command is queued and this returns at once; the result
                // arrives later through onResponseRequestStartDrivingStatusMonitoring, posted to
                // the main looper.
                if(!isInitialized()) {
                        Log.e(TAG, "requestStartDrivingStatusMonitoring: Service not started");
                        return;
                }
                
                // put request StartDrivingStatusMonitoring to threadpool
                mThreadPool.putRequest(new RequestStartDrivingStatusMonitoring(context, this));
        }
        
        /**
         * request stop driving status monitoring to driving status manager
         * @param context
         */
        public void requestStopDrivingStatusMonitoring(Context context)
        {
                Log.v(TAG, "requestStopDrivingStatusMonitoring");
                
                // Same gate as the start request; when accepted, the stop result arrives later
                // through onResponseRequestStopDrivingStatusMonitoring.
                if(!isInitialized()) {
                        Log.e(TAG, "requestStopDrivingStatusMonitoring: Service not started");
                        return;
                }
                
                // put request StopDrivingStatusMonitoring to threadpool
                mThreadPool.putRequest(new RequestStopDrivingStatusMonitoring(context, this));
        }

        @Override
        public ICarSpeedStatusData getCarSpeedStatus(Context context) {
                // Returns null, not a default status, when the service is not initialized, so
                // callers must check for null.
                if(!isInitialized()) {
                        Log.e(TAG, "getCarSpeedStatus: Service not started");
                        return null;
                }
                return mDrivingEngine.getCarSpeedStatus();
        }
        
        /*
         * Sets the car speed thresholds on the driving engine.
         */
        public void setCarSpeedThreshold(int minSpeed, int maxSpeed, int checkDuration) {
            // Values passed here go straight to the engine without the Builder's range checks.
            mDrivingEngine.setCarSpeedThreshold(minSpeed, maxSpeed, checkDuration);
        }

        @Override
        public void terminate(Context context) {
                // Calling terminate before initialize, or a second time, only logs.
                if(!isInitialized()) {
                        Log.e(TAG, "terminate: Service not started");
                        return;
                }
                // The pool is stopped and waited on before the engine is terminated, and the flag
                // is cleared in between, so new start or stop requests are refused from that
                // point.
                stopThreadPool();
                setInitializedFlag(false);
                
                mDrivingEngine.terminate();
                
                Log.i(TAG, "Driving Services terminate");
        }

        @Override
        public ServiceProvider getProviderId() {
                return ServiceProvider.GPSProvider;
        }
}
