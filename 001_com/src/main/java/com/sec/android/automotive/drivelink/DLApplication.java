/*
 * Process-wide application object that stores itself as a static singleton, tracks live screens
 * and brackets car mode services between init() and terminate(). onCreate() prepares preferences,
 * resets the car-app-running flag and registers a contacts observer, the headset receiver and
 * activity lifecycle callbacks; it runs once per process. init() and terminate() share the
 * mIsInitialized flag, so each runs its body once per start/stop pair, and terminatePermission()
 * performs a reduced teardown without touching that flag. The lifecycle callbacks keep
 * mLiveActivityStack, mCurrentActivity and mActivityContext free of destroyed screens, which the
 * getters and InitCarmode rely on.
 */
package com.sec.android.automotive.drivelink;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.os.Build;
import android.os.Handler;
import android.os.SystemProperties;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.ixnotec.drivelink.DLAppUiUpdater;
import com.ixnotec.sample.coreaccess.SampleAppValues;
import com.sec.android.automotive.drivelink.common.DLConstants;
import com.sec.android.automotive.drivelink.common.DLServiceManager;
import com.sec.android.automotive.drivelink.common.base.BaseActivity;
import com.sec.android.automotive.drivelink.common.receiver.AirplaneModeReceiver;
import com.sec.android.automotive.drivelink.common.CommonSharedPreferences;
import com.sec.android.automotive.drivelink.common.base.BaseSharedPreferences;
import com.sec.android.automotive.drivelink.common.receiver.HeadsetPlugReceiver;
import com.sec.android.automotive.drivelink.findmycar.util.FMCUtils;
import com.sec.android.automotive.drivelink.firstaccess.QuickMenuAccessService;
import com.sec.android.automotive.drivelink.framework.common.util.DLSettings;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceSingleton;
import com.sec.android.automotive.drivelink.global.InitCarmode;
import com.sec.android.automotive.drivelink.smp.SMPUtils;
import com.sec.android.automotive.drivelink.home.HomeActivity;
import com.sec.android.automotive.drivelink.location.LocationShareManager;
import com.sec.android.automotive.drivelink.location.service.SetupPreferenceNavigation;
import com.sec.android.automotive.drivelink.message.CallEndCheckSingleton;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IPhraseSpotterListener;
import com.belviren.core.internal.audio.RemoteControlManager;
import com.belviren.core.internal.util.ClientSuppliedValues;

import java.util.ArrayList;
import java.util.List;

public class DLApplication extends Application {

	public static final String BAIDU_API_KEY = "YOUR_BAIDU_API_KEY";
	private static final String TAG = "DLApplication";
	/**
	 * Assigned in onCreate(), so getInstance() returns null before the application has been
	 * created; isAppInitialized() checks for that case.
	 */
	private static DLApplication instance = null;
	public static long startTime;
	public static boolean DL_DEMO = false;
	/**
	 * Guards init() and terminate(); both are synchronized on this object, so only one can test
	 * and flip the flag at a time.
	 */
	private boolean mIsInitialized = false;

	/**
	 * Set true by ObserverContacts on any phone-number data change; nothing here clears it, so it
	 * stays true until a caller passes false to setContactsChanged().
	 */
	private boolean contactsChanged = false;

	private boolean mToolboxEnabled = false;

	public static boolean mIsThereDialogActive = false;

	/** Set by ValidationBroadcastReceiver: debug logging of the validation build. */
	public static boolean CARMODE_DEBUG = false;

	/**
	 * The car mode screens alive in this session: stopApplication finishes them. The start through
	 * the find-my-car screens sets a new one; InitCarmode's teardown clears it.
	 */
	public ArrayList<Activity> mLiveActivityStack = new ArrayList<Activity>();

	/** The screen last resumed; InitCarmode drops it when car mode ends. */
	public Context mActivityContext = null;

	public boolean isTransparentVoiceScreen = false;

	public boolean voiceActivityVisible = false;

	private boolean mCameraInUse = false;

	private AirplaneModeReceiver mAirplaneModeReceiver = null;

	/**
	 * True after terminate() or terminatePermission() unregistered the headset receiver, so the
	 * next init() registers it again; onCreate() registers it without looking at this flag.
	 */
	private boolean mHeadsetReceiverReleased = false;

	static {
		// Runs once, when the class loads, before any onCreate(). It hands the belviren core a
		// separate DLApplication instance, not the one later stored in instance.
		ClientSuppliedValues.setInterface(new SampleAppValues(
				new DLApplication()));
	}

