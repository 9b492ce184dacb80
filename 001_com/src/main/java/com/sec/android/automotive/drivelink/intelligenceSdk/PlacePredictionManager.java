/*
 * Wraps the intelligence-service place prediction API for the app. A lazily created singleton,
 * bound to the application context, checks whether place-prediction privacy consent exists and, if
 * not, grants it and registers PPCategory for prediction. setUserFeedback forwards the user's
 * answer for a category, first restoring Bluetooth state when the answer is negative.
 * isCARBluetoothDevice compares a device with the Bluetooth name and address stored in the
 * service's place records. The consent and feedback calls catch and log their failures instead of
 * throwing.
 */
package com.sec.android.automotive.drivelink.intelligenceSdk;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.database.Cursor;
import android.os.RemoteException;

import com.samsung.android.intelligenceservice.useranalysis.PlaceContract.Place;
import com.samsung.android.intelligenceservice.useranalysis.PlaceContract.PredictionManager;
import com.samsung.android.intelligenceservice.useranalysis.PlaceContract.PrivacyManager;
import com.samsung.android.intelligenceservice.useranalysis.PlaceContract.PrivacyManager.PrivacyItem;
import com.sec.android.automotive.drivelink.bluetooth.BluetoothCarmodeManager;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.utils.Log;

public class PlacePredictionManager {

	private static final String TAG = PlacePredictionManager.class.getSimpleName();

	/**
	 * Category passed to the prediction service when consent is first granted.
	 */
	private static final int PPCategory = 3;

	private static PlacePredictionManager mPlacePredictionManager;

	private Context mContext;


	private PlacePredictionManager (final Context context){
		mContext = context;
	}

	/**
	 * Created on first call from the application context and reused afterward.
	 */
	public static PlacePredictionManager getInstance(){
		if(mPlacePredictionManager == null){
			mPlacePredictionManager = new PlacePredictionManager(DLApplication.getInstance().getApplicationContext());
		}
		return mPlacePredictionManager;
	}

	/**
	 * Consent is granted and the category added only when the check reports none; if the check
	 * itself throws RemoteException, nothing else runs. A failure while granting also skips the
	 * category step, since both share one try block.
	 */
	public void setPrivacyConsent() {
		boolean hasConsent;
		Log.d(TAG,"setUserConsent");

		PrivacyItem[] getprivacyItems = new PrivacyItem[1];

		getprivacyItems[0] = PrivacyItem.PLACE_PREDICTION;

		try	{
			hasConsent = PrivacyManager.isPrivacyConsentAcquired(mContext, getprivacyItems[0]);

			if (!hasConsent) {
				try	{
					PrivacyManager.setPrivacyConsent(mContext, getprivacyItems);
					addPlaceCategoryToPredict(PPCategory);
				}catch(Exception e)	{
					Log.d(TAG,"setUserConsent failed");
					DLApplication.exceptionLogger(TAG, e);
				}
			}else{
				Log.d(TAG,"setUserConsent Privacy consent already acquired");
			}
		}catch(RemoteException e) {
			DLApplication.exceptionLogger(TAG, e);
		}
	}

	private void addPlaceCategoryToPredict(int PPCategory) {
		Log.d(TAG,"addPlaceCategoryToPredict category:"+PPCategory);

		try {
			final int[] PredCategory = new int[1];
			PredCategory[0] = PPCategory;

			PredictionManager.addPlaceCategoryToPredict(mContext, PredCategory);
		} catch(Exception e) {
			Log.d(TAG,"addPlaceCategoryToPredict failed");
			DLApplication.exceptionLogger(TAG, e);
		}
	}

	public void setUserFeedback(int PPCategory, boolean result)	{
		Log.d(TAG,"setUserFeedback category:"+PPCategory +" feedback:"+result);

		try	{
			// A negative answer asks the car-mode manager to restore the Bluetooth state before
			// the feedback is sent; if that restore throws, the feedback call is skipped.
			if (!result) {
				//Bt re-enable here
				BluetoothCarmodeManager.getInstance().restoreBTState();

			}
			PredictionManager.setUserFeedback(mContext, PPCategory, result);
		} catch(Exception e) {
			Log.d(TAG,"setUserFeedback failed");
			DLApplication.exceptionLogger(TAG, e);
		}
	}

	/**
	 * Returns false at once until the settings record the intelligence SDK as initialized.
	 * Otherwise it compares each matching place row, and the first row whose stored name and
	 * address both equal the device's returns true; a device with no name never matches.
	 */
	public boolean isCARBluetoothDevice(BluetoothDevice bluetoothDevice) {
		boolean isInitilized = SettingsManager.getInstance().getPersistenceHelper().getIntelligentSDKInitializationStatus();
		if(isInitilized){
			Cursor cursor = null;
			String where = "type=3 AND 3";
			String[] projection = { "bluetooth_name", "bluetooth_mac_address"   };

			cursor = mContext.getContentResolver().query(Place.CONTENT_URI, projection, where, null, null);
			if (cursor != null && cursor.moveToFirst() ){
				do {
					String btName = bluetoothDevice.getName();
					String btMacAdd = bluetoothDevice.getAddress();
					String BTNameFromSDK = cursor.getString(cursor.getColumnIndex("bluetooth_name"));
					String BTMacAddFromSDK  = cursor.getString(cursor.getColumnIndex("bluetooth_mac_address"));
					if(btName != null && btName.equals(BTNameFromSDK) && btMacAdd.equals(BTMacAddFromSDK)) {
						// Closed here because returning skips the close below.
						cursor.close();
						return true;
					}
				}while(cursor.moveToNext());
			}
			if(cursor != null){
				cursor.close();
			}
		}

		return false;
	}
}
