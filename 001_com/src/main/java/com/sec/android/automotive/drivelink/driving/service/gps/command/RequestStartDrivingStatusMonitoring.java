/*
 * Carries one start-monitoring request through the AbstractRequest cycle. process asks the GPS
 * driving engine to start monitoring and keeps the boolean result. response, run later on the main
 * looper, hands that result to the service's listener, and postprocess then drops the Context
 * reference.
 */
package com.sec.android.automotive.drivelink.driving.service.gps.command;

import android.content.Context;
import android.util.Log;

import com.sec.android.automotive.drivelink.driving.service.IDrivingService;
import com.sec.android.automotive.drivelink.driving.service.gps.GPSDrivingService;
import com.sec.android.automotive.drivelink.driving.service.gps.engine.GPSDrivingEngine;

public class RequestStartDrivingStatusMonitoring extends AbstractRequest 
{
        private static final String TAG = "DrivingServiceAPI." + RequestStartDrivingStatusMonitoring.class.getSimpleName();
        
        private Context mContext = null;
        private boolean mStartStatus = false;

        public RequestStartDrivingStatusMonitoring(Context context, GPSDrivingService drivingService) {
                super(drivingService);
                mContext = context;
        }

        @Override
        protected void process() {
                Log.d(TAG, "process");
                // Requires the service's engine to be a GPSDrivingEngine, since the cast throws
                // ClassCastException otherwise; the result waits in mStartStatus until response
                // runs.
                mStartStatus = ((GPSDrivingEngine)getDrivingService().getDrivingEngine()).startDrivingStatusMonitoring(mContext);
        }

        @Override
        protected void response() {
                Log.d(TAG, "response");
                // The listener is read at response time, not when the request was made, so any
                // listener set or cleared in between is the one used; with none set, the result is
                // dropped.
                IDrivingService.OnDrivingStatusListener drivingListener = getDrivingService().getOnDrivingStatusListener();
                if(drivingListener != null) {
                        drivingListener.onResponseRequestStartDrivingStatusMonitoring(mStartStatus);
                }
        }

        @Override
        protected void postprocess() {
                mContext = null;
        }

        @Override
        protected String getClassName() {
                return this.getClass().getSimpleName();
        }

}