	/**
	 * new Handler() binds to the looper of the thread that constructs this object, and onChange()
	 * is delivered on that looper.
	 */
	private final ObserverContacts observerContacts = new ObserverContacts(
			new Handler());

	@Override
	public void onCreate() {
		super.onCreate();
		Log.e(TAG, "onCreate: Applicatino Started!");
		instance = this;
		// Preferences are initialized before any other preference read below.
		CommonSharedPreferences.getInstance().initialize(this);

		// Ensures the key exists: a missing or false value is written as false, while a stored
		// true is left unchanged.
		if (!BaseSharedPreferences.getInstance(instance).getValue(
				"PREF_INIT_PERMISSION", false)) {
			BaseSharedPreferences.getInstance(instance).put(
					"PREF_INIT_PERMISSION", false);
		}

		if (SystemProperties.get("ro.csc.countryiso_code").toUpperCase()
				.equals("CN")) {
		}

		DLAppUiUpdater.getInstance().init();
		if (Build.VERSION.SDK_INT <= 6.0) {
			init();
		}

		// Only logs the Play services status; nothing is returned or stored.
		googlePlayServicesAvailable();
		SMPUtils.initializeSMP();

			// Reset on every process start, so a true value left behind by a killed process is not
			// read as a running car app.
			BaseSharedPreferences.getInstance(this).put(
					"PREF_CAR_APP_RUNNING", false);

		// Register contacts change receiver
		getContentResolver().registerContentObserver(
				ContactsContract.CommonDataKinds.Phone.CONTENT_URI, true,
				observerContacts);

		// Registered once here; init() registers it again only after a teardown released it, so
		// the receiver is never registered twice.
		HeadsetPlugReceiver.getInstance().registerReceiver(this);

		// Without these callbacks, destroyed screens would stay in mLiveActivityStack and in the
		// current-activity fields.
		registerActivityLifecycleCallbacks(mActivityStackCallbacks);

		Log.e(TAG, "PREF_CAR_APP_RUNNING is set to false");
	}


	public void initBaiduMapsEngine(Context mAppContext) {
    }

	public synchronized void init() {
		Log.e(TAG, "Init Called!:" + mIsInitialized);
		// The flag is set before any work, so a nested init() on the same thread (Java locks are
		// reentrant) returns at once instead of initializing twice.
		if (!mIsInitialized) {
			mIsInitialized = true;
			Log.e(TAG, "Init Started!:" + mIsInitialized);

			startTime = System.nanoTime();
			DriveLinkServiceInterface mService = DriveLinkServiceSingleton
					.getDriveLinkServiceInterface();

			// Must precede insertNavigationAvailable(), which queries and fills this same service.
			mService.initialize(this, null);

			CallEndCheckSingleton.getCallEndCheckSingleton().initialize();

			DLServiceManager.getInstance().updateAll();

			// insert default navigation package for map chooser
			insertNavigationAvailable();

			SetupPreferenceNavigation.setUpNaviPrefSettings();

			registerAirplaneModeReceiver();

			// Re-registers the headset receiver only when an earlier teardown released it.
			if (mHeadsetReceiverReleased) {
				mHeadsetReceiverReleased = false;
				HeadsetPlugReceiver.getInstance().registerReceiver(this);
			}

			// update navigation services
			String mNavigationPackageName =
					BaseSharedPreferences.getInstance(getApplicationContext()).getValue(
							"PREF_SETTINGS_MY_NAVIGATION_PACKAGE",
							"com.google.android.apps.maps");
			Log.i("LogNotNull", "Package name is: " + mNavigationPackageName);

			// setPackage limits delivery of this broadcast to the phone package, which is told the
			// chosen navigation package.
			Intent intent =
					new Intent(
							DLConstants.ACTION_NAVIGATION_PACKAGE_NAME_TO_CALL);
			intent.setPackage(DLConstants.PACKAGE_NAME_CALL);
			intent.putExtra(DLConstants.INTENT_KEY_NAVIGATION_PACKAGE_NAME,
					mNavigationPackageName);
			sendBroadcast(intent);


			Log.e(TAG, "Init End!:" + mIsInitialized);
		}
	}

