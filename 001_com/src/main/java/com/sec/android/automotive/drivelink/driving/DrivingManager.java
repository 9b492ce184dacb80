/*
 * Tracks whether the car is moving by monitoring one of two driving services, the MLProvider
 * service when it is initialized and the GPSProvider service otherwise, and publishes each change
 * of MovementStatus to registered listeners and as a local broadcast. onAppStarted creates both
 * services, gives each a status listener and starts monitoring on the chosen one; onAppStopped
 * stops monitoring, clears the listeners and terminates both services. Service callbacks switch
 * the active service, schedule a restart 5 seconds later on a Timer, or read the current speed.
 * Speed reports pass through updateStatus and checkIfNotifyChanged, which notify only while the
 * manager is started and the status differs from the stored mMovementStatus. mDrivingService,
 * mIsDrivingManagerStarted and the timer fields are shared by public calls, service callbacks and
 * the timer thread.
 */
package com.sec.android.automotive.drivelink.driving;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.sec.android.automotive.drivelink.common.IBaseManager;
import com.sec.android.automotive.drivelink.driving.service.IDrivingService;
import com.sec.android.automotive.drivelink.driving.service.ServiceProvider;
import com.sec.android.automotive.drivelink.driving.service.Services;
import com.sec.android.automotive.drivelink.DLApplication;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Singleton that keeps a DrabeFen and a GPS driving service, uses DrabeFen whenever it is
 * initialized, and turns speed reports into MovementStatus changes for listeners and a local
 * broadcast.
 */
public class DrivingManager implements IBaseManager, IDrivingStatusChange {
    /**
     * Logging TAG
     */
    private static final String TAG = "DrivingServiceAPI." + DrivingManager.class.getSimpleName();
    /**
     * Set by the first GPS unavailable or not-monitoring event and never reset, so only that first
     * event stops the active service before scheduling a retry; later events only schedule.
     */
    boolean isalreadystarted = false;
    /**
     * Static instance of the class.
     */
    private static DrivingManager mInstance = new DrivingManager(DLApplication.getInstance()
            .getApplicationContext());
    /**
     * Context
     */
    private Context mContext;
    /**
     * Status for keeping the state of DrivingManager
     */
    private boolean mIsDrivingManagerStarted = false;
    /**
     * Movement status
     */
    private MovementStatus mMovementStatus = MovementStatus.STATUS_UNKNOWN;
    /**
     * Listener List
     */
    private ConcurrentLinkedQueue<OnDrivingChangeListener> mDrivingChangeListenerList =
            new ConcurrentLinkedQueue<OnDrivingChangeListener>();
    /**
     * Active service: one of the two below, or null after finish. Start, stop and speed requests
     * go to it, and start responses are judged by its provider id rather than by the service that
     * replied.
     */
    private IDrivingService mDrivingService = null;
    private IDrivingService mGPSDrivingService = null;
    /**
     * Holds the MLProvider service, created together with the GPSProvider service in
     * createDrivingServices; finish sets both to null.
     */
    private IDrivingService mDrabeFenDrivingService = null;
    private StatusChangeRunnable mStatusChangeRunnable = new StatusChangeRunnable();
    /**
     * Non-null only while a retry is pending or has run without being cancelled;
     * scheduleToRetryStartDrivingMonitoring checks mTimer, so at most one retry is pending.
     */
    private TimerTask mTask;
    private Timer mTimer;

    /**
     * Constructor
     */
    private DrivingManager(Context context) {
        Log.d(TAG, "DrivingManager() constructor");
        mContext = context;
    }

    /**
     * DrivingManager instance getter. If the instance is not created, creates a new one.
     *
     * @return DrivingManager
     */
    public static DrivingManager getInstance() {
        if (mInstance == null) {
            Log.w(TAG, "Renew Instance!!!");
            mInstance = new DrivingManager(DLApplication.getInstance().getApplicationContext());
        }
        return mInstance;
    }

    @Override
    public void onInitialize() {

    }

