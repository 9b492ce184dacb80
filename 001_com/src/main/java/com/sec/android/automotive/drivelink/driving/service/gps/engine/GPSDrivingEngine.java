package com.sec.android.automotive.drivelink.driving.service.gps.engine;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;

import com.sec.android.automotive.drivelink.driving.service.IDrivingService;
import com.sec.android.automotive.drivelink.driving.service.ServiceProvider;
import com.sec.android.automotive.drivelink.driving.service.gps.sampling.CarSpeedSampling;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Reads the speed of each GPS fix (km/h) and keeps the samples of the last checkDuration seconds.
 * Their average, against the slow and fast thresholds, gives the speed band; a new band is told to
 * the listener.
 */
public class GPSDrivingEngine implements IGPSDrivingEngine {
        private static final String TAG = "DrivingServiceAPI." + GPSDrivingEngine.class.getSimpleName();
        private static final float METERS_PER_SECOND_TO_KM_PER_HOUR = 3.6f;
        private static final long MIN_UPDATE_TIME_MS = 500;

        private Context mContext = null;
        private LocationManager mLocationManager = null;
        private IDrivingService.OnDrivingStatusListener mListener = null;
        private boolean mIsMonitoringStarted = false;

        private int mSlowSpeedThreshold = 20;
        private int mFastSpeedThreshold = 50;
        private int mCheckDuration = 3;

        private final ArrayList<SpeedSample> mSpeedSamples = new ArrayList<SpeedSample>();
        private CarSpeedStatusData mCarSpeedStatus = null;

        /**
         * The speed band the engine last computed.
         */
        static class CarSpeedStatusData implements IDrivingService.ICarSpeedStatusData {
                private CarSpeedStatus mStatus;

                CarSpeedStatusData(CarSpeedStatus status) {
                        mStatus = status;
                }

                @Override
                public CarSpeedStatus getCarSpeedStatus() {
                        return mStatus;
                }

                @Override
                public void setCarSpeedStatus(CarSpeedStatus speedStatus) {
                        mStatus = speedStatus;
                }

                @Override
                public String toString() {
                        return String.valueOf(mStatus);
                }
        }

        private final LocationListener mLocationListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                        processLocation(location);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                        notifyStatusChange(true);
                }

                @Override
                public void onProviderDisabled(String provider) {
                        notifyStatusChange(false);
                }
        };

        @Override
        public boolean initialize(Context context) {
                mContext = context;
                mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                return mLocationManager != null;
        }

        @Override
        public void terminate() {
                stopDrivingStatusMonitoring(mContext);
                mLocationManager = null;
        }

        @Override
        public void setOnDrivingStatusListener(IDrivingService.OnDrivingStatusListener listener) {
                mListener = listener;
        }

        @Override
        public IDrivingService.OnDrivingStatusListener getOnDrivingStatusListener() {
                return mListener;
        }

        @Override
        public boolean isMonitoringStarted() {
                return mIsMonitoringStarted;
        }

        @Override
        public synchronized IDrivingService.ICarSpeedStatusData getCarSpeedStatus() {
                return mCarSpeedStatus;
        }

        @Override
        public void setCarSpeedThreshold(int minSpeed, int maxSpeed, int checkDuration) {
                mSlowSpeedThreshold = minSpeed;
                mFastSpeedThreshold = maxSpeed;
                mCheckDuration = checkDuration;
        }

        /**
         * Asks for GPS fixes on the main looper. Fails when there is no GPS or it is switched off
         * or not permitted.
         */
        public boolean startDrivingStatusMonitoring(Context context) {
                if (mLocationManager == null) {
                        Log.e(TAG, "startDrivingStatusMonitoring: not initialized");
                        return false;
                }
                try {
                        if (!mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                                Log.e(TAG, "startDrivingStatusMonitoring: GPS is off");
                                return false;
                        }
                        synchronized (this) {
                                mSpeedSamples.clear();
                                mCarSpeedStatus = new CarSpeedStatusData(IDrivingService.ICarSpeedStatusData.CarSpeedStatus.CAR_SPEED_STATUS_STOPPED);
                        }
                        mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MIN_UPDATE_TIME_MS, 0,
                                        mLocationListener, Looper.getMainLooper());
                } catch (SecurityException e) {
                        Log.e(TAG, "startDrivingStatusMonitoring: no location permission", e);
                        return false;
                } catch (IllegalArgumentException e) {
                        Log.e(TAG, "startDrivingStatusMonitoring: no GPS provider", e);
                        return false;
                }
                mIsMonitoringStarted = true;
                return true;
        }

        public boolean stopDrivingStatusMonitoring(Context context) {
                if (!mIsMonitoringStarted) {
                        return false;
                }
                if (mLocationManager != null) {
                        mLocationManager.removeUpdates(mLocationListener);
                }
                mIsMonitoringStarted = false;
                return true;
        }

        private void processLocation(Location location) {
                if (location == null || !location.hasSpeed()) {
                        return;
                }
                IDrivingService.ICarSpeedStatusData changed = null;
                synchronized (this) {
                        long now = SystemClock.elapsedRealtime();
                        mSpeedSamples.add(new SpeedSample(location.getSpeed() * METERS_PER_SECOND_TO_KM_PER_HOUR, now));
                        CarSpeedSampling sampling = new CarSpeedSampling();
                        Iterator<SpeedSample> iterator = mSpeedSamples.iterator();
                        while (iterator.hasNext()) {
                                SpeedSample sample = iterator.next();
                                if (now - sample.timestamp > mCheckDuration * 1000L) {
                                        iterator.remove();
                                } else {
                                        sampling.addData(sample.speed);
                                }
                        }
                        IDrivingService.ICarSpeedStatusData.CarSpeedStatus status = CarSpeedSampling.toCarSpeedStatus(
                                        sampling.getAverageSpeed(), mSlowSpeedThreshold, mFastSpeedThreshold);
                        if (mCarSpeedStatus == null || mCarSpeedStatus.getCarSpeedStatus() != status) {
                                mCarSpeedStatus = new CarSpeedStatusData(status);
                                changed = mCarSpeedStatus;
                        }
                }
                if (changed != null && mListener != null) {
                        Log.d(TAG, "car speed status: " + changed);
                        mListener.onNotifyCarSpeedStatusChange(changed);
                }
        }

        private void notifyStatusChange(boolean available) {
                if (mListener != null) {
                        mListener.onStatusChange(ServiceProvider.GPSProvider, available, mIsMonitoringStarted);
                }
        }
}