	public synchronized void terminate() {
		Log.e(TAG, "Terminate Called:" + mIsInitialized);

		if (mIsInitialized) {
			Log.e(TAG, "Terminate Started:" + mIsInitialized);
			// Cleared first so that a nested terminate() on the same thread returns at once, and
			// so a later init() runs again.
			mIsInitialized = false;

			DLServiceManager.getInstance().updateStopDrivingStatus();
			DLServiceManager.getInstance().destroy();

			// Unregister HeadsetPlugReceiver
			HeadsetPlugReceiver.getInstance().unregisterReceiver(this);
			// Lets the next init() register the receiver again.
			mHeadsetReceiverReleased = true;

			CallEndCheckSingleton.delCallEndCheckSingleton();

			Intent intent = new Intent(this, QuickMenuAccessService.class);
			stopService(intent);

			// Release instance of LocationShareManager
			LocationShareManager.releaseInstance();

			DriveLinkServiceInterface mService = DriveLinkServiceSingleton
					.getDriveLinkServiceInterface();
			mService.terminate(this, null);

			// The service is terminated before its singleton is dropped; the next init() fetches
			// the interface from the singleton holder again.
			DriveLinkServiceSingleton.delDriveLinkServiceInterface();

			// if car mode on is still on
			if (DLSettings.getInt(getApplicationContext(), "car_mode_on") == 1) {
				// finalize car mode setting
				DLSettings.putInt(getApplicationContext(), "car_mode_on", 0);

				DLSettings.putIntSecure(getApplicationContext(),
						"car_mode_blocking_system_key", 0);
			}

			// Runs last, after the car mode settings are reset.
			RemoteControlManager.getInstance().destroy();

			Log.e(TAG, "Terminate End:" + mIsInitialized);
		}

	}

	/**
	 * Repeats part of terminate() without checking or changing mIsInitialized and without stopping
	 * the DriveLink service, DLServiceManager or CallEndCheckSingleton. If init() had run, the
	 * flag stays true, so a later init() does nothing and a later terminate() still performs its
	 * full teardown.
	 */
	public synchronized void terminatePermission() {

		// Unregister HeadsetPlugReceiver
		HeadsetPlugReceiver.getInstance().unregisterReceiver(this);
		mHeadsetReceiverReleased = true;

		Intent intent = new Intent(this, QuickMenuAccessService.class);
		stopService(intent);

		// Release instance of LocationShareManager
		LocationShareManager.releaseInstance();

		// if car mode on is still on
		if (DLSettings.getInt(getApplicationContext(), "car_mode_on") == 1) {
			// finalize car mode setting
			DLSettings.putInt(getApplicationContext(), "car_mode_on", 0);
			DLSettings.putIntSecure(getApplicationContext(),
					"car_mode_blocking_system_key", 0);
		}

		RemoteControlManager.getInstance().destroy();


		Log.e(TAG, "Terminate End:" + mIsInitialized);
	}

	public static DLApplication getInstance() {
		return instance;
	}

	public static boolean isAppInitialized() {
		return getInstance() != null && getInstance().isInitialized();
	}

	public Class<?> getMainActivityClass() {
		return HomeActivity.class;
	}

	private FragmentActivity mCurrentActivity = null;

	/**
	 * Holds whatever setCurrentActivity() or setActivityContext() last stored, or null. Screens of
	 * both base classes (common.base and common.ui) are stored here.
	 */
	public FragmentActivity getCurrentActivity() {
		return mCurrentActivity;
	}

	public void setCurrentActivity(FragmentActivity activity) {
		mCurrentActivity = activity;
	}

	/** The current screen when it is a common.ui screen, else null. */
	public com.sec.android.automotive.drivelink.common.ui.BaseActivity getCurrentBaseActivity() {
		// instanceof is false for null, so a null current activity also yields null.
		if (mCurrentActivity instanceof com.sec.android.automotive.drivelink.common.ui.BaseActivity) {
			return (com.sec.android.automotive.drivelink.common.ui.BaseActivity) mCurrentActivity;
		}
		return null;
	}

	public Activity getForegroundActivity() {
		return mCurrentActivity;
	}

	/** Resumed common.ui screens register here; they become the current activity as well. */
	public void setActivityContext(Context context) {
		mActivityContext = context;
		// Any other context updates only mActivityContext and leaves mCurrentActivity as it was.
		if (context instanceof FragmentActivity) {
			mCurrentActivity = (FragmentActivity) context;
		}
	}

	public Context getActivityContext() {
		return mActivityContext;
	}

