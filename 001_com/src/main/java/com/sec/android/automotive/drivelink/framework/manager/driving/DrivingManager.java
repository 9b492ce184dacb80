/*
 * Works out the car's speed status from GPS fixes and, while the car seems to be standing, from
 * the accelerometer. Fixes arrive on the main looper and go to processLocationChangeEvent. It
 * turns the distance and time between two fixes into a km/h sample and averages the samples about
 * once a second. It then promotes the running status to the confirmed status, either after the
 * running status holds for mSpeedCheckDurationInSec seconds or by a shortcut after more than 10 s
 * of disagreement, and tells the driving status listener about each confirmed change. A slow,
 * stopped car turns on the accelerometer and later turns GPS off. processSensorChangeEvent turns
 * GPS back on once the filtered acceleration shows lasting motion. Both listener callbacks and
 * most public accessors lock the instance; initialize must run before
 * startDrivingStatusMonitoring.
 */
package com.sec.android.automotive.drivelink.framework.manager.driving;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;

import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.framework.iface.data.DLCarSpeedStatus;
import com.sec.android.automotive.drivelink.framework.manager.BaseManager;

public class DrivingManager extends BaseManager {
	
	/**
	 * Passed as the sampling period to registerListener, which takes microseconds.
	 */
	private final static int ACCELEROMETER_SENSOR_UPDATE_RATE = 1000000; // 1000000 Microseconds = 1 Second
	/**
	 * Seconds; the shortcut in processLocationChangeEvent reads the change samples only after more
	 * than this long since the running and confirmed statuses last agreed.
	 */
	private final static int SPEED_CHANGE_CHECK_INETRVAL = 10;
	/**
	 * Seconds between averages, shared by the GPS speed window and the acceleration window; each
	 * check uses a strict greater-than.
	 */
	private final static int AVERAGE_SPEED_COMPUTE_INETRVAL = 1;
	private final static int GPS_REQUEST_INTERVAL_MS = 500; // 500 Milliseconds = 0.5 Second
	private final static int GPS_REQUEST_DISTANCE_METER = 1;
	/**
	 * Average linear acceleration magnitude, in the accelerometer's m/s² units, above which a
	 * window counts as motion.
	 */
	private final static float CAR_IN_MOTION_CHECK_THRESHOLD = (float) 0.2;
	/**
	 * Seconds of motion, measured from the idle-to-moving switch, that must pass before GPS
	 * updates are requested again.
	 */
	private final static int CAR_IN_MOTION_CHECK_DURATION = 1;
	/**
	 * Seconds the stopped condition must last after it is first stamped before GPS updates are
	 * removed.
	 */
	private final static int CAR_IDLE_CHECK_DURATION = 10;
	/**
	 * Default speed bounds in km/h, passed to toCarSpeedStatus; setCarSpeedThreshold replaces
	 * them.
	 */
	private final static int DEFAULT_MINIMUM_SPEED_THRESHOLD = 20;
	private final static int DEFAULT_MAXIMUM_SPEED_THRESHOLD = 50;
	/**
	 * Default number of seconds the running status must stay the same before the slow path
	 * confirms it.
	 */
	private final static int DEFAULT_SPEED_DURATION_IN_SECONDS_THRESHOLD = 3;
	private final static double NANOSECONDS_TO_SECONDS = 0.000000001;
	private final static double MILLISECONDS_TO_SECONDS = 0.001;
	/**
	 * Buffer size that forces an average even when less than AVERAGE_SPEED_COMPUTE_INETRVAL has
	 * passed.
	 */
	private final static int SPEED_SAMPLING_COUNT = 5; 
	/**
	 * In km/h; a confirmed stopped status below this speed starts accelerometer monitoring, and a
	 * speed at or above it lets a moving car drop the accelerometer.
	 */
	private final static int DEFAULT_STOP_SPEED_THRESHOLD = 5;
	
	/**
	 * 1 m/s is 3.6 km/h, so 10 m/s becomes 36 km/h.
	 */
	private final static float MPS_TO_KPH = (float) 3.6;
	
    /**
     * Metres; a newer fix that is worse in accuracy by more than this is not taken by
     * isBetterLocation.
     */
    private final static int LOCATION_ACCURACY_THRESHOLD = 200;
    /**
     * 120 seconds; a fix this much newer or older is judged on time alone.
     */
    private final static int LOCATION_TIME_IN_SECONDS_THRESHOLD = 120;

