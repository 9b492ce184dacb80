package com.sec.android.automotive.drivelink.driving.service.drabefen.engine;

import android.content.Context;

import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;
import com.sec.android.automotive.drivelink.drabefen.IMLStateObserver;
import com.sec.android.automotive.drivelink.driving.service.IDrivingService;
import com.sec.android.automotive.drivelink.driving.service.ServiceProvider;
import com.sec.android.automotive.drivelink.utils.Log;

/**
 * Takes the driving state from the connected head unit: while a DrabeFen session is up, its drive
 * mode means moving and its park mode means stopped. Without a session, monitoring cannot start.
 */
public class DrabeFenDrivingEngine implements IDrabeFenDrivingEngine, IMLStateObserver {
    private static final String TAG = "DrivingServiceAPI." + DrabeFenDrivingEngine.class.getSimpleName();

    private final Context mContext;
    private IDrivingService.OnDrivingStatusListener mListener = null;
    private boolean mIsMonitoringStarted = false;

    private final IDrivingService.ICarSpeedStatusData mCarSpeedStatusData = new IDrivingService.ICarSpeedStatusData() {
        private CarSpeedStatus mStatus = CarSpeedStatus.CAR_SPEED_STATUS_STOPPED;

        @Override
        public CarSpeedStatus getCarSpeedStatus() {
            return mStatus;
        }

        @Override
        public void setCarSpeedStatus(CarSpeedStatus speedStatus) {
            mStatus = speedStatus;
        }
    };

    public DrabeFenDrivingEngine(Context context) {
        mContext = context;
    }

    private DrabeFenManager getManager() {
        return DrabeFenManager.getInstance(mContext);
    }

    @Override
    public boolean initialize(Context context) {
        getManager().registerMLDataChange(this);
        return true;
    }

    @Override
    public void terminate() {
        getManager().unRegisterMLDataChange(this);
        mIsMonitoringStarted = false;
    }

    @Override
    public void requestStartMonitoring() {
        mIsMonitoringStarted = getManager().isMLSessionEstablished();
        Log.d(TAG, "requestStartMonitoring: " + mIsMonitoringStarted);
        if (mIsMonitoringStarted) {
            updateCarSpeedStatus();
        }
        if (mListener != null) {
            mListener.onResponseRequestStartDrivingStatusMonitoring(mIsMonitoringStarted);
        }
    }

    @Override
    public void requestStopMonitoring() {
        mIsMonitoringStarted = false;
        if (mListener != null) {
            mListener.onResponseRequestStopDrivingStatusMonitoring(true);
        }
    }

    @Override
    public boolean isMonitoringStarted() {
        return mIsMonitoringStarted;
    }

    /**
     * Null while not monitoring.
     */
    @Override
    public IDrivingService.ICarSpeedStatusData getCarSpeedStatusData() {
        return mIsMonitoringStarted ? mCarSpeedStatusData : null;
    }

    @Override
    public void setOnDrivingStatusListener(IDrivingService.OnDrivingStatusListener listener) {
        mListener = listener;
    }

    private void updateCarSpeedStatus() {
        mCarSpeedStatusData.setCarSpeedStatus(getManager().isDriveMode()
                ? IDrivingService.ICarSpeedStatusData.CarSpeedStatus.CAR_SPEED_STATUS_FAST
                : IDrivingService.ICarSpeedStatusData.CarSpeedStatus.CAR_SPEED_STATUS_STOPPED);
    }

    @Override
    public void onDataChanged(CarStateEventTypeEnum eventType) {
        if (eventType == CarStateEventTypeEnum.ML_SESSION_CHANGE) {
            boolean established = getManager().isMLSessionEstablished();
            if (!established) {
                mIsMonitoringStarted = false;
            }
            if (mListener != null) {
                mListener.onStatusChange(ServiceProvider.MLProvider, established, mIsMonitoringStarted);
            }
        } else if (eventType == CarStateEventTypeEnum.DRIVING_STATE_CHANGE && mIsMonitoringStarted) {
            updateCarSpeedStatus();
            if (mListener != null) {
                mListener.onNotifyCarSpeedStatusChange(mCarSpeedStatusData);
            }
        }
    }
}