	/** The resumed screen if there is one, else the application. */
	public Context getCurrentContext() {
		return mActivityContext != null ? mActivityContext : getApplicationContext();
	}

	public Context getContext() {
		return getCurrentContext();
	}

	public Context getAppContext() {
		return getApplicationContext();
	}

	public boolean isActivityStackEmpty() {
		return mLiveActivityStack == null || mLiveActivityStack.isEmpty();
	}

	/** The phrase spotter of the current common.ui screen, or null. */
	public IPhraseSpotterListener getPhraseSpotterListener() {
		return getCurrentBaseActivity();
	}

	private final ActivityLifecycleCallbacks mActivityStackCallbacks = new ActivityLifecycleCallbacks() {
		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			// The contains check keeps each activity in the list once, in creation order.
			if (mLiveActivityStack != null && !mLiveActivityStack.contains(activity)) {
				mLiveActivityStack.add(activity);
			}
		}

		@Override
		public void onActivityDestroyed(Activity activity) {
			if (mLiveActivityStack != null) {
				mLiveActivityStack.remove(activity);
			}
			// Both fields are compared by reference and cleared, so getters never hand out a
			// destroyed screen.
			if (mCurrentActivity == activity) {
				mCurrentActivity = null;
			}
			if (mActivityContext == activity) {
				mActivityContext = null;
			}
		}

		@Override
		public void onActivityStarted(Activity activity) {
		}

		@Override
		public void onActivityResumed(Activity activity) {
		}

		@Override
		public void onActivityPaused(Activity activity) {
		}