	private boolean mIsInitialized = false;
	private boolean mHasStarted = false;
	private Context mContext = null;
	private LocationManager mDrivingStatusLocationManager = null;
	private LocationListener mLocationListener = null;
	/**
	 * True right after start, so the first fix after each start is discarded and the second one
	 * seeds mLastKnownLocation.
	 */
	private boolean mIsFirstLocationUpdateEvent = true;
	/**
	 * Reference fix for the next speed sample; null until the first fix is processed, and
	 * getCarSpeedStatus returns null until then.
	 */
	private Location mLastKnownLocation = null;
	private int mMinimumSpeed = DEFAULT_MINIMUM_SPEED_THRESHOLD;
	private int mMaximumSpeed = DEFAULT_MAXIMUM_SPEED_THRESHOLD;
	private int mSpeedCheckDurationInSec = DEFAULT_SPEED_DURATION_IN_SECONDS_THRESHOLD;
	private CarSpeedSampling mAverageCarSpeedSampling = null;
	private CarSpeedSampling mChangeCarSpeedSampling = null;
	/**
	 * Last averaged speed in km/h that is reported to callers and the listener.
	 */
	private float mAverageSpeed = 0;
	/**
	 * Confirmed status, changed only by the promotion rules in processLocationChangeEvent and
	 * announced to the listener.
	 */
	private DLCarSpeedStatus.CarSpeedStatus mCurrentCarSpeedStatus = null;
	/**
	 * Status of the latest average, not yet confirmed; it may lag or lead mCurrentCarSpeedStatus.
	 */
	private DLCarSpeedStatus.CarSpeedStatus mRunningCarSpeedStatus = null;
	/**
	 * Elapsed-realtime ms when the running and confirmed statuses last agreed or the shortcut last
	 * ran; it starts the 10 s shortcut window.
	 */
	private long mLastNoSpeedStatusChangeTime = 0;
	/**
	 * Elapsed-realtime ms when the running status last changed; 0 means there is no pending
	 * change.
	 */
	private long mLastRunningSpeedStatusChangeTime = 0;
	/**
	 * Start of the current GPS averaging window.
	 */
	private long mLastAverageSpeedComputeTime = 0;

	private boolean mHasAccelerometerSupport = true;
	private SensorManager mSensorManager = null;
	private Sensor mAccelerometerSensor = null;
	private SensorEventListener mAccelerometerSensorEventListener = null;
	private boolean mIsFirstAccelerometerUpdateEvent = true;
	/**
	 * Low-pass estimate of gravity per axis, which starts at zero.
	 */
	private float[] mGravityEstimate = null;
	private AccelerationSampling mAccelerationSampling = null;
	/**
	 * Smoothed magnitude of the previous moving window; 0 after idle, which turns off the
	 * two-window averaging.
	 */
	private float mCurrentMagnitude = 0;
	private CarMotionStatus mCurrentCarMotionStatus = null;
	/**
	 * Elapsed-realtime ms of the idle-to-moving switch; 0 once GPS has been re-enabled from it.
	 */
	private long mLastCarMotionIdleTime = 0;
	/**
	 * Elapsed-realtime ms when the stopped condition was first seen; 0 means not stamped, and the
	 * first qualifying average only sets it.
	 */
	private long mLastSpeedStatusStopTime = 0;
	private long mLastAverageAccelerationComputeTime = 0;
	/**
	 * Tracks registration so that register and unregister calls stay paired.
	 */
	private boolean mIsAccelerometerListenerEnabled = false;
	/**
	 * Cleared when GPS updates are removed; processSensorChangeEvent re-requests updates only
	 * while this is false.
	 */
	private boolean mIsLocationUpdatesEnabled = true;

	public enum CarMotionStatus {
		CAR_MOTION_IDLE,
		CAR_MOTION_MOVING,
	}
	