    @Override
    public void onAppStarted() {
        Log.i(TAG, "onAppStarted()");

        // createDrivingServices skips any service that already exists, so repeated app starts
        // reuse live services.
        createDrivingServices();
        startDrivingMonitoring();
    }

    @Override
    public void onAppStopped() {
        stopDrivingMonitoring();
    }


    public void addOnDrivingChangeListener(OnDrivingChangeListener drivingChangeListener) {
        Log.d(TAG, "addOnDrivingChangeListener: add listener: " + drivingChangeListener);
        // The contains check keeps each listener registered once, so adding it twice does not give
        // two notifications per change.
        if (!mDrivingChangeListenerList.contains(drivingChangeListener)) {
            mDrivingChangeListenerList.add(drivingChangeListener);
        }
    }

    public void removeOnDrivingChangeListener(OnDrivingChangeListener drivingChangeListener) {
        Log.d(TAG, "removeOnDrivingChangeListener: remove listener: " + drivingChangeListener);
        mDrivingChangeListenerList.remove(drivingChangeListener);
    }

    /**
     * Each listener gets its own runnable posted to the UI thread when the application's activity
     * context is an Activity; otherwise listeners are called directly on the current thread, which
     * may be a service callback or the timer thread. The broadcast is sent once per change, even
     * with no listeners.
     */
    private void onChangeStatus(final MovementStatus status) {
        Log.i(TAG, "onChangeStatus: Notify all listeners");

        for (OnDrivingChangeListener listener : mDrivingChangeListenerList) {
            if(DLApplication.getInstance().getActivityContext() instanceof Activity) {
                // A new runnable per listener is needed because StatusChangeRunnable holds one
                // listener and clears it after running; reusing one would overwrite its parameters
                // before earlier posts run.
                StatusChangeRunnable statusChangeRunnable = new StatusChangeRunnable();
                statusChangeRunnable.setParams(listener, status);
                ((Activity)DLApplication.getInstance().getActivityContext()).runOnUiThread(statusChangeRunnable);
            } else {
                Log.d(TAG, "onChangeStatus: Notify listener: " + listener);
                Log.w(TAG, "onChangeStatus: Maybe need to run the onDriveStatusChange in UI Thread");
                listener.onDriveStatusChanged(status);
            }
        }

        //Send local broadcast within the app
        sendDrivingStatusChangedBroadcast(status);
    }
    /**
     * Creates only the services whose field is null, so calling it again from requestStart or a
     * second onAppStarted does not replace services already in use.
     */
    private void createDrivingServices() {
        Log.v(TAG, "createDrivingServices");
        if(null == mDrabeFenDrivingService) {
            mDrabeFenDrivingService = Services.getInstance(ServiceProvider.MLProvider);
            mDrabeFenDrivingService.setOnDrivingStatusListener(getOnDrivingStatusListener(mContext));
            mDrabeFenDrivingService.initialize(mContext);
        }

        if(null == mGPSDrivingService) {
            mGPSDrivingService = Services.getInstance(ServiceProvider.GPSProvider);
            mGPSDrivingService.setOnDrivingStatusListener(getOnDrivingStatusListener(mContext));
            mGPSDrivingService.initialize(mContext);
        }
    }

    public void startDrivingMonitoring() {
        Log.v(TAG, "startDrivingMonitoring");

        // A second start returns without a new request. The flag is set only after requestStart,
        // so any callback delivered synchronously inside requestStart still sees false and is
        // ignored by onStatusChange and checkIfNotifyChanged.
        if (mIsDrivingManagerStarted) {
            Log.w(TAG, "Driving Manager already started");
            return;
        }

        requestStart();
        mIsDrivingManagerStarted = true;

        Log.v(TAG, "startDrivingMonitoring ends");
    }

    public void stopDrivingMonitoring() {
        Log.v(TAG, "stopDrivingMonitoring");
        // Runs before the started check, so a pending retry is dropped even when the manager is
        // already stopped.
        cancelAnyScheduled();

        if(!mIsDrivingManagerStarted) {
            Log.w(TAG, "Driving Manager already stopped");
            return;
        }
        if (mDrivingService != null) {
            mDrivingService.requestStopDrivingStatusMonitoring(mContext);
        }
        mIsDrivingManagerStarted = false;
        // finish also clears all listeners, so callers must register again after a restart.
        finish();
    }

