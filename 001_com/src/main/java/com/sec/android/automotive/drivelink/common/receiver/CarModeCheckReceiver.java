/*
 * Reacts to car-mode change broadcasts by starting or tearing down the driving app. Every
 * onReceive first reads the shared car_mode_on setting and rebroadcasts it as carmodechanged. When
 * a system CAR_MODE_CHANGED arrives with the mode on, the receiver either refuses and shows a
 * toast (call in progress, talkback, airplane mode), or blocks system keys and opens
 * DisclaimerActivity. When the app's own CAR_MODE_CHANGED arrives with the mode off, a worker
 * thread restores Bluetooth, location, ringer and NFC state and stops services. Meanwhile the
 * receiver thread finishes the app's activities and unblocks system keys, and toasts are sent
 * through Handlers bound to the thread that built the receiver.
 */
package com.sec.android.automotive.drivelink.common.receiver;

import android.app.ActivityManagerNative;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.internal.telephony.ITelephony;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.base.BaseSharedPreferences;
import com.sec.android.automotive.drivelink.firstaccess.DisclaimerActivity;
import com.sec.android.automotive.drivelink.firstaccess.QuickMenuAccessService;
import com.sec.android.automotive.drivelink.framework.common.util.DLSettings;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceSingleton;
import com.sec.android.automotive.drivelink.music.MUSIC;
import com.sec.android.automotive.drivelink.util.CommonUtil;
import com.sec.android.automotive.drivelink.utils.Log;

public class CarModeCheckReceiver extends BroadcastReceiver {
	private static final String TAG = "[CarModeCheckReceiver]";
	public static final int CALL_STATE_OFFHOOK = 2;
	/**
	 * Snapshot of car_mode_on taken at the start of each onReceive; later branches test this copy,
	 * not the live setting.
	 */
	private int isCheckDrivingMode = 0;
	/**
	 * Set from onReceive's context on every broadcast; both handlers, the worker thread and
	 * disableCarMode read it, so none of them may run before onReceive.
	 */
	Context mContext;
	private BluetoothAdapter mBluetoothAdapter;

	/**
	 * Message codes for TalkBackToastHandlerdler; each picks one toast text, and only code 0 also
	 * clears car_mode_on.
	 */
	private static final int BLOCK_CARMODE_WITH_TALKBACK_ON = 0;
	private static final int CLOSE_CARMODE_WITH_TALKBACK_ON = 1;
	private static final int CLOSE_CARMODE_WITH_AIRPLANEMODE_ON = 2;

	/**
	 * Runs posted runnables on the looper of the thread that created this receiver.
	 */
	Handler DuringCallToastHandlerdler = new Handler();

	/**
	 * Receives messages from onReceive and from the worker thread, so the toasts are built on this
	 * handler's looper rather than on the worker thread, which has no Looper.
	 */
	Handler TalkBackToastHandlerdler = new Handler(){
		@Override
		public void handleMessage(Message msg)
		{
			if(msg.what == BLOCK_CARMODE_WITH_TALKBACK_ON){
				Toast.makeText(mContext, mContext.getResources().getString(R.string.block_carmode_with_talkback_on), Toast.LENGTH_LONG).show();
				// Resets car_mode_on to 0 so the setting does not stay on after the launch was
				// refused.
				if(DLSettings.getInt(mContext, "car_mode_on") == 1){
					DLSettings.putInt(mContext, "car_mode_on", 0);
				}

			}else if(msg.what == CLOSE_CARMODE_WITH_TALKBACK_ON){
				Toast.makeText(mContext, mContext.getResources().getString(R.string.close_carmode_with_talkback_on), Toast.LENGTH_LONG).show();

			}else if(msg.what == CLOSE_CARMODE_WITH_AIRPLANEMODE_ON){
				Toast.makeText(mContext, mContext.getResources().getString(R.string.close_carmode_with_airplane_mode), Toast.LENGTH_LONG).show();	
			}
		}
	};