	@Override
	public boolean initialize(Context context) {
		super.initialize(context);
		Log.d("DrivingManager", "initialize...");
		
		// Repeated calls are no-ops that still return true.
		if (!mIsInitialized) {
			
			if (mDrivingStatusLocationManager == null) {
				mDrivingStatusLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			}
			
			mLocationListener = new LocationListener() {
				public void onLocationChanged(Location location) {
					// The first update after (re)starting is skipped
					if (mIsFirstLocationUpdateEvent) {
						mIsFirstLocationUpdateEvent = false;
					} else if (mDrivingStatusLocationManager != null && mSensorManager != null) {
						// Locks on the outer instance, the same lock the public accessors and
						// terminate use.
						synchronized(DrivingManager.this) {

                            processLocationChangeEvent(location);

						}
					} else {
						Log.e("DrivingManager.onLocationChanged()", "Main Application is probably down!");
					}
				}

				public void onStatusChanged(String provider, int status, Bundle extras) {
				}

				public void onProviderEnabled(String provider) {
				}

				public void onProviderDisabled(String provider) {
				}
			};
			
			if (mHasAccelerometerSupport) {
				mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
				mAccelerometerSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
				// Stays false for good if the device has no accelerometer, because terminate does
				// not reset it and the check at the top of this block then skips the lookup.
				mHasAccelerometerSupport = (mAccelerometerSensor != null);
				
				if (mAccelerometerSensor != null) {
					mAccelerometerSensorEventListener = new SensorEventListener() {
						
						public void onSensorChanged(SensorEvent event) {
							if ( mIsFirstAccelerometerUpdateEvent ) {
								mIsFirstAccelerometerUpdateEvent = false;
							} else if (mDrivingStatusLocationManager != null && mSensorManager != null) {
								synchronized(DrivingManager.this) {

                                    processSensorChangeEvent(event);

								}
							} else {
								Log.e("DrivingManager.onLocationChanged()", "Main Application is probably down!");
							}
						}
						
						public void onAccuracyChanged(Sensor sensor, int accuracy) {
						}
					};
				}
				
				mAccelerationSampling = new AccelerationSampling();
				mGravityEstimate = new float[3];
				mCurrentCarMotionStatus = CarMotionStatus.CAR_MOTION_IDLE;
			}
			
			mAverageCarSpeedSampling = new CarSpeedSampling();
			mChangeCarSpeedSampling = new CarSpeedSampling();
			mCurrentCarSpeedStatus = DLCarSpeedStatus.CarSpeedStatus.CAR_SPEED_STATUS_STOPPED;
			mRunningCarSpeedStatus = DLCarSpeedStatus.CarSpeedStatus.CAR_SPEED_STATUS_STOPPED;
			mLastNoSpeedStatusChangeTime = 0;
			mLastRunningSpeedStatusChangeTime = 0;
			// Starts the first averaging window now, so the first average waits a full interval.
			mLastAverageSpeedComputeTime = SystemClock.elapsedRealtime();
			
			mIsInitialized = true;
			mContext = context;
		}
		
		return true;
	}
	
	@Override
	public void terminate(Context context) {
		Log.d("DrivingManager", "terminate...");
		
		if (mIsInitialized) {							
			// Uses the context kept by initialize, not the one passed in.
			stopDrivingStatusMonitoring(mContext);
			
			// Clearing under the lock keeps a callback from seeing half-cleared fields.
			synchronized(this) {
                mDrivingStatusLocationManager = null;
			    mLocationListener = null;
				
				if (mHasAccelerometerSupport) {
					mSensorManager = null;
					mAccelerometerSensor = null;
					mAccelerometerSensorEventListener = null;
				}
			}

			mIsInitialized = false;
		}
	
		super.terminate(context);
	}
	
	public boolean startDrivingStatusMonitoring(Context context) {
		Log.d("DrivingManager", "startDrivingStatusMonitoring...");
		
		boolean result = false;

		if (mIsInitialized) {
			if (!mHasStarted) {
				// Resets the speed state so that stale fixes and samples from an earlier run do
				// not leak into the first speed sample.
				mLastKnownLocation = null;
				mAverageCarSpeedSampling.clearData();
				mChangeCarSpeedSampling.clearData();
				mIsFirstLocationUpdateEvent = true;
				
				// When GPS is off, returns false without setting mHasStarted, so a later call can
				// try again; this early return skips the result log.
				if (mDrivingStatusLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				    
					mDrivingStatusLocationManager.requestLocationUpdates(
							LocationManager.GPS_PROVIDER, 
							GPS_REQUEST_INTERVAL_MS,
							GPS_REQUEST_DISTANCE_METER,
							mLocationListener, 
							Looper.getMainLooper());
										
					mIsLocationUpdatesEnabled = true;
					mHasStarted = true;
				} else {
				    return false;				    
				}
			}
			// Also reached when monitoring is already running, which makes a second start succeed
			// without re-registering.
			result = true;
		}
		Log.d("DrivingManager.startDrivingStatusMonitoring()", "Result: " + result);
		
		return result;
	}
	