    /**
     * Called from startDrivingMonitoring and from the retry task on the Timer thread.
     */
    private void requestStart() {
        if(null == mDrabeFenDrivingService || null == mGPSDrivingService) {
            createDrivingServices();
        }

        // DrabeFen wins whenever it is initialized, otherwise GPS is used. Both fields must be
        // non-null here, which the create call above ensures.
        mDrivingService = mDrabeFenDrivingService.isInitialized() ? mDrabeFenDrivingService : mGPSDrivingService;

        // Skips the request if the chosen service is already monitoring, so a retry does not start
        // it twice.
        if (!mDrivingService.isDrivingMonitoring()) {
            mDrivingService.requestStartDrivingStatusMonitoring(mContext);
        }
    }

    /**
     * Stops the old service only if it is monitoring and starts the new one only if it is
     * initialized and idle, but always makes the new one active. For example, an MLProvider start
     * failure passes the MLProvider service as aActual and the GPS service as aNewActual.
     */
    private void changeActiveDrivingService(final IDrivingService aActual,
                                            final IDrivingService aNewActual) {
        if ((aActual == null) || (aNewActual == null)) {
            return;
        }
        Log.d(TAG, "Switching service: from " + aActual.getProviderId() + " to "
                + aNewActual.getProviderId());
        if (aActual.isDrivingMonitoring()) {
            aActual.requestStopDrivingStatusMonitoring(mContext);
        }

        if (aNewActual.isInitialized() && !aNewActual.isDrivingMonitoring()) {
            aNewActual.requestStartDrivingStatusMonitoring(mContext);
        }
        mDrivingService = aNewActual;
    }

    /**
     * Maps null data to STATUS_UNKNOWN, CAR_SPEED_STATUS_STOPPED to STATUS_STOPPED and every other
     * speed status to STATUS_IN_MOVEMENT.
     */
    private void updateStatus(IDrivingService.ICarSpeedStatusData currentCarSpeed) {
        MovementStatus current = MovementStatus.STATUS_UNKNOWN;
        if (currentCarSpeed != null) {
            current = (currentCarSpeed.getCarSpeedStatus() == IDrivingService.ICarSpeedStatusData.CarSpeedStatus.CAR_SPEED_STATUS_STOPPED) ? MovementStatus.STATUS_STOPPED
                    : MovementStatus.STATUS_IN_MOVEMENT;

            Log.v(TAG, "currentCarSpeed: " + current);
        }
        checkIfNotifyChanged(current);
    }

