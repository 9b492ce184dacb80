/*
 * Links parking-location changes in this app's find-my-car backend with an external assistant. As
 * an OnChangeParkingListener it forwards changes from other sources out through
 * SmartAssistantReceiver. The receiver calls back into SADeleteLocation and SAUpdateLocation to
 * apply incoming changes to the backend under this manager's own source tag, and that tag lets the
 * listener skip changes it made itself.
 */
package com.sec.android.automotive.drivelink.findmycar.backend.thirdparty.sa;

import android.content.Context;

import com.sec.android.automotive.drivelink.findmycar.backend.interfaces.callback.OnChangeParkingListener;
import com.sec.android.automotive.drivelink.findmycar.backend.interfaces.data.IParkedLocation;
import com.sec.android.automotive.drivelink.findmycar.backend.notification.ChangeOperationSource;
import com.sec.android.automotive.drivelink.findmycar.backend.notification.ChangeOperationType;
import com.sec.android.automotive.drivelink.findmycar.backend.thirdparty.FindMyCarEntryPoint;
import com.sec.android.automotive.drivelink.findmycar.backend.thirdparty.IFindMyCar;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.Calendar;

public class SmartAssistantManager implements OnChangeParkingListener {
	private static final String TAG = SmartAssistantManager.class.getSimpleName();
	/**
	 * The backend is fetched once, when the singleton is built, so every call goes through that
	 * same instance.
	 */
	private IFindMyCar mFindmycar = FindMyCarEntryPoint.getInstance();
	
	private SmartAssistantManager() {}
	
	private static final SmartAssistantManager instance = new SmartAssistantManager();
	public static SmartAssistantManager getInstance(){
		return instance;
	}
	

	@Override
	public ChangeOperationSource mySelf() {
		return ChangeOperationSource.SMART_ASSISTANT;
	}

	@Override
	public void onChangeLocation(Context context, ChangeOperationSource source,
			ChangeOperationType operation, IParkedLocation parkedLocation) {
		
		Log.d(TAG, "onChangeLocation: change (" + operation + ") notification received from " + source);
		if (context == null || source == null || operation == null) {
			Log.e(TAG, "Invalid parameter");
			return;
		}
		
		// Changes that this manager saved itself are not sent back, which would otherwise return
		// the same data to the assistant.
		if (source == mySelf()) {
			Log.d(TAG, "[onChangeLocation] source == SmartAssistant. Returning...");
			return;
		}
		
		// With a null parkedLocation the JSON carries the default values: latitude 0, longitude 0,
		// a null address and timeStamp -1.
		SAParkedLocation saParkedLocation = new SAParkedLocation();
		if (parkedLocation != null) {
			saParkedLocation.loadFromParkedLocation(parkedLocation);
		}
		
		SmartAssistantReceiver.sendParkingInformationToSA(context, operation.getValue(), saParkedLocation.toJson());
	}
	
	/**
	 * Deletes under this manager's own source, so the resulting notification is dropped in
	 * onChangeLocation, then records the update time.
	 */
	public void SADeleteLocation(Context context) {
		mFindmycar.deleteAll(context, mySelf(), true);
		mFindmycar.setLastTimeUpdated(Calendar.getInstance());
	}
	
	public void SAUpdateLocation(Context context, String json) {
		Log.d(TAG, "SAUpdateLocation");
		if (context == null || json == null) {
			return;
		}
		saveAll(context, json);
	}
	
	private void saveAll(Context context, String json) {
	    Log.d(TAG, "saveAll");
		//Save location
		SAParkedLocation saParkedLocation = new SAParkedLocation();
		// JSON that cannot be parsed stops here, so neither the stored location nor the update
		// time changes.
		if (!saParkedLocation.loadFromJson(json)) {
			Log.i(TAG, "Parse error in received string from SAReminder");
			return;
		}
		mFindmycar.saveParkedLocation(
				context,
				mySelf(),
				mFindmycar.getParkedLocationBuilder()
					.setLatidude(saParkedLocation.latitude)
					.setLongitude(saParkedLocation.longitude)
					.setAddress(saParkedLocation.address)
					.setTimestamp(saParkedLocation.timeStamp)
					.create());
		mFindmycar.setLastTimeUpdated(Calendar.getInstance());
	}
}