	public boolean stopDrivingStatusMonitoring(Context context) {
		Log.d("DrivingManager", "stopDrivingStatusMonitoring...");
		
		boolean result = true;

		if (mIsInitialized) {
			// The result is always true; a call when monitoring is not running changes nothing.
			if (mHasStarted) {
				synchronized(this) {
					if (mDrivingStatusLocationManager != null) {
						mDrivingStatusLocationManager.removeUpdates(mLocationListener);
						mIsLocationUpdatesEnabled = false;						
					}
					// Unregisters only if the sensor was registered, so that registrations stay
					// paired.
					if (mHasAccelerometerSupport && mIsAccelerometerListenerEnabled) {
						if (mSensorManager != null) {
							mSensorManager.unregisterListener(mAccelerometerSensorEventListener);
							mIsAccelerometerListenerEnabled = false;
						}
					}
				}
				mHasStarted = false;
			}
		}
		Log.d("DrivingManager.stopDrivingStatusMonitoring()", "Result: " + result);
		
		return result;
	}
	
	public Location getLocation() {
		Log.d("DrivingManager", "getLocation...");
		
		Location location = null;

		if (mIsInitialized) {	
			// Queried before taking the lock; may be null if GPS has no fix.
			Location currentLocation = mDrivingStatusLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			
			synchronized(this) {

                // Before the first processed fix, returns the system's fix as it is, which can be
                // null.
                if (mLastKnownLocation != null) {
                    // Replacing mLastKnownLocation here also moves the reference fix that the next
                    // getCarSpeed call measures from.
                    if (isBetterLocation(currentLocation, mLastKnownLocation)) {
                        mLastKnownLocation = currentLocation;
                    }
                    location = mLastKnownLocation;
                } else {
                    location = currentLocation;
                }

			}
		}
		Log.d("DrivingManager.getLocation()", "Return: " + location);
		
		return location;
	}
	
	public DLCarSpeedStatus getCarSpeedStatus() {
		Log.d("DrivingManager", "getCarSpeedStatus...");
		
		DLCarSpeedStatus carSpeedStatus = null;
		
		if (mIsInitialized) {
			synchronized(this) {
				if (mLastKnownLocation != null) {
					// An empty buffer keeps the previous average; otherwise the partial window is
					// averaged without being cleared.
					if (mAverageCarSpeedSampling.size() > 0) {
						mAverageSpeed = mAverageCarSpeedSampling.getAverageSpeed();
					}
					DLCarSpeedStatus.CarSpeedStatus runningCarSpeedStatus = CarSpeedSampling.toCarSpeedStatus(mAverageSpeed, mMinimumSpeed, mMaximumSpeed);
					// Stamping the change time here feeds the slow-path timer in
					// processLocationChangeEvent, but the confirmed status is left alone; the
					// running status is what gets returned.
					if (mRunningCarSpeedStatus != runningCarSpeedStatus) {
						mRunningCarSpeedStatus = runningCarSpeedStatus;
						mLastRunningSpeedStatusChangeTime = SystemClock.elapsedRealtime();
					}

					carSpeedStatus = new DLCarSpeedStatusImp(mRunningCarSpeedStatus, mAverageSpeed, mLastKnownLocation);
				}
			}
		}
		Log.d("DrivingManager.getLocation()", "Return: " + carSpeedStatus);
		
		return carSpeedStatus;
	}
	
	public void setCarSpeedThreshold(int minimumSpeed, int maximumSpeed, int speedCheckDurationInSec) {
		Log.d("DrivingManager", "setCarSpeedThreshold...");
		
		if (mIsInitialized) {	
			synchronized(this) {
				// Values are stored without checks and apply from the next classification on.
				mMinimumSpeed = minimumSpeed;
				mMaximumSpeed = maximumSpeed;
				mSpeedCheckDurationInSec = speedCheckDurationInSec;
				Log.d("DrivingManager.setCarSpeedThreshold()", "New Threshold Values: (" + 
												mMinimumSpeed + ", " + mMaximumSpeed+ ", " + mSpeedCheckDurationInSec + ")");
			}
		}
	}