    /**
     * Builds a new listener on each call; its handlers read and change this manager's fields, so
     * callbacks from either service affect the same active-service choice and stored status.
     */
    private IDrivingService.OnDrivingStatusListener getOnDrivingStatusListener(Context context) {
        return new IDrivingService.OnDrivingStatusListener() {
            @Override
            public void onResponseRequestStartDrivingStatusMonitoring(final boolean success) {
                if (mDrivingService == null) {
                    Log.v(TAG, "onResponseRequestStart: Invalid driving service = null");
                    return;
                }
                Log.v(TAG, "onResponseRequestStart (" + mDrivingService.getProviderId() + "): " + success);
                // Any pending retry is cancelled first; a GPS failure below then schedules a fresh
                // one.
                cancelAnyScheduled();
                // A DrabeFen failure falls back to GPS, and a GPS failure retries after 5
                // seconds. On success the current speed is read at once instead of waiting for a
                // change notification.
                if(!success && ServiceProvider.MLProvider.equals(mDrivingService.getProviderId())) {
                    changeActiveDrivingService(mDrabeFenDrivingService, mGPSDrivingService);
                } else if(!success && ServiceProvider.GPSProvider.equals(mDrivingService.getProviderId())) {
                    scheduleToRetryStartDrivingMonitoring();
                } else {
                    updateStatus(mDrivingService.getCarSpeedStatus(mContext));
                }
            }

            @Override
            public void onResponseRequestStopDrivingStatusMonitoring(boolean success) {
                // Stop responses are only logged and change no state.
                if(mDrivingService == null) {
                    Log.v(TAG, "onResponseRequestStop");
                } else {
                    Log.v(TAG, "onResponseRequestStop (" + mDrivingService.getProviderId() + "): " + success);
                }
            }

            @Override
            public void onStatusChange(ServiceProvider aServiceProvider, boolean isAvailable, boolean isMonitoring) {
                Log.v(TAG, "onStatusChange : Actual provider : " + ((mDrivingService != null)  ? mDrivingService.getProviderId() : "NONE"));
                Log.v(TAG, "onStatusChange (" + aServiceProvider + "): SrvProvider " + (isAvailable ? "Available" : "Unavailable"));
                Log.v(TAG, "onStatusChange (" + aServiceProvider + "): Monitoring " + (isMonitoring ? "Available" : "Unavailable"));
                // Events arriving before monitoring has started, or after it stopped, are dropped
                // entirely, including the speed re-read at the end.
                if (!mIsDrivingManagerStarted) {
                    Log.w(TAG, "Driving Manager not initialized");
                    return;
                }
                if (ServiceProvider.MLProvider.equals(aServiceProvider)) {
                    // Losing DrabeFen switches to GPS only if DrabeFen or nothing is active.
                    // DrabeFen becoming available takes over from GPS.
                    if (!isAvailable && isActualProviderMirrorLinkorNone()) {
                        changeActiveDrivingService(mDrabeFenDrivingService, mGPSDrivingService);
                    } else if (isAvailable && isActualProviderGPSorNone()) {
                        changeActiveDrivingService(mGPSDrivingService, mDrabeFenDrivingService);
                    }
                } else if (ServiceProvider.GPSProvider.equals(aServiceProvider)) {
                    // When GPS is lost or stops monitoring while GPS or no service is active, a
                    // restart is scheduled 5000 ms later; if a timer already exists, the schedule
                    // call does nothing.
                    if (!isAvailable || !isMonitoring) {
                        if (isActualProviderGPSorNone()) {
                            if(mDrivingService != null && !isalreadystarted) {
                                mDrivingService.requestStopDrivingStatusMonitoring(mContext);
                            }
                            isalreadystarted = true;
                            scheduleToRetryStartDrivingMonitoring();
                        }
                    }

                } else {
                    Log.d(TAG, "onStatusChange: Nothing to do");
                }
                // Each handled event ends by re-reading speed from the active service, which may
                // be the one just switched to.
                if(mDrivingService!=null){
                    updateStatus(mDrivingService.getCarSpeedStatus(mContext));
                }
            }

            @Override
            public void onNotifyCarSpeedStatusChange(final IDrivingService.ICarSpeedStatusData carSpeedStatus) {
                // Pushed speed changes go through the same started and changed-value checks as
                // polled ones.
                Log.v(TAG, "onNotifyCarSpeedStatusChange(" + mDrivingService.getProviderId() + "): car speed changed --> " + carSpeedStatus);
                updateStatus(carSpeedStatus);
            }
        };
    }

    /**
     * No active service counts as a match here and in the MLProvider check below, so with none
     * active either switch direction is allowed.
     */
    private boolean isActualProviderGPSorNone() {
        return (mDrivingService == null) || ServiceProvider.GPSProvider.equals(mDrivingService.getProviderId());
    }

    private boolean isActualProviderMirrorLinkorNone() {
        return (mDrivingService == null) || ServiceProvider.MLProvider.equals(mDrivingService.getProviderId());
    }
    /**
     * Notifies only when started and the status differs from the stored one. For example, with
     * STOPPED stored, two IN_MOVEMENT reports in a row notify once; a null status is ignored.
     */
    private final void checkIfNotifyChanged(final MovementStatus aStatus) {
        if (null == aStatus) return;
        if (!mIsDrivingManagerStarted) {
            Log.w(TAG, "Driving Manager not initialized");
            return;
        }

        if (aStatus.equals(mMovementStatus)) {
            Log.d(TAG, "checkIfNotifyChanged: NO");
            return;
        }

        mMovementStatus = aStatus;
        onChangeStatus(aStatus);
    }


