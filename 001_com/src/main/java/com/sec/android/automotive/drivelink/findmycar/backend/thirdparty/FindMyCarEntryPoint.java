/*
 * Serves as a single entry point for find-my-car data. Reads and writes go to the ParkingManager
 * singleton, and change events go through the notification center. Only deleteAll (when asked) and
 * a successful saveParkedLocation send events on their own. The photo, record and
 * updateParkedLocation calls store data without telling listeners. System notifications are shown
 * through FindMyCarNotificationManager or cancelled directly through FMCNotificationBuilder.
 */
package com.sec.android.automotive.drivelink.findmycar.backend.thirdparty;

import android.content.Context;

import com.sec.android.automotive.drivelink.findmycar.backend.interfaces.callback.OnChangeParkingListener;
import com.sec.android.automotive.drivelink.findmycar.backend.interfaces.data.IParkedLocation;
import com.sec.android.automotive.drivelink.findmycar.backend.interfaces.data.IParkedPhoto;
import com.sec.android.automotive.drivelink.findmycar.backend.interfaces.data.IParkedRecord;
import com.sec.android.automotive.drivelink.findmycar.backend.manager.ParkingManager;
import com.sec.android.automotive.drivelink.findmycar.backend.notification.ChangeOperationSource;
import com.sec.android.automotive.drivelink.findmycar.backend.notification.ChangeOperationType;
import com.sec.android.automotive.drivelink.findmycar.backend.notification.FindMyCarNotificationCenter;
import com.sec.android.automotive.drivelink.findmycar.backend.notification.FindMyCarNotificationManager;
import com.sec.android.automotive.drivelink.findmycar.backend.notification.IFindMyCarNotificationCenter;
import com.sec.android.automotive.drivelink.findmycar.backend.thirdparty.builder.ParkedLocationBuilder;
import com.sec.android.automotive.drivelink.findmycar.ui.notification.FMCNotificationBuilder;
import com.sec.android.automotive.drivelink.findmycar.ui.notification.FMCNotificationType;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.Calendar;

public class FindMyCarEntryPoint implements IFindMyCar {

	private static final String TAG = FindMyCarEntryPoint.class.getSimpleName();
	/**
	 * The constructor is public, so other instances can exist, but each one uses the same
	 * notification center and the same ParkingManager.
	 */
	private static FindMyCarEntryPoint instance = new FindMyCarEntryPoint();
	/**
	 * Set once in the constructor. Loading this class builds the static instance, which loads the
	 * notification center, so that class's need for an existing application instance applies here
	 * too.
	 */
	private IFindMyCarNotificationCenter mFMCNotificationCenter;

	public FindMyCarEntryPoint(){
		mFMCNotificationCenter = FindMyCarNotificationCenter.getInstance();
	}
	
	public static IFindMyCar getInstance(){
		return instance;
	}
	
	@Override
	public boolean hasSavedLocation() {
		Log.d(TAG, "hasSavedLocation");
		return ParkingManager.getInstance().hasSavedLocation();
	}

	@Override
	public boolean hasSavedPhoto() {
		return ParkingManager.getInstance().hasSavedPhoto();
	}

	@Override
	public boolean hasSavedRecord() {
		return ParkingManager.getInstance().hasSavedRecord();
	}

	@Override
	public void deleteAll(Context context, ChangeOperationSource source,
			boolean notifyListeners) {
		Log.d(TAG, "deleteAll");
		// The delete always runs; notifyListeners only controls whether an event is sent.
		ParkingManager.getInstance().deleteAll();
		if(notifyListeners){
			// withUpdateRequest is false here, so the listener whose mySelf equals source is not
			// told. A FINDMYCAR_UI caller, for example, doesn't hear its own delete. The location
			// passed is null.
			mFMCNotificationCenter.notifyAll(context, source, ChangeOperationType.OPERATION_DELETE, null, false);
		}
	}

	@Override
	public boolean saveParkedLocation(Context context,
			ChangeOperationSource source, IParkedLocation parkedLocation) {
		Log.d(TAG, "saveParkedLocation");
		// The operation type is chosen before the save is stored, so it reflects storage as it
		// was before this location. Passing true means the listener matching source is told
		// as well.
		boolean hadSavedInformation = isThereAnySavedInformation();
		// If the save fails, no event is sent and false is returned. Example: when nothing is
		// stored yet, listeners get OPERATION_NEW; when isThereAnySavedInformation was already
		// true, they get OPERATION_UPDATE.
		boolean savedLocation = ParkingManager.getInstance().saveParkedLocation(parkedLocation);
		if(savedLocation){
			//notify only if the location was saved successfully
			mFMCNotificationCenter.notifyAll(context, source, 
					hadSavedInformation? ChangeOperationType.OPERATION_UPDATE:ChangeOperationType.OPERATION_NEW, 
							parkedLocation, true);
		}
		return savedLocation;
	}