    private void processLocationChangeEvent(Location location) {
        if (location != null) {
            boolean isSpeedChangeNotificationNeeded = false;

            // With no reference fix, the else branch seeds state from the provider's own speed.
            if (mLastKnownLocation != null) {

                float speed = getCarSpeed(location);

                // Ignore GPS speed jumps while the accelerometer reports the car as idle
                if (mIsAccelerometerListenerEnabled && speed > mMinimumSpeed) {
                    if (mCurrentCarMotionStatus == CarMotionStatus.CAR_MOTION_IDLE) {
                        return;
                    }
                }

                // Each sample goes to both buffers: one is emptied every averaging window, the
                // other only when the statuses agree or the shortcut runs.
                mAverageCarSpeedSampling.addData(speed);
                mChangeCarSpeedSampling.addData(speed);

                boolean averageComputationCompleted = false;
                // A window closes after more than 1 s or when 5 samples are buffered; at the
                // requested 0.5 s fix interval, time usually closes it after about three samples.
                if ((((double) (SystemClock.elapsedRealtime() - mLastAverageSpeedComputeTime)
                        * MILLISECONDS_TO_SECONDS) > AVERAGE_SPEED_COMPUTE_INETRVAL)
                        || (mAverageCarSpeedSampling.size() == SPEED_SAMPLING_COUNT)) {
                    mAverageSpeed = mAverageCarSpeedSampling.getAverageSpeed();
                    mAverageCarSpeedSampling.clearData();
                    mLastAverageSpeedComputeTime = SystemClock.elapsedRealtime();
                    averageComputationCompleted = true;
                }

                if (averageComputationCompleted) {
                    DLCarSpeedStatus.CarSpeedStatus lastComputedRunningCarSpeedStatus = CarSpeedSampling.toCarSpeedStatus(
                                    mAverageSpeed, mMinimumSpeed, mMaximumSpeed);
                    // The running status changed on this average; the stamp below starts the
                    // slow-path timer again.
                    if (mRunningCarSpeedStatus != lastComputedRunningCarSpeedStatus) {
                        mRunningCarSpeedStatus = lastComputedRunningCarSpeedStatus;
                        mLastRunningSpeedStatusChangeTime = SystemClock.elapsedRealtime();

                        // Shortcut. mLastNoSpeedStatusChangeTime is refreshed on every average
                        // while the confirmed and running states agree, so this branch is reached
                        // only after more than 10 s without agreement. mChangeCarSpeedSampling is
                        // cleared here, on start and whenever the two states agree, so its average
                        // covers only the samples since then.
                        if (((double) (SystemClock.elapsedRealtime() - mLastNoSpeedStatusChangeTime)
                                * MILLISECONDS_TO_SECONDS) > SPEED_CHANGE_CHECK_INETRVAL) {
                            float lastComputedCarSpeedChangeAverage = mChangeCarSpeedSampling.getAverageSpeed();
                            mChangeCarSpeedSampling.clearData();

                            DLCarSpeedStatus.CarSpeedStatus carSpeedChangeStatus = CarSpeedSampling.toCarSpeedStatus(
                                    lastComputedCarSpeedChangeAverage, mMinimumSpeed, mMaximumSpeed);
                            // When the change samples classify differently from the confirmed
                            // status, they are adopted at once as running, confirmed and reported
                            // speed.
                            if (mCurrentCarSpeedStatus != carSpeedChangeStatus) {
                                mAverageSpeed = lastComputedCarSpeedChangeAverage;
                                mRunningCarSpeedStatus = carSpeedChangeStatus;
                                mCurrentCarSpeedStatus = mRunningCarSpeedStatus;
                                // Zero marks no pending change, because running and confirmed now
                                // agree.
                                mLastRunningSpeedStatusChangeTime = 0;
                                isSpeedChangeNotificationNeeded = true;
                            }
                            // Restarts the 10 s window whether or not the status changed.
                            mLastNoSpeedStatusChangeTime = SystemClock.elapsedRealtime();
                        }
                    } else {
                            // Slow path: the running status must stay unchanged for longer than
                            // mSpeedCheckDurationInSec seconds. Every change of the running status
                            // stamps mLastRunningSpeedStatusChangeTime.
                            if (mCurrentCarSpeedStatus != mRunningCarSpeedStatus) {
                                double timeSpeedConsistenceCheck = ((double) (SystemClock.elapsedRealtime() - mLastRunningSpeedStatusChangeTime)
                                        * MILLISECONDS_TO_SECONDS);
                                Log.d("DrivingManager.processLocationChangeEvent()", "Speed Consistency Check Time: "
                                        + timeSpeedConsistenceCheck);
                                // With the default of 3 s, a running status that flips at t=0 and
                                // holds through the averages near t=1, 2 and 3 is confirmed on the
                                // first average after t=3.
                                if (timeSpeedConsistenceCheck > mSpeedCheckDurationInSec) {
                                    mCurrentCarSpeedStatus = mRunningCarSpeedStatus;
                                    mLastRunningSpeedStatusChangeTime = 0;
                                    mLastNoSpeedStatusChangeTime = SystemClock.elapsedRealtime();
                                    isSpeedChangeNotificationNeeded = true;
                                }
                            } else {
                                // Running and confirmed agree, so the shortcut window and its
                                // samples start over.
                                mLastNoSpeedStatusChangeTime = SystemClock.elapsedRealtime();
                                mChangeCarSpeedSampling.clearData();

                                if (mHasAccelerometerSupport) {
                                    // Only a confirmed stop at under 5 km/h can hand monitoring
                                    // over to the accelerometer.
                                    if (mCurrentCarSpeedStatus == DLCarSpeedStatus.CarSpeedStatus.CAR_SPEED_STATUS_STOPPED
                                            && mAverageSpeed < DEFAULT_STOP_SPEED_THRESHOLD) {
                                        // Proceeds when the accelerometer says idle or is not yet
                                        // registered, so that it can be registered below.
                                        if (mCurrentCarMotionStatus == CarMotionStatus.CAR_MOTION_IDLE
                                                || !mIsAccelerometerListenerEnabled) {
                                            // Car stopped long enough: switch from GPS to accelerometer monitoring
                                            if (mLastSpeedStatusStopTime != 0) {
                                                double speedStatusStopTime = ((double) (SystemClock.elapsedRealtime() -
                                                        mLastSpeedStatusStopTime) * MILLISECONDS_TO_SECONDS);
                                                if (speedStatusStopTime > CAR_IDLE_CHECK_DURATION) {
                                                    mDrivingStatusLocationManager.removeUpdates(mLocationListener);
                                                    mIsLocationUpdatesEnabled = false;
                                                    mLastSpeedStatusStopTime = 0;
                                                }
                                                // Usually already done by the notification branch
                                                // below; this covers stops that were confirmed while
                                                // no notification was sent.
                                                if (!mIsAccelerometerListenerEnabled) {
                                                    mCurrentMagnitude = 0;
                                                    mLastAverageAccelerationComputeTime = SystemClock.elapsedRealtime();
                                                    mIsFirstAccelerometerUpdateEvent = true;
                                                    // Skipping the first event and zeroing
                                                    // mCurrentMagnitude makes the motion detection start
                                                    // fresh.
                                                    mSensorManager.registerListener(mAccelerometerSensorEventListener,
                                                            mAccelerometerSensor, ACCELEROMETER_SENSOR_UPDATE_RATE);
                                                    mIsAccelerometerListenerEnabled = true;
                                                }
                                            } else {
                                                mLastSpeedStatusStopTime = SystemClock.elapsedRealtime();
                                            }
                                        } else {
                                            // Any break in the stopped condition clears the stamp,
                                            // so the 10 s count starts again.
                                            mLastSpeedStatusStopTime = 0;
                                        }
                                    } else {
                                        mLastSpeedStatusStopTime = 0;
                                    }
                                }
                            }

                        // Reached only when the running status is unchanged; at 5 km/h or more,
                        // with the accelerometer already saying moving, the sensor is released and
                        // GPS alone tracks speed.
                        if (mHasAccelerometerSupport && mAverageSpeed >= DEFAULT_STOP_SPEED_THRESHOLD) {
                            if (mCurrentCarMotionStatus == CarMotionStatus.CAR_MOTION_MOVING
                                    && mIsAccelerometerListenerEnabled) {
                                mSensorManager.unregisterListener(mAccelerometerSensorEventListener);
                                mIsAccelerometerListenerEnabled = false;
                            }
                        }
                    }
                }
            } else {
                // First fix after start: there is no earlier fix, so the provider's m/s speed is
                // used; for example 10 m/s gives 36 km/h.
                mAverageSpeed = location.getSpeed() * MPS_TO_KPH;

                mRunningCarSpeedStatus = CarSpeedSampling.toCarSpeedStatus(mAverageSpeed, mMinimumSpeed, mMaximumSpeed);
                // Confirms the status at once, without the consistency delay, and always reports
                // it.
                mCurrentCarSpeedStatus = mRunningCarSpeedStatus;
                mLastRunningSpeedStatusChangeTime = 0;
                mLastNoSpeedStatusChangeTime = SystemClock.elapsedRealtime();
                mLastAverageSpeedComputeTime = SystemClock.elapsedRealtime();
                isSpeedChangeNotificationNeeded = true;
            }

            if (isSpeedChangeNotificationNeeded) {
                DLCarSpeedStatus currentCarSpeedStatus = new DLCarSpeedStatusImp(
                        mCurrentCarSpeedStatus, mAverageSpeed, location);

                // With no provider or listener registered, the change is kept but not delivered.
                if (getDriveLinkServiceProvider() != null
                        && getDriveLinkServiceProvider().getOnDriveLinkDrivingStatusListener() != null) {
                    Log.d("DrivingManager.processLocationChangeEvent()", "Notify Car Speed Status Change...");
                    getDriveLinkServiceProvider().getOnDriveLinkDrivingStatusListener().onNotifyCarSpeedStatusChange(
                            currentCarSpeedStatus);
                }
                // A freshly reported stop under 5 km/h starts the accelerometer right away, ahead
                // of the idle timer.
                if (mHasAccelerometerSupport && mCurrentCarSpeedStatus == DLCarSpeedStatus.CarSpeedStatus.CAR_SPEED_STATUS_STOPPED
                        && mAverageSpeed < DEFAULT_STOP_SPEED_THRESHOLD) {
                    if (!mIsAccelerometerListenerEnabled) {
                        mCurrentMagnitude = 0;
                        mLastSpeedStatusStopTime = 0;
                        mLastAverageAccelerationComputeTime = SystemClock.elapsedRealtime();
                        mIsFirstAccelerometerUpdateEvent = true;
                        mSensorManager.registerListener(mAccelerometerSensorEventListener, mAccelerometerSensor,
                                ACCELEROMETER_SENSOR_UPDATE_RATE);
                        mIsAccelerometerListenerEnabled = true;
                    }
                }
            }
            // Every processed fix becomes the reference for the next speed sample.
            mLastKnownLocation = location;
        }
    }