    /**
     * Returns the {@link MovementStatus} queried from the active driving service;
     * changes are also delivered by registering as {@link OnDrivingChangeListener}
     *
     * @return a {@link MovementStatus} status;
     * @see DrivingManager
     */
    public MovementStatus getMovementStatus() {
        // Reads the active service directly, with no started check, and returns STATUS_UNKNOWN
        // without touching the stored value when there is no service or no data.
        IDrivingService.ICarSpeedStatusData carSpeed = (mDrivingService != null) ? mDrivingService.getCarSpeedStatus(mContext) : null;

        if (carSpeed == null) {
            return MovementStatus.STATUS_UNKNOWN;
        }

        // Stores the result without notifying, so a following report with the same value counts as
        // no change; e.g. after this returns STOPPED, a STOPPED report from a service reaches no
        // listener.
        mMovementStatus = (carSpeed.getCarSpeedStatus()
                == IDrivingService.ICarSpeedStatusData.CarSpeedStatus.CAR_SPEED_STATUS_STOPPED) ?
                MovementStatus.STATUS_STOPPED : MovementStatus.STATUS_IN_MOVEMENT;

        return mMovementStatus;
    }

    /**
     * Nulls all three service fields so the next start builds new services through
     * createDrivingServices; mMovementStatus keeps its last value across a restart.
     */
    private void finish() {
        Log.v(TAG, "DrivingManager finish");
        if (mDrivingChangeListenerList != null) {
            mDrivingChangeListenerList.clear();
        }
        mGPSDrivingService.terminate(mContext);
        mDrabeFenDrivingService.terminate(mContext);

        mDrabeFenDrivingService = null;
        mGPSDrivingService = null;
        mDrivingService = null;

        Services.finish();
    }

    /**
     * The retry runs requestStart once after 5000 ms on the Timer's own background thread. mTimer
     * stays set after it runs, so later retries are skipped until cancelAnyScheduled clears it, as
     * the next start response does.
     */
    private void scheduleToRetryStartDrivingMonitoring() {
        if(mTimer != null) return;

        final TimerTask task = new TimerTask() {
            @Override
            public void run() {
                requestStart();
            }
        };

        mTimer = new Timer();
        mTimer.schedule(mTask = task, 5000);
        Log.v(TAG, "service start scheduled");
    }

    /**
     * Cancels the task and the timer thread, purges cancelled tasks and nulls both fields so a
     * later retry can be scheduled.
     */
    private void cancelAnyScheduled() {
        if (mTask != null) {
            mTask.cancel();
            mTask = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
            Log.v(TAG, "service schedule canceled");

        }
    }

    /**
     * Sends the status as DRIVING_STATUS through LocalBroadcastManager, so only receivers in this
     * app get it: 0 for unknown, 1 in movement, 2 stopped. A null status is sent as 0, and nothing
     * is sent when mContext is null.
     */
    private void sendDrivingStatusChangedBroadcast(IDrivingStatusChange.MovementStatus status) {
        Log.d(TAG, "sendDrivingStatusChangedBroadcast() called with: " + "status = [" + status + "]");
        if(mContext == null) {
            return;
        }

        Log.d(TAG, "sendDrivingStatusChangedBroadcast() called mContext!=null");
        status = (status == null) ? IDrivingStatusChange.MovementStatus.STATUS_UNKNOWN : status;
        //Notify all status changes to listeners
        Bundle bundle = new Bundle();
        bundle.putInt("DRIVING_STATUS", status.getIntValue());
        Intent intent = new Intent("com.samsung.android.driving.intent.action.STATUS_CHANGED");
        intent.putExtras(bundle);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }
}