	@Override
	public boolean saveParkedPhoto(Context context, 
			ChangeOperationSource source, IParkedPhoto photo) {
		// No listener is notified; the result comes straight from ParkingManager.
		return ParkingManager.getInstance().saveParkedPhoto(photo);
	}

	@Override
	public boolean deleteParkedPhoto(Context context, 
			ChangeOperationSource source) {
		return ParkingManager.getInstance().deleteParkedPhoto();
	}

	@Override
	public boolean saveParkedRecord(Context context, 
			ChangeOperationSource source, IParkedRecord voiceRecord) {
		// As with photos, storing a record sends no change event.
		return ParkingManager.getInstance().saveParkedRecord(voiceRecord);
	}

	@Override
	public boolean deleteParkedRecord(Context context, 
			ChangeOperationSource source) {
		return ParkingManager.getInstance().deleteParkedRecord();
	}
	
	@Override
	public void registerOnChangeParkingListener(
			OnChangeParkingListener onChangeParkingListener) {
		mFMCNotificationCenter.addOnChangeParkingListener(onChangeParkingListener);
	}

	@Override
	public IParkedLocationBuilder getParkedLocationBuilder(){
		// Each call returns a fresh builder, so builders share no state.
		return new ParkedLocationBuilder();
	}

	@Override
	public boolean isThereAnySavedInformation() {
		Log.d(TAG, "isThereAnySavedInformation");
		return ParkingManager.getInstance().isThereAnySavedInformation();
	}

	@Override
	public IParkedLocation getParkedLocation() {
		Log.d(TAG, "getParkedLocation");
		return ParkingManager.getInstance().getParkedLocation();
	}

	@Override
	public IParkedPhoto getParkedPhoto() {
		return ParkingManager.getInstance().getParkedPhoto();
	}

	@Override
	public IParkedRecord getParkedRecord() {
		return ParkingManager.getInstance().getParkedRecord();
	}

	@Override
	public boolean updateParkedLocation(Context context,
			ChangeOperationSource source, IParkedLocation parkedLocation) {
		Log.d(TAG, "updateParkedLocation");
		// Calls the same store method as saveParkedLocation, but it doesn't choose NEW or UPDATE
		// and sends no event. To inform listeners, notifyAll must be called separately.
		return ParkingManager.getInstance().saveParkedLocation(parkedLocation);
	}

	@Override
	public void setLastTimeUpdated(Calendar lastUpdated) {
		Log.d(TAG, "setLastTimeUpdated");
		// A null time is ignored, and the stored time stays unchanged.
		if(lastUpdated == null){
			return;
		}
		ParkingManager.getInstance().saveLastSavedParkingTime(lastUpdated);
	}

	@Override
	public Calendar getLastSavedParkingTime() {
		Log.d(TAG, "getLastSavedParkingTime");
		return ParkingManager.getInstance().getLastSavedParkingTime();
	}

	@Override
	public void showSystemNotification(Context context, FMCNotificationType type) {
		Log.d(TAG, "showSystemNotification");
		// Goes through the notification manager singleton, which forwards to
		// FMCNotificationBuilder.showNotification.
		FindMyCarNotificationManager.getInstance().showNotification(context, type);
	}

	@Override
	public void removeAllSystemNotification(Context context) {
		Log.d(TAG, "removeAllSystemNotification");
		// Both notification kinds are cancelled directly, and listeners are not told.
		FMCNotificationBuilder.cancelParkingInfoNotification(context, FMCNotificationType.SAVED);
		FMCNotificationBuilder.cancelParkingInfoNotification(context, FMCNotificationType.FAILED);
	}

	@Override
	public void notifyAll(Context context, ChangeOperationSource source,
			ChangeOperationType type, IParkedLocation parkedLocation, boolean withUpdateRequest) {
		Log.d(TAG, "notifyAll");
		// This is a straight pass-through. withUpdateRequest decides whether the listener matching
		// source is included.
		mFMCNotificationCenter.notifyAll(context, source, type, parkedLocation, withUpdateRequest);
	}

	@Override
	public void notifyFindMyCarView(Context context, ChangeOperationSource source) {
		Log.d(TAG, "notifyFindMyCarView");
		// Only the first registered FINDMYCAR_UI listener is called, and it receives null for both
		// the type and the location.
		mFMCNotificationCenter.notifyFindMyCarView(context, source);
	}
}