    private boolean isBetterLocation(Location location, Location currentBestLocation) {
        // A null candidate is never better.
        if (location != null) {
            if (currentBestLocation == null) {
                // A new location is always better than no location
                return true;
            }

            // Check whether the new location fix is newer or older
            double timeDelta = (double)(location.getElapsedRealtimeNanos() -
                    currentBestLocation.getElapsedRealtimeNanos()) * NANOSECONDS_TO_SECONDS;
            boolean isSignificantlyNewer = timeDelta > LOCATION_TIME_IN_SECONDS_THRESHOLD ? true : false;
            boolean isSignificantlyOlder = timeDelta < -LOCATION_TIME_IN_SECONDS_THRESHOLD ? true : false;
            boolean isNewer = (timeDelta > 0.0) ? true : false;

            if (isSignificantlyNewer) {
                return true;
            // If the new location is more than two minutes older, it must be worse
            } else if (isSignificantlyOlder) {
                return false;
            } else {
                // Check whether the new location fix is more or less accurate
                int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation.getAccuracy());
                boolean isLessAccurate = (accuracyDelta > 0) ? true : false;
                boolean isMoreAccurate = (accuracyDelta < 0) ? true : false;
                boolean isSignificantlyLessAccurate = (accuracyDelta > LOCATION_ACCURACY_THRESHOLD) ? true : false;

                // Determine location quality using a combination of timeliness and accuracy
                if (isMoreAccurate) {
                    return true;
                } else if (isNewer && !isLessAccurate) {
                    return true;
                } else if (isNewer && !isSignificantlyLessAccurate) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Needs mLastKnownLocation to be non-null; 10 m covered in 0.5 s gives 20 m/s, which is 72
     * km/h.
     */
    private float getCarSpeed(Location currentLocation) {
        float distanceInMeters = mLastKnownLocation.distanceTo(currentLocation);
        double timeInSeconds = (double)(currentLocation.getElapsedRealtimeNanos() -
                                        mLastKnownLocation.getElapsedRealtimeNanos()) * NANOSECONDS_TO_SECONDS;
        // Two fixes with the same timestamp make timeInSeconds 0, which gives Infinity, or NaN if
        // the distance is also 0.
        float speed = (float) (distanceInMeters / timeInSeconds * MPS_TO_KPH);

        return speed;
    }

	private void processSensorChangeEvent(SensorEvent event) {
		// Android accelerometer readings in m/s² on the device's x, y and z axes.
		float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        
        // Isolate the force of gravity with low-pass filter
        final float alpha = 0.8f;
        // With alpha 0.8, a steady 9.8 on one axis starting from a zero estimate leaves residuals
        // of 1.96, 0.392, then 0.078, so each reading cuts the residual by a factor of 0.2.
        mGravityEstimate[0] = alpha * x + (1 - alpha) * mGravityEstimate[0];
        mGravityEstimate[1] = alpha * y + (1 - alpha) * mGravityEstimate[1];
        mGravityEstimate[2] = alpha * z + (1 - alpha) * mGravityEstimate[2];
        
        // Remove the gravity contribution with high-pass filter
        x = event.values[0] - mGravityEstimate[0];
        y = event.values[1] - mGravityEstimate[1];
        z = event.values[2] - mGravityEstimate[2];
        float magnitude = Math.abs((float)Math.sqrt(x*x + y*y + z*z));
        // Per-event magnitudes are buffered and judged only as a window average.
        mAccelerationSampling.addData(magnitude);
        
        // Averages once more than 1 s has passed since the last window; registration resets this
        // clock.
        if ((((double) (SystemClock.elapsedRealtime() - mLastAverageAccelerationComputeTime) * MILLISECONDS_TO_SECONDS)
            > AVERAGE_SPEED_COMPUTE_INETRVAL) && (mAccelerationSampling.size() > 0)) {
            magnitude = mAccelerationSampling.getAverageAcceleration();
            mAccelerationSampling.clearData();
            mLastAverageAccelerationComputeTime = SystemClock.elapsedRealtime();
            float averageMagnitude = magnitude;
            // A non-zero mCurrentMagnitude means the last window was moving, so the two are
            // averaged; for example 0.3 then 0.15 gives 0.225, which is still above 0.2.
            if (mCurrentMagnitude > 0) {
                averageMagnitude = (mCurrentMagnitude + magnitude) / 2;
            }
            if (magnitude > CAR_IN_MOTION_CHECK_THRESHOLD) {

                // Car kept moving long enough: resume GPS updates
                if (mCurrentCarMotionStatus == CarMotionStatus.CAR_MOTION_MOVING) {
                    // Counts from the idle-to-moving switch; once GPS is back on, the stamp is
                    // zeroed and this is skipped until the next switch.
                    if (mLastCarMotionIdleTime != 0) {
                        double carInMotionTime = ((double) (SystemClock.elapsedRealtime() - mLastCarMotionIdleTime)
                                * MILLISECONDS_TO_SECONDS);
                        if (!mIsLocationUpdatesEnabled && carInMotionTime > CAR_IN_MOTION_CHECK_DURATION) {
                            mLastCarMotionIdleTime = 0;
                            mLastSpeedStatusStopTime = 0;
                            mDrivingStatusLocationManager.requestLocationUpdates(
                                    LocationManager.GPS_PROVIDER,
                                    GPS_REQUEST_INTERVAL_MS,
                                    GPS_REQUEST_DISTANCE_METER,
                                    mLocationListener,
                                    Looper.getMainLooper());
                            mIsLocationUpdatesEnabled = true;
                        }
                    }
                } else {
                    // The first moving window only stamps the time; GPS waits for a later window
                    // more than 1 s on.
                    mCurrentCarMotionStatus = CarMotionStatus.CAR_MOTION_MOVING;
                    mLastCarMotionIdleTime = SystemClock.elapsedRealtime();
                }
                mCurrentMagnitude = magnitude;
            } else {
                if (mCurrentCarMotionStatus == CarMotionStatus.CAR_MOTION_MOVING) {
                    // A weak window still counts as motion if its average with the previous moving
                    // window is above the threshold.
                    if (averageMagnitude > CAR_IN_MOTION_CHECK_THRESHOLD) {
                        if (mLastCarMotionIdleTime != 0) {
                            double carInMotionTime = ((double) (SystemClock.elapsedRealtime() - mLastCarMotionIdleTime)
                                    * MILLISECONDS_TO_SECONDS);
                            if (!mIsLocationUpdatesEnabled && carInMotionTime > CAR_IN_MOTION_CHECK_DURATION) {
                                mLastCarMotionIdleTime = 0;
                                mLastSpeedStatusStopTime = 0;
                                mDrivingStatusLocationManager.requestLocationUpdates(
                                        LocationManager.GPS_PROVIDER,
                                        GPS_REQUEST_INTERVAL_MS,
                                        GPS_REQUEST_DISTANCE_METER,
                                        mLocationListener,
                                        Looper.getMainLooper());
                                mIsLocationUpdatesEnabled = true;
                            }
                        }
                        mCurrentMagnitude = averageMagnitude;
                    } else {
                        // Zeroing the magnitude ends the two-window averaging until motion is seen
                        // again.
                        mCurrentCarMotionStatus = CarMotionStatus.CAR_MOTION_IDLE;
                        mCurrentMagnitude = 0;
                    }
                } else {
                    mCurrentCarMotionStatus = CarMotionStatus.CAR_MOTION_IDLE;
                    mCurrentMagnitude = 0;
                }
            }

        }
	}
}