		@Override
		public void onActivityStopped(Activity activity) {
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		}
	};

	/** Ends car mode; saveParkingLocation asks to store where the car was left. */
	public void stopApplication(boolean saveParkingLocation) {
		InitCarmode.getInstance().stopApplication(saveParkingLocation);
	}

	public void stopApplication() {
		// The parking location is not saved by default.
		stopApplication(false);
	}

	/** Stops a running car mode update download (update.main.StubService). */
	public void stopDownloadingProgress() {
		Intent intent = new Intent();
		// The service is named by class-name string, so this explicit intent stops it without a
		// compile-time reference to its class.
		intent.setClassName(this, "com.sec.android.automotive.drivelink.update.main.StubService");
		stopService(intent);
	}

	/** Leaving the update screen ends its download. */
	public void handleBackPressed() {
		stopDownloadingProgress();
	}

	private void registerAirplaneModeReceiver() {
		// The null check keeps registration to one receiver; unregisterAirplaneModeReceiver()
		// resets the field so the next init() registers again.
		if (mAirplaneModeReceiver == null) {
			mAirplaneModeReceiver = new AirplaneModeReceiver();
			registerReceiver(mAirplaneModeReceiver, new IntentFilter(Intent.ACTION_AIRPLANE_MODE_CHANGED));
		}
	}

	public void unregisterAirplaneModeReceiver() {
		if (mAirplaneModeReceiver != null) {
			unregisterReceiver(mAirplaneModeReceiver);
			mAirplaneModeReceiver = null;
		}
	}

	public boolean getFMCExternalLaunch() {
		return FMCUtils.getFMCExternalLaunch();
	}

	public void setFMCExternalLaunch(boolean externalLaunch) {
		FMCUtils.setFMCExternalLaunch(externalLaunch);
	}

	public boolean getFMCHomeLaunch() {
		return FMCUtils.getFMCHomeLaunch();
	}

	/** Set by CameraIntentReceiver between the camera's start and stop broadcasts. */
	public boolean isCameraInUse() {
		return mCameraInUse;
	}

	public void setCameraInUse(boolean cameraInUse) {
		mCameraInUse = cameraInUse;
	}

	/** Logs an exception a caller caught and handled. */
	public static void exceptionLogger(String tag, Throwable e) {
		Log.e(tag, "Exception: " + e, e);
	}

	// /////////////////////////////////////////////////////////
	// Local Logic
	// ////////////////////////////////////////////////////////

	private void insertNavigationAvailable() {

		DriveLinkServiceInterface mService = DriveLinkServiceSingleton
				.getDriveLinkServiceInterface();

		// Queried with two empty strings; the table is seeded only when the result is non-null and
		// empty, so a null result skips seeding and an existing table is left alone.
		List<String> mListNavitationAvailable = mService
				.requestMapAvailableByCountryAndSaleCode("", "");

		if (mListNavitationAvailable != null
				&& mListNavitationAvailable.isEmpty()) {
			// KR---SKT
			mService.insertNavigation("KR", "SKT", "com.skt.skaf.l001mtm091");
			mService.insertNavigation("KR", "SKT", "com.google.android.apps.maps");
			// KR---SKC
			mService.insertNavigation("KR", "SKC", "com.skt.skaf.l001mtm091");
			mService.insertNavigation("KR", "SKC", "com.google.android.apps.maps");
			// KR---SKO
			mService.insertNavigation("KR", "SKO", "com.skt.skaf.l001mtm091");
			mService.insertNavigation("KR", "SKO", "com.google.android.apps.maps");

			// KR---KTT
			mService.insertNavigation("KR", "KTT", "kt.navi");
			mService.insertNavigation("KR", "KTT", "com.google.android.apps.maps");
			// KR---KTC
			mService.insertNavigation("KR", "KTC", "kt.navi");
			mService.insertNavigation("KR", "KTC", "com.google.android.apps.maps");
			// KR---KTO
			mService.insertNavigation("KR", "KTO", "kt.navi");
			mService.insertNavigation("KR", "KTO", "com.google.android.apps.maps");

			// KR---LGT
			mService.insertNavigation("KR", "LGT", "com.selbetix.lgunavi");
			mService.insertNavigation("KR", "LGT", "com.google.android.apps.maps");
			// KR---LUC
			mService.insertNavigation("KR", "LUC", "com.selbetix.lgunavi");
			mService.insertNavigation("KR", "LUC", "com.google.android.apps.maps");
			// KR---LUO
			mService.insertNavigation("KR", "LUO", "com.selbetix.lgunavi");
			mService.insertNavigation("KR", "LUO", "com.google.android.apps.maps");

			// KR---KOO
			mService.insertNavigation("KR", "KOO", "kt.navi");
			mService.insertNavigation("KR", "KOO", "com.skt.skaf.l001mtm091");
			mService.insertNavigation("KR", "KOO", "com.selbetix.lgunavi");
			mService.insertNavigation("KR", "KOO", "com.google.android.apps.maps");

			mService.insertNavigation("KR", "ANY", "kt.navi");
			mService.insertNavigation("KR", "ANY", "com.skt.skaf.l001mtm091");
			mService.insertNavigation("KR", "ANY", "com.selbetix.lgunavi");
			mService.insertNavigation("KR", "ANY", "com.google.android.apps.maps");


			mService.insertNavigation("KR", "OTHERS", "com.google.android.apps.maps");

			// CN---OTHERS, OTHERS---OTHERS
			mService.insertNavigation("CN", "OTHERS", "com.baidu.BaiduMap");
			mService.insertNavigation("OTHERS", "OTHERS", "com.google.android.apps.maps");
		}

	}

	private boolean isInitialized() {
		return mIsInitialized;
	}


	public void googlePlayServicesAvailable() {
		int serviceAvailable = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);

		// Every branch only logs, so the status changes no behaviour; unlisted codes are logged by
		// their number.
		switch (serviceAvailable) {
		case ConnectionResult.SERVICE_MISSING:
			Log.d(TAG, "GooglePlayServices SERVICE_MISSING.");
			break;
		case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
			Log.d(TAG, "GooglePlayServices SERVICE_VERSION_UPDATE_REQUIRED.");
			break;
		case ConnectionResult.SERVICE_DISABLED:
			Log.d(TAG, "GooglePlayServices SERVICE_DISABLED.");
			break;
		case ConnectionResult.SERVICE_INVALID:
			Log.d(TAG, "GooglePlayServices SERVICE_INVALID.");
			break;
		case ConnectionResult.SUCCESS:
			Log.d(TAG, "GooglePlayServices SUCCESS.");
			break;
		default:
			Log.d(TAG, "GooglePlayServices: " + serviceAvailable);
			break;
		}

	}

	/**
	 * A non-static inner class, so it can set the enclosing application's contactsChanged flag.
	 */
	class ObserverContacts extends ContentObserver {
		public ObserverContacts(Handler handler) {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			// selfChange is ignored; any notification under the phone-data URI marks the contacts
			// as changed.
			setContactsChanged(true);
		}
	}

	public boolean isContactsChanged() {
		return contactsChanged;
	}

	public void setContactsChanged(boolean contactsChanged) {
		this.contactsChanged = contactsChanged;
	}

}
