/*
 * Declares the contract for a driving-status service. A caller initializes it with a Context,
 * registers a listener, and asks it to start or stop monitoring. Results and car speed changes
 * come back through the listener callbacks, and terminate ends the session. ICarSpeedStatusData
 * carries one of three speed classes.
 */
package com.sec.android.automotive.drivelink.driving.service;

import android.content.Context;

public interface IDrivingService {
        public interface ICarSpeedStatusData {
                public static enum CarSpeedStatus {
                        CAR_SPEED_STATUS_STOPPED,
                        CAR_SPEED_STATUS_SLOW,
                        CAR_SPEED_STATUS_FAST,
                };
                
                public CarSpeedStatus getCarSpeedStatus();
                public void setCarSpeedStatus(CarSpeedStatus speedStatus);
        }
        
        public interface OnDrivingStatusListener {
                void onStatusChange(ServiceProvider providerId, boolean isDrivingMonitoring, boolean isInitialized);
                
                void onResponseRequestStartDrivingStatusMonitoring(boolean bSuccess);
                void onResponseRequestStopDrivingStatusMonitoring(boolean bSuccess);
                void onNotifyCarSpeedStatusChange(ICarSpeedStatusData carSpeedStatusData);
        }
        
        public boolean initialize(Context context);
        
        public void setOnDrivingStatusListener(OnDrivingStatusListener listener);
        
        public boolean isInitialized();
        public boolean isDrivingMonitoring();
        
        /**
         * In the GPS service these calls only queue work and return at once; the outcome arrives
         * later through the matching onResponse callback.
         */
        public void requestStartDrivingStatusMonitoring(Context context);
        public void requestStopDrivingStatusMonitoring(Context context);
        
        public ICarSpeedStatusData getCarSpeedStatus(Context context);
        public ServiceProvider getProviderId();
        
        public void terminate(Context context);
}
