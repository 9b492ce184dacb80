/*
 * Acts as the single listener that reports itself as SYSTEM_NOTIFICATION and turns parking changes
 * into calls that show or cancel the saved and failed system notifications. A delete cancels both
 * notifications. A new location shows one of them, chosen by whether the location is null. Any
 * other type cancels both and then shows one. The drawing and removal of notifications is
 * delegated to FMCNotificationBuilder.
 */
package com.sec.android.automotive.drivelink.findmycar.backend.notification;

import android.content.Context;

import com.sec.android.automotive.drivelink.findmycar.backend.interfaces.callback.OnChangeParkingListener;
import com.sec.android.automotive.drivelink.findmycar.backend.interfaces.data.IParkedLocation;
import com.sec.android.automotive.drivelink.findmycar.ui.notification.FMCNotificationBuilder;
import com.sec.android.automotive.drivelink.findmycar.ui.notification.FMCNotificationType;
import com.sec.android.automotive.drivelink.utils.Log;

public class FindMyCarNotificationManager implements OnChangeParkingListener {
	
	private final static String TAG = FindMyCarNotificationManager.class.getSimpleName();
	private final static FindMyCarNotificationManager instance = new FindMyCarNotificationManager();
	
	private FindMyCarNotificationManager() {
	}
	
	public static FindMyCarNotificationManager getInstance() {
		return instance;
	}

	@Override
	public ChangeOperationSource mySelf() {
		return ChangeOperationSource.SYSTEM_NOTIFICATION;
	}

	@Override
	public void onChangeLocation(Context context, ChangeOperationSource source,
			ChangeOperationType operationType, IParkedLocation parkedLocation) {
		
		if(operationType == ChangeOperationType.OPERATION_DELETE){
			Log.d(TAG, "onChangeLocation: DELETE location");
			cancelParkingInfoNotification(context, FMCNotificationType.FAILED);
			cancelParkingInfoNotification(context, FMCNotificationType.SAVED);
		} else if (operationType == ChangeOperationType.OPERATION_NEW){
			Log.d(TAG, "onChangeLocation: NEW location");
			// A null location is treated as a failed save and shows FAILED; any non-null location
			// shows SAVED.
			if (parkedLocation == null) {
				showNotification(context, FMCNotificationType.FAILED);
			} else {
				showNotification(context, FMCNotificationType.SAVED);
			}
		} else {
			// Every type other than DELETE and NEW reaches this branch, a null type included.
			Log.d(TAG, "onChangeLocation: UPDATE location");
			// Both kinds are cancelled first, so only the one chosen for the new state is shown
			// afterwards.
			cancelParkingInfoNotification(context, FMCNotificationType.FAILED);
			cancelParkingInfoNotification(context, FMCNotificationType.SAVED);
			if (parkedLocation == null) {
				showNotification(context, FMCNotificationType.FAILED);
			} else {
				showNotification(context, FMCNotificationType.SAVED);
			}
		}
	}
		
	public void showNotification(Context context, FMCNotificationType type) {
		FMCNotificationBuilder.showNotification(context, type);
	}

	public void cancelParkingInfoNotification(Context context, FMCNotificationType type) {
		FMCNotificationBuilder.cancelParkingInfoNotification(context, type);
	}
}
