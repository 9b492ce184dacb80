/*
 * Saves the parked car position when a connection ends, and stops the app according to the
 * auto-save mode. execute queues the caller's callback, checks the mode and the TalkBack, Zen and
 * airplane settings, refuses overlapping runs and clears stored positions. With the location
 * provider off it saves the last known fix and fetches the address asynchronously; otherwise it
 * asks RequestGeoLocation for a fresh fix and the listener saves it. Completion goes through
 * callback, which runs and empties the queued callbacks and resets the progress flag.
 */
package com.sec.android.automotive.drivelink.findmycar.backend;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.RequestGeoLocation;
import com.sec.android.automotive.drivelink.common.ui.IGeoLocationResponseListener;
import com.sec.android.automotive.drivelink.common.ui.IOverlapDialog;
import com.sec.android.automotive.drivelink.findmycar.backend.interfaces.data.IParkedLocation;
import com.sec.android.automotive.drivelink.findmycar.backend.manager.FindMyCarManager;
import com.sec.android.automotive.drivelink.findmycar.backend.notification.ChangeOperationSource;
import com.sec.android.automotive.drivelink.findmycar.backend.notification.ChangeOperationType;
import com.sec.android.automotive.drivelink.findmycar.backend.thirdparty.FindMyCarEntryPoint;
import com.sec.android.automotive.drivelink.findmycar.backend.thirdparty.IFindMyCar;
import com.sec.android.automotive.drivelink.findmycar.ui.notification.FMCNotificationBuilder;
import com.sec.android.automotive.drivelink.findmycar.ui.notification.FMCNotificationType;
import com.sec.android.automotive.drivelink.findmycar.util.FMCUtils;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.global.InitCarmode;
import com.sec.android.automotive.drivelink.preferences.WarningScreenPref;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.utils.NetworkUtils;
import com.sec.android.automotive.drivelink.utils.OnResponseRequestProbableAddress;
import com.sec.android.automotive.drivelink.utils.RequestProbableAddressTask;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AutoSave {
    private static final String TAG = "AutoSave";
    /**
     * Records whether stored parking data existed when the current run began; it picks
     * OPERATION_UPDATE over OPERATION_NEW when the address is later saved.
     */
    boolean hasPreviousSavedLocation = true;
    /**
     * Guards against overlapping runs; execute sets it and only callback clears it.
     */
    public boolean isAutoSaveInProgress = false;
    private IFindMyCar mFmcManager = FindMyCarEntryPoint.getInstance();
    private Context mContext;
    private RequestProbableAddressTask mRequestProbableAddressTask = null;
    private RequestGeoLocation mRequestGeoLocation = new RequestGeoLocation();
    /**
     * Callbacks gathered across execute calls, including calls made while a run is in progress;
     * they all run together when the run completes, and then the list is emptied.
     */
    private List<IAutoSaveCallback> mIAutoSaveCallback = new ArrayList<IAutoSaveCallback>();
    private static volatile AutoSave mInstance;

    private AutoSave() {
        mContext = DLApplication.getInstance();
    }

    public static AutoSave getInstance() {
        return AutoSaveHolder.getSingletonInstance();
    }

    public static class AutoSaveHolder {
        private static AutoSave INSTANCE = null;

        /**
         * A replacement instance starts with an empty callback list and a cleared progress flag,
         * so callbacks queued on the old instance are not run by the new one.
         */
        public static AutoSave getSingletonInstance() {
            // Recreate the instance when the application context has changed
            if (INSTANCE == null || INSTANCE.mContext != DLApplication.getInstance()) {
                INSTANCE = new AutoSave();
            }

            return INSTANCE;
        }
    }

    /**
     * Maps the stored auto-save mode to a decision: 0 or an unknown value means never save, while
     * 1 and 2 defer to savePlugState, so mode 2 with savePlugState false returns false. The
     * context argument is not consulted.
     */
    private static boolean isAutoSave(Context context, boolean savePlugState) {
        switch (SettingsManager.getInstance().getPersistenceHelper().getAutoSaveParkingMode()) {
            case 0:
                return false;
            case 1:
                return savePlugState;
            case 2:
                return savePlugState;
            default:
                return false;
        }
    }

    /**
     * Exit from BT & ML Connection
     * @param context
     */
    public static void exitFromBTMLConnection(Context context) {
        int mode = SettingsManager.getInstance().getPersistenceHelper().getAutoSaveParkingMode();
        Log.d(TAG,"bIsVoiceServiceIncompatible = "+CarmodeVoiceEngine.bIsVoiceServiceIncompatible);

        // The pending voice service update is started before the mode-specific shutdown below.
        if (CarmodeVoiceEngine.bIsVoiceServiceIncompatible) {
            // Run the pending voice service app update
            Log.d(TAG,"ML disconnect & vsf update is pending");
            CarmodeVoiceEngine.getInstance().updateVoiceServiceApp();
        }
        // Mode 1 stops the app with true. Mode 2 stops it with false and, when
        // WarningScreenPref.isWarningDone() is true, also opens the Find My Car edit screen. Any
        // other mode just stops with false.
        switch (mode) {
            case 1:
                InitCarmode
                        .getInstance()
                        .stopApplication(
                                true);
                break;
            case 2:
                Log.d(TAG,"AUTO_SAVE_ALWAYS_ASK");
                if (WarningScreenPref.isWarningDone()) {
                    Log.d(TAG,"AUTO_SAVE_ALWAYS_ASK  if case");
                    InitCarmode.getInstance().stopApplication(false);
                    FMCUtils.setFMCHomeLaunch(true);
                    // The activity is started from the application context, which is why
                    // FLAG_ACTIVITY_NEW_TASK is set; the launch is directed to display 0.
                    Intent findMyCarIntent =
                            FindMyCarManager.getInstance()
                                    .getFindMyCarEditModeExternalLaunchIntent();
                    findMyCarIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ActivityOptions options = ActivityOptions.makeBasic();
                    options.setLaunchDisplayId(0);
                    DLApplication.getInstance().getApplicationContext()
                            .startActivity(findMyCarIntent, options.toBundle());
                } else {
                    Log.d(TAG,"AUTO_SAVE_ALWAYS_ASK  else case");
                    InitCarmode.getInstance().stopApplication(false);
                }
                break;
            default:
                InitCarmode.getInstance().stopApplication(false);
                break;
        }
    }

    /**
     * Execute AutoSave process
     *
     * @param savePlugState Type of auto save mode
     * @param autosavecallback Callback task
     */
    public void execute(final boolean savePlugState, IAutoSaveCallback autosavecallback) {
        // The callback is queued before any check. A call rejected by the checks below therefore
        // gets onComplete at once, and a call arriving during a run is notified when that run
        // finishes.
        if (autosavecallback != null) {
            Log.d(TAG, "add callback: " + autosavecallback);
            mIAutoSaveCallback.add(autosavecallback);
        }
        if (!isAutoSave(mContext, savePlugState)) {
            Log.i(TAG, "Auto Save disabled");
            callback();
            return;
        }
        if (SettingsManager.isTalkBackEnabled(mContext) ||
                SettingsManager.isZenModeEnabled(mContext) ||
                SettingsManager.isAirplaneModeEnabled(mContext)) {
            Log.i(TAG, "XYZ P151102-03042 : Do not auto Save if Talkback & Zenmode & Airplanemode is ON");
            callback();
            return;
        }

        // Returns without calling callback; the callback just queued waits for the running save to
        // finish.
        if (isAutoSaveInProgress) {
            Log.w(TAG, "Auto Save is already in progress");
            return;
        }

        isAutoSaveInProgress = true;
        // Read before deleteAll so that it reflects what was stored before this run.
        hasPreviousSavedLocation = mFmcManager.isThereAnySavedInformation();
        if (hasPreviousSavedLocation) {
            mFmcManager.deleteAll(mContext, ChangeOperationSource.AUTO_SAVE, false);
        }

        // With the provider off, the last known fix is used and stored with location type 2; fresh
        // fixes use type 1.
        if (!mRequestGeoLocation.isProviderEnabled()) {
            Location lastknownLocation = mRequestGeoLocation.getLastKnownLocation();
            if (lastknownLocation != null) {
                if(!SettingsManager.isAirplaneModeEnabled(mContext)) {
                    Log.w(TAG, "execute: Using lastknowlocation");
                    // The position is stored first without an address.
                    // saveAndNotifyParkedLocationAddress adds the address when the task answers,
                    // and that response ends the run through callback.
                    updateParkedLocation(lastknownLocation, 2);
                    showSavingLayout();
                    Log.d(TAG, "execute: Retrieving address");
                    createAddressTask(mContext);
                    mRequestProbableAddressTask.execute(new Double[]{lastknownLocation.getLatitude(), lastknownLocation.getLongitude()});
                } else {
                    // No address lookup is attempted in this branch: the position is saved with an
                    // empty address and the run ends at once.
                    saveAndNotifyParkedLocation("", lastknownLocation, 2);
                    callback();
                }
            } else {
                // With no position available, existing failed and saved notifications are
                // cancelled before a new failure notification is shown.
                Log.d(TAG, "execute: lastknowlocation unavailable");
                FMCNotificationBuilder.cancelParkingInfoNotification(mContext, FMCNotificationType.FAILED);
                FMCNotificationBuilder.cancelParkingInfoNotification(mContext, FMCNotificationType.SAVED);
                mFmcManager.showSystemNotification(mContext, FMCNotificationType.FAILED);
                callback();
            }
        } else {
            showSavingLayout();
            // The listener below saves the result, hides the overlay and ends the run.
            mRequestGeoLocation.execute(mIGeoLocationResponseListener, 1000L);
        }
    }

    /**
     * Notifies every queued callback in registration order, then empties the list and clears the
     * progress flag so that the next execute can proceed.
     */
    private void callback() {
        Log.d(TAG, "callback");
        for (IAutoSaveCallback statusCallback : mIAutoSaveCallback) {
            Log.d(TAG, "callback: " + statusCallback);
            statusCallback.onComplete();
        }
        mIAutoSaveCallback.clear();
        isAutoSaveInProgress = false;
    }

    /**
     * Check if auto save is in progress
     * @return True or False
     */
    public boolean isInProgress() {
        return isAutoSaveInProgress;
    }

    private IGeoLocationResponseListener mIGeoLocationResponseListener = new IGeoLocationResponseListener() {
        @Override
        public void response(Location location, boolean timeout) {
            Log.v(TAG, "response :  timeout = " + timeout);
            int locationType = 1;

            // On a timeout or a missing fix, the last known location is used instead and tagged as
            // type 2.
            if (timeout || location == null) {
                location = mRequestGeoLocation.getLastKnownLocation();
                Log.w(TAG, "Using lastknowlocation");
                locationType = 2;
            } else {
                Log.v(TAG, "response location = " + location);
            }

            // If there is still no position, the run ends with a failure notification and nothing
            // is saved.
            if (location == null) {
                Log.w(TAG, "Error request location, send notification: failed retrieve location");
                mFmcManager.showSystemNotification(mContext, FMCNotificationType.FAILED);
            } else {
                String address = "";
                // Retrieve the address only when the network is available
                if (NetworkUtils.isNetworkAvailable(mContext)) {
                    Log.d(TAG, "IGeoLocationResponseListener: Retrieving address");
                    address = RequestProbableAddressTask.formatFullAddress(RequestProbableAddressTask.getGeocoderAddress(mContext, location.getLatitude(), location.getLongitude()));
                }
                saveAndNotifyParkedLocation(address, location, locationType);
            }

            // The overlay and callbacks are handled after both branches, so a failed fix also ends
            // the run.
            hideSavingLayout();
            callback();
        }
    };

    private void createAddressTask(Context context) {
        mRequestProbableAddressTask = new RequestProbableAddressTask(mContext, new OnResponseRequestProbableAddress() {
            @Override
            public void onResponseMostProbableAddress(Address address) {
                String addressLine = "";
                // A failed lookup still completes the run and stores an empty address.
                if (address == null) {
                    Log.e(TAG, "Unable do retrieve address information");
                } else {
                    addressLine = RequestProbableAddressTask.formatFullAddress(address);
                    Log.d(TAG, "onResponseMostProbableAddress address: " + addressLine);
                }
                saveAndNotifyParkedLocationAddress(addressLine);
                hideSavingLayout();
                callback();
            }
        });
    }

    /**
     * Builds a full record, including the address and a timestamp of now, and stores it as a new
     * save.
     */
    private void saveAndNotifyParkedLocation(String address, Location location, int locationType) {
        IParkedLocation parked = mFmcManager.getParkedLocationBuilder()
                .setLatidude(location.getLatitude())
                .setLongitude(location.getLongitude())
                .setLocationType(locationType)
                .setAddress(address)
                .setTimestamp(Calendar.getInstance().getTimeInMillis())
                .create();

        mFmcManager.setLastTimeUpdated(Calendar.getInstance());
        mFmcManager.saveParkedLocation(mContext, ChangeOperationSource.AUTO_SAVE, parked);
    }

    /**
     * Adds the address to the record written earlier by updateParkedLocation and sends the change
     * notification, using OPERATION_UPDATE when data existed before this run and OPERATION_NEW
     * otherwise.
     */
    private void saveAndNotifyParkedLocationAddress(String address) {
        IParkedLocation parked = mFmcManager.getParkedLocation();
        if (parked != null) {
            parked.setAddress(address);
        }
        mFmcManager.setLastTimeUpdated(Calendar.getInstance());
        mFmcManager.updateParkedLocation(mContext, ChangeOperationSource.AUTO_SAVE, parked);

        if (parked != null) {
            Log.d(TAG, "saveAndNotifyParkedLocationAddress - calling notifyall");
            mFmcManager.notifyAll(mContext, ChangeOperationSource.AUTO_SAVE, hasPreviousSavedLocation ? ChangeOperationType.OPERATION_UPDATE : ChangeOperationType.OPERATION_NEW, parked, false);
        }
    }

    /**
     * Stores the position before its address is known; saveAndNotifyParkedLocationAddress adds the
     * address later.
     */
    private void updateParkedLocation(Location location, int locationType) {
        IParkedLocation parked = mFmcManager.getParkedLocationBuilder()
                .setLatidude(location.getLatitude())
                .setLongitude(location.getLongitude())
                .setLocationType(locationType)
                .setTimestamp(Calendar.getInstance().getTimeInMillis())
                .create();

        mFmcManager.setLastTimeUpdated(Calendar.getInstance());
        mFmcManager.updateParkedLocation(mContext, ChangeOperationSource.AUTO_SAVE, parked);
    }

    /**
     * Returns the current activity only when it implements IOverlapDialog; otherwise it returns
     * null, which turns the overlay show and hide calls into logged no-ops.
     */
    private IOverlapDialog getCurrentActivity() {
        IOverlapDialog iOverlapDialog;
        if (DLApplication.getInstance().getActivityContext() instanceof IOverlapDialog) {
            iOverlapDialog = (IOverlapDialog) DLApplication.getInstance().getActivityContext();
            Log.d(TAG, "Activity is instance of IOverlapDialog");
        } else {
            Log.e(TAG, "Invalid activity instance: " + DLApplication.getInstance().getActivityContext());
            iOverlapDialog = null;
        }
        return iOverlapDialog;
    }

    public void showSavingLayout() {
        IOverlapDialog iOverlapDialog = getCurrentActivity();
        Log.v(TAG, "showSavingLayout... Current Activity: " + iOverlapDialog);
        if (iOverlapDialog == null) {
            Log.e(TAG, "showSavingLayout: Invalid activity instance");
            return;
        }
        iOverlapDialog.showDialogScreen(R.layout.find_my_car_findmycar_parkinginfo_wait_screen);
    }

    public void hideSavingLayout() {
        IOverlapDialog iOverlapDialog = getCurrentActivity();
        Log.v(TAG, "hideSavingLayout... Current Activity: " + iOverlapDialog);
        if (iOverlapDialog == null) {
            Log.e(TAG, "hideSavingLayout: Invalid activity instance");
            return;
        }
        iOverlapDialog.hideDialogScreen();
    }
}
