/*
 * Mirrors the start request for stopping. process calls the engine's stopDrivingStatusMonitoring
 * on the executing thread, response passes the result to the listener's stop callback on the main
 * looper, and postprocess releases the Context.
 */
package com.sec.android.automotive.drivelink.driving.service.gps.command;

import android.content.Context;

import com.sec.android.automotive.drivelink.driving.service.IDrivingService;
import com.sec.android.automotive.drivelink.driving.service.gps.GPSDrivingService;
import com.sec.android.automotive.drivelink.driving.service.gps.engine.GPSDrivingEngine;

public class RequestStopDrivingStatusMonitoring extends  AbstractRequest 
{
        private Context mContext = null;
        /**
         * Holds the boolean returned by stopDrivingStatusMonitoring, false until process has run.
         */
        private boolean mStartStatus = false;
        
        public RequestStopDrivingStatusMonitoring(Context context, GPSDrivingService drivingService) {
                super(drivingService);
                mContext = context;
        }

        @Override
        protected void process() {
                // Like the start request, this cast fails with ClassCastException unless the
                // engine is a GPSDrivingEngine.
                mStartStatus = ((GPSDrivingEngine)getDrivingService().getDrivingEngine()).stopDrivingStatusMonitoring(mContext);
        }

        @Override
        protected void response() {
                // With no listener registered at this point, the stop result is discarded.
                IDrivingService.OnDrivingStatusListener drivingListener = getDrivingService().getOnDrivingStatusListener();
                if(drivingListener != null) {
                        drivingListener.onResponseRequestStopDrivingStatusMonitoring(mStartStatus);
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