	@Override
	public void onReceive(Context context, Intent intent) {
		mContext = context;

		ITelephony mTelephonyService = null;
		// Looked up on every broadcast; if it is null, the call-state test is skipped and the
		// talkback test comes next.
		mTelephonyService = ITelephony.Stub
				.asInterface(ServiceManager.getService(Context.TELEPHONY_SERVICE));
		isCheckDrivingMode = DLSettings.getInt(mContext, "car_mode_on");

		// Sent for every action, carrying the value read just above.
		Intent presenceIntent = new Intent();
		presenceIntent.setAction("com.sec.android.automotive.drivelink.carmodechanged");
		presenceIntent.putExtra("car_mode_state", isCheckDrivingMode);
		mContext.sendBroadcast(presenceIntent);
		String action = intent.getAction();
		Log.w(TAG, "onReceive:" + action +", Driving Mode:"+isCheckDrivingMode);
		if ("android.settings.CAR_MODE_CHANGED".equals(action)) {

			Log.w(TAG, "onReceive - check Mode:"+isCheckDrivingMode);
			// Only the on state is handled here; a system change that leaves car_mode_on at 0 does
			// nothing beyond the rebroadcast.
			if (isCheckDrivingMode == 1) { 
				try {
					// Any non-idle call state, ringing or off-hook, blocks the launch; the checks
					// run in order, so a call wins over talkback, which wins over airplane mode.
					if (mTelephonyService != null
							&& mTelephonyService.getCallState() != TelephonyManager.CALL_STATE_IDLE) {
						Log.d(TAG, "Car Mode Holding by Call");
						DuringCallToastHandlerdler.post(new Runnable() {
							public void run() {
								Toast.makeText(
										mContext,
										mContext.getResources().getString(R.string.home_blocking_carmode_during_call),
										Toast.LENGTH_LONG).show();
								// Re-reads the live setting when the runnable runs, then unblocks
								// system keys and turns car mode back off.
								if (DLSettings.getInt(mContext, "car_mode_on") == 1) {
									Log.w(TAG, "car_mode_on is 1, reset system settings, unblock system key");
									DLSettings.putIntSecure(mContext, "car_mode_blocking_system_key", 0);
									DLSettings.putInt(mContext, "car_mode_on", 0);
								}
							}
						});
					} else if (isTalkBackEnabled(mContext)){
						Log.d(TAG, "Car Mode could not be launched with talkback on");
						// Code 0 clears car_mode_on inside the handler, whereas the airplane
						// branch below clears it through disableCarMode.
						TalkBackToastHandlerdler.sendEmptyMessage(BLOCK_CARMODE_WITH_TALKBACK_ON);
					} else if (isAirplaneModeEnabled(mContext)){
						Log.d(TAG, "Car Mode could not be launched with Airplane Mode on");
						TalkBackToastHandlerdler.sendEmptyMessage(CLOSE_CARMODE_WITH_AIRPLANEMODE_ON);
						disableCarMode(mContext);
					} else {
						Log.d(TAG, "Car Mode Start");

						Log.w(TAG,  "block system key!");
						// Set before the activity starts; the off path at the end of onReceive
						// writes 0 back.
						DLSettings.putIntSecure(mContext, "car_mode_blocking_system_key", 1);


						Intent mIntent = new Intent(mContext, DisclaimerActivity.class);
						mIntent.setAction(Intent.ACTION_MAIN);
						mIntent.addCategory(Intent.CATEGORY_LAUNCHER);
						// FLAG_ACTIVITY_NEW_TASK is required to start an activity from a
						// receiver's context, which is not an activity.
						mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						ActivityManagerNative.getDefault().resumeAppSwitches();
						mContext.startActivity(mIntent);
					}

				} catch (RemoteException e) {
					// Thrown by getCallState or resumeAppSwitches; in either case startActivity is
					// not reached, and the failure is only printed.
					e.printStackTrace();
				}
			}
		} else if ("com.sec.android.automotive.drivelink.CAR_MODE_CHANGED".equals(action)) {

			// Only the off state triggers teardown; this action with car mode still on does
			// nothing beyond the rebroadcast.
			if(isCheckDrivingMode == 0) {
				// Device-state teardown runs on its own thread while onReceive continues, so the
				// finish broadcast and key unblock below may happen before it completes.
				Thread finishThread = new Thread(new Runnable() {

					@Override
					public void run() {

						Log.e(TAG, "BT/GPS/Sound Thread start");

						// With airplane mode on, car mode is forced off and ringer and Bluetooth
						// are restored at once; the Bluetooth block below then runs again and
						// finds the flag already cleared if Bluetooth was turned off.
						boolean isAirplaneMode = isAirplaneModeEnabled(mContext);
						if (isAirplaneMode == true) {
							Log.d(TAG, "CarMode is disbaled because Airplane Mode is ON");
							disableCarMode(mContext);
							restoreSoundAndBTState();
						} else {
							NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
							// Otherwise only notification id 7742 is cancelled.
							notificationManager.cancel(7742);
							Log.e(TAG, "force cancel Notify register");
						}

						// Bluetooth is turned off only when the saved flag is true, the adapter is
						// on and AutoLaunchReceiver reports no connected device; the flag is
						// cleared only then, so a connected device keeps it set.
						if (BaseSharedPreferences.getInstance(mContext).getValue("PREF_USER_BT_PREVIOUS_STATE", false)) {
							Log.d(TAG, "PREF_USER_BT_PREVIOUS_STATE true");
							mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
							if (mBluetoothAdapter.isEnabled()) {
								Log.d(TAG, "BT enabled");
								if (AutoLaunchReceiver.getConnectedDevice() == null) {
									mBluetoothAdapter.disable();
									BaseSharedPreferences.getInstance(mContext).put("PREF_USER_BT_PREVIOUS_STATE", false);
									Log.e(TAG, "BT off");
								} else {
									Log.d(TAG, "BT connected");
								}
							}
						} else {
							Log.d(TAG, "PREF_USER_BT_PREVIOUS_STATE false");
						}

						// The two location flags are exclusive: the power-saving flag is read only
						// when the GPS flag is false. A flag is cleared only while the GPS
						// provider is on, and the location mode (off, or battery saving) is
						// written only on KitKat and later.
						if (BaseSharedPreferences.getInstance(mContext).getValue("PREF_USER_GPS_PREVIOUS_STATE", false)) {

							LocationManager locManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
							if (locManager.isProviderEnabled(LocationManager.GPS_PROVIDER) == true) {
								BaseSharedPreferences.getInstance(mContext).put("PREF_USER_GPS_PREVIOUS_STATE", false);

								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
									DLSettings.putIntSecure(mContext, Secure.LOCATION_MODE, Secure.LOCATION_MODE_OFF);
									Log.e(TAG, "GPS ONLY off");
								}
							}
						} else if (BaseSharedPreferences.getInstance(mContext).getValue("PREF_USER_GPS_PREVIOUS_STATE_IS_POWERSAVING", false)) {

							LocationManager locManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
							if (locManager.isProviderEnabled(LocationManager.GPS_PROVIDER) == true) {
								BaseSharedPreferences.getInstance((mContext)).put("PREF_USER_GPS_PREVIOUS_STATE_IS_POWERSAVING", false);
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
									DLSettings.putIntSecure(mContext, Secure.LOCATION_MODE, Secure.LOCATION_MODE_BATTERY_SAVING);
									Log.e(TAG, "GPS OFF & GPS BATTERY SAVING SET");
								}
							}
						}
						// Ringer and NFC are restored on every run of the thread, whatever the
						// airplane state.
						CommonUtil.restoreRingerMode(mContext);
						CommonUtil.restoreNfcMode(mContext);

						DriveLinkServiceSingleton.getDriveLinkServiceInterface().requestStopDrivingStatusMonitoring(mContext);
						Log.e(TAG, "stop driving manager");

						// The closing toast shows only if talkback is still on and the
						// closed-by-talkback flag is set; clearing the flag keeps it from showing
						// again.
						boolean isClosedByTalkBackOn = BaseSharedPreferences.getInstance(mContext).getValue("PREF_CAR_MODE_CLOSED_BY_TALKBACK_ON", false);
						if(isTalkBackEnabled(mContext)&&isClosedByTalkBackOn) { 
							Log.d(TAG, "Car Mode is closed because talkback is on");
							BaseSharedPreferences.getInstance(mContext).put("PREF_CAR_MODE_CLOSED_BY_TALKBACK_ON", false);

							TalkBackToastHandlerdler.sendEmptyMessage(CLOSE_CARMODE_WITH_TALKBACK_ON);
						}

						// Any exception from terminating the music service is swallowed, so
						// stopping QuickMenuAccessService below still runs.
						if (MUSIC.getService() != null) {
							try {

								CommonUtil.Debug("e", "[CarMode]", TAG, "exitApplication");
								MUSIC.getService().terminate(mContext);
								MUSIC.setWhenOnDestoryed();
							} catch (Exception e) {

							}
						}

						Log.e(TAG, "BT/GPS/Sound Thread finish");

						Intent service = new Intent(mContext, QuickMenuAccessService.class);
						if (service != null) {
							mContext.stopService(service);
						}
					}
				});
				finishThread.start();

				// PREF_CAR_APP_RUNNING decides whether the app's activities get a finish
				// broadcast; it is reset to false right after either way.
				if (BaseSharedPreferences.getInstance(mContext).getValue("PREF_CAR_APP_RUNNING", false)) {
					Intent finishintent = new Intent();
					finishintent.setAction("com.sec.android.automotive.drivelink.carmodeoff.finish");
					finishintent.setPackage("com.sec.android.automotive.drivelink");
					mContext.sendBroadcast(finishintent);
					Log.e(TAG, "Send broadcast for finish activity to baseActivity");
				} else {
					Log.e(TAG, "NOT Send finish broadcast to baseActivity. it's finish by Backkey");
				}

				BaseSharedPreferences.getInstance(mContext).put("PREF_CAR_APP_RUNNING", false);
				Log.e(TAG, "PREF_CAR_APP_RUNNING is set to false");

				// State 0 is sent in EXTRA_KEY_TASK_MANAGER_STATE, and setPackage limits delivery
				// to the app's own package.
				Intent taskIntent = new Intent();
				taskIntent.setAction("com.sec.android.automotive.drivelink.ACTION_TASK_MANAGER");
				taskIntent.putExtra("EXTRA_KEY_TASK_MANAGER_STATE",
						0);
				taskIntent.setPackage("com.sec.android.automotive.drivelink");
				mContext.sendBroadcast(taskIntent);

				// Turn off Voice Wakeup. 
				Log.e(TAG, "Send broadcast for Voice wakeup off to TaskManager");


				Log.w(TAG,  "unblock system key!!!");				

				// Undoes the key block set when car mode started; it runs on the receiver thread
				// and does not wait for the worker thread.
				DLSettings.putIntSecure(mContext, "car_mode_blocking_system_key", 0);
			}
		}
	}


	/**
	 * Splits the secure enabled-accessibility-services setting on ':' into flattened component
	 * names. It returns true for an entry in the talkback package when the whole string also
	 * contains that service's full package/class name. A null context gives false, a null setting
	 * becomes "" so the loop never runs and gives false, and entries that fail to unflatten are
	 * skipped.
	 */
	public static boolean isTalkBackEnabled(Context context) { 
		final TextUtils.SimpleStringSplitter sStringColonSplitter = new TextUtils.SimpleStringSplitter(':');

		if (context == null) { return false;
		} 
		String enabledServicesSetting = null; 
		if (context != null) { 
			enabledServicesSetting = DLSettings.getStringSecure(context, Secure.ENABLED_ACCESSIBILITY_SERVICES);
		} 
		if (enabledServicesSetting == null) { 
			enabledServicesSetting = ""; 
		} 
		final TextUtils.SimpleStringSplitter colonSplitter = sStringColonSplitter; 
		colonSplitter.setString(enabledServicesSetting); 
		while (colonSplitter.hasNext()) { 
			final String componentNameString = colonSplitter.next(); 
			final ComponentName enabledService = ComponentName.unflattenFromString(componentNameString); 
			if (enabledService != null) { 
				if ("com.google.android.marvin.talkback".equals(enabledService.getPackageName())) { 
					String temp = "com.google.android.marvin.talkback/com.google.android.marvin.talkback.TalkBackService"; 
					if ("com.google.android.marvin.talkback".equals(enabledService.getPackageName()) && enabledServicesSetting.contains(temp)) { 
						return true; 
					} 
				} 
			} 
		} 

		return false; 
	}

	/**
	 * Reads airplane_mode_on through DLSettings.getInt before JELLY_BEAN_MR1 and through
	 * getIntGlobal from it on, defaulting to 0; any nonzero value counts as on.
	 */
	public static boolean isAirplaneModeEnabled(Context context) {
		boolean isAirplaneModeOn = false;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			isAirplaneModeOn = (DLSettings.getInt(context,"airplane_mode_on",0) == 0)?false:true;
		} else {
			isAirplaneModeOn = (DLSettings.getIntGlobal(context,"airplane_mode_on",0) == 0)?false:true;
		}
		return isAirplaneModeOn;
	}

	/**
	 * Clears car_mode_on if it is 1, and broadcasts carmodechanged with state 0 even when the
	 * setting was already 0. It reads and writes through the mContext field set by onReceive, not
	 * through its argument.
	 */
	public void disableCarMode(Context context) {
		if(DLSettings.getInt(mContext, "car_mode_on") == 1){
			DLSettings.putInt(mContext, "car_mode_on", 0);

			Log.e(TAG, "disableCarMode:change to car_mode_off");
		}

		Log.e(TAG, "disableCarMode:send broad - carmodechanged => 0");
		Intent presenceIntent = new Intent();
		presenceIntent.setAction("com.sec.android.automotive.drivelink.carmodechanged");
		presenceIntent.putExtra("car_mode_state", 0);
		mContext.sendBroadcast(presenceIntent);
	}

	/**
	 * Restores the ringer, then turns Bluetooth off under the same conditions as the teardown
	 * thread, clearing PREF_USER_BT_PREVIOUS_STATE only when it does so.
	 */
	private void restoreSoundAndBTState(){
		CommonUtil.restoreRingerMode(mContext);

		if (BaseSharedPreferences.getInstance(mContext).getValue("PREF_USER_BT_PREVIOUS_STATE", false)) {
			Log.d(TAG, "PREF_USER_BT_PREVIOUS_STATE true");
			mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			if (mBluetoothAdapter.isEnabled()) {
				Log.d(TAG, "BT enabled");
				if (AutoLaunchReceiver.getConnectedDevice() == null) {
					mBluetoothAdapter.disable();
					BaseSharedPreferences.getInstance(mContext).put("PREF_USER_BT_PREVIOUS_STATE", false);
					Log.e(TAG, "BT off");
				} else {
					Log.d(TAG, "BT connected");
				}
			}
		} else {
			Log.d(TAG, "PREF_USER_BT_PREVIOUS_STATE false");
		}
	}

}
