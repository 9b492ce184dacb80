package com.sec.android.automotive.drivelink.location.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.backend.data.DLContact;
import com.sec.android.automotive.drivelink.backend.data.DLPhoneNumber;
import com.sec.android.automotive.drivelink.common.IBaseManager;
import com.sec.android.automotive.drivelink.common.RequestGeoLocation;
import com.sec.android.automotive.drivelink.common.base.BaseSharedPreferences;
import com.sec.android.automotive.drivelink.common.ui.BaseActivity;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLLocationImp;
import com.sec.android.automotive.drivelink.glympse.backend.GlympseManager;
import com.sec.android.automotive.drivelink.location.NavigationActivity;
import com.sec.android.automotive.drivelink.location.backend.LocationDataManager;
import com.sec.android.automotive.drivelink.location.backend.data.Location;
import com.sec.android.automotive.drivelink.location.map.navi.NavigationUtils;
import com.sec.android.automotive.drivelink.location.service.SetupPreferenceNavigation;
import com.sec.android.automotive.drivelink.settings.backend.DLLocationMyPlace;
import com.sec.android.automotive.drivelink.settings.backend.DriveLinkLocationServiceProvider;
import com.sec.android.automotive.drivelink.util.CommonUtil;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.utils.TTSUtils;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.ILocationCommandListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts navigation to a place with the user's navigation app, and takes the location voice
 * commands while a location screen or the voice screen is registered. When no navigation app is
 * installed, or the chosen one is not, the place is kept and the next resumed screen shows the
 * matching dialog.
 */
public class LocationCommandManager implements IBaseManager, ILocationCommandListener {

    private static final String TAG = LocationCommandManager.class.getSimpleName();

    private static LocationCommandManager instance;

    private static boolean show_Select_Default_Navi_App_Dialog = false;
    private static boolean show_No_Navi_App_Dialog = false;
    private static Location location_To_Navigate_After_Selecting_Default_Navi_App = null;
    private static String location_Address_To_Navigate_After_Selecting_Default_Navi_App = null;
    private static String navigationSourceExtra = null;

    private final List<BaseActivity> mContexts = new ArrayList<BaseActivity>();
    private boolean mStartedNavigation = false;

    public static synchronized LocationCommandManager getInstance() {
        if (instance == null) {
            instance = new LocationCommandManager();
        }
        return instance;
    }

    public static boolean isShow_Select_Default_Navi_App_Dialog() {
        return show_Select_Default_Navi_App_Dialog;
    }

    public static void setShow_Select_Default_Navi_App_Dialog(boolean show) {
        show_Select_Default_Navi_App_Dialog = show;
    }

    public static boolean isShow_No_Navi_App_Dialog() {
        return show_No_Navi_App_Dialog;
    }

    public static void setShow_No_Navi_App_Dialog(boolean show) {
        show_No_Navi_App_Dialog = show;
    }

    public static Location getLocation_To_Navigate_After_Selecting_Default_Navi_App() {
        return location_To_Navigate_After_Selecting_Default_Navi_App;
    }

    public static String getLocation_Address_To_Navigate_After_Selecting_Default_Navi_App() {
        return location_Address_To_Navigate_After_Selecting_Default_Navi_App;
    }

    /**
     * Names the screen a navigation was started from, for the log of the next navigation.
     */
    public static void setNavigationSourceExtra(String source) {
        navigationSourceExtra = source;
    }

    /**
     * Logs how many places the user has saved.
     */
    public static void logSavedPlacesCount() {
        Context context = DLApplication.getInstance().getApplicationContext();
        List<DLLocationMyPlace> places = DriveLinkLocationServiceProvider.getInstance().getRegsiterMyPlacesList(context);
        Log.d(TAG, "saved places: " + (places == null ? 0 : places.size()));
    }

    public boolean isStartedNavigation() {
        return mStartedNavigation;
    }

    public void setStartedNavigation(boolean startedNavigation) {
        mStartedNavigation = startedNavigation;
    }

    /**
     * A location screen takes the location voice commands while it is registered.
     */
    public void registerContext(BaseActivity activity) {
        if (activity != null && !mContexts.contains(activity)) {
            mContexts.add(activity);
        }
        CarmodeVoiceEngine.getInstance().registerLocationCmdListener(this);
    }

    public void unregisterContext(BaseActivity activity) {
        mContexts.remove(activity);
        if (mContexts.isEmpty()) {
            CarmodeVoiceEngine.getInstance().removeLocationCmdListener(this);
        }
    }

    /**
     * Navigates to the place with the chosen navigation app.
     */
    public void onStartNavigation(Location location) {
        Log.d(TAG, "onStartNavigation from " + navigationSourceExtra);
        if (location == null) {
            return;
        }
        if (!isNavigationAppReady()) {
            location_To_Navigate_After_Selecting_Default_Navi_App = location;
            location_Address_To_Navigate_After_Selecting_Default_Navi_App = null;
            return;
        }
        DLLocationImp dlLocation = new DLLocationImp();
        dlLocation.setLocationName(location.getLocationName());
        dlLocation.setLocationAddress(location.getLocationAddress());
        dlLocation.setLatitude(location.getLatitude());
        dlLocation.setLongitude(location.getLongitude());
        startNavigation(dlLocation);
    }

    /**
     * Navigates to a spoken or typed address with the chosen navigation app.
     */
    @Override
    public void onLocationDirectionTo(String address) {
        Log.d(TAG, "onLocationDirectionTo");
        if (address == null || address.isEmpty()) {
            return;
        }
        if (!isNavigationAppReady()) {
            location_To_Navigate_After_Selecting_Default_Navi_App = null;
            location_Address_To_Navigate_After_Selecting_Default_Navi_App = address;
            return;
        }
        DLLocationImp dlLocation = new DLLocationImp();
        dlLocation.setLocationAddress(address);
        // no coordinates: the navigation goes by the address
        dlLocation.setLatitude(0);
        dlLocation.setLongitude(0);
        startNavigation(dlLocation);
    }

    private void startNavigation(DLLocationImp dlLocation) {
        Context context = DLApplication.getInstance().getCurrentBaseActivity();
        if (context == null) {
            context = DLApplication.getInstance().getApplicationContext();
        }
        mStartedNavigation = true;
        NavigationActivity.getInstance().startNavigation(context, dlLocation);
    }

    /**
     * True when the chosen navigation app is installed. Otherwise the current screen shows the
     * no-app dialog when none can be offered, or the dialog to choose one; with no screen, the
     * next resumed one shows it.
     */
    private boolean isNavigationAppReady() {
        Context context = DLApplication.getInstance().getApplicationContext();
        String packageName = BaseSharedPreferences.getInstance(context).getValue("PREF_SETTINGS_MY_NAVIGATION_PACKAGE", "");
        if (packageName != null && !packageName.isEmpty() && NavigationUtils.isPackageInstalled(context, packageName)) {
            return true;
        }
        if (NavigationUtils.numberInstalledNavigationApps() == 0) {
            show_No_Navi_App_Dialog = true;
        } else {
            show_Select_Default_Navi_App_Dialog = true;
        }
        BaseActivity activity = DLApplication.getInstance().getCurrentBaseActivity();
        if (activity != null) {
            if (show_No_Navi_App_Dialog) {
                show_No_Navi_App_Dialog = false;
                activity.showNoNaviAppDialog();
            } else {
                show_Select_Default_Navi_App_Dialog = false;
                activity.showSelectDefaultNaviAppDialog();
            }
        }
        return false;
    }

    @Override
    public void onInitialize() {
        SetupPreferenceNavigation.setUpNaviPrefSettings();
    }

    /**
     * Car mode's start and stop start and stop live location sharing too, on the main thread, where
     * its timers run.
     */
    @Override
    public void onAppStarted() {
        if (GlympseManager.isGlympseSupported()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    GlympseManager.getInstance(DLApplication.getInstance().getApplicationContext()).onApplicationStarted();
                }
            });
        }
    }

    @Override
    public void onAppStopped() {
        if (GlympseManager.isGlympseSupported()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    GlympseManager.getInstance(DLApplication.getInstance().getApplicationContext()).onApplicationStopped();
                }
            });
        }
        mContexts.clear();
        CarmodeVoiceEngine.getInstance().removeLocationCmdListener(this);
        mStartedNavigation = false;
    }

    @Override
    public void onLocationHomeOrOffice(String message) {
        Log.d(TAG, "onLocationHomeOrOffice");
        onLocationDirectionTo(message);
    }

    @Override
    public void onLocationShare() {
        Log.i(TAG, "onLocationShare");
    }

    @Override
    public void onLocationShareConfirm(boolean b) {
        Log.i(TAG, "onLocationShareConfirm");
    }

    @Override
    public void onLocationShareCancel() {
        Log.i(TAG, "onLocationShareCancel");
    }

    @Override
    public void onLocationShareNoMatch(String name) {
        Log.i(TAG, "onLocationShareNoMatch");
    }

    @Override
    public void onLocationShareMultiMatch(List<DLContact> upMatches, String name) {
        Log.i(TAG, "onLocationShareMultiMatch");
    }

    @Override
    public void onLocationSharePhoneNumber(DLPhoneNumber number) {
        Log.i(TAG, "onLocationSharePhoneNumber");
    }

    @Override
    public void onLocationShareLineTypeSingle(DLContact lookupDLContact, DLPhoneNumber lookUpDLNumber) {
        Log.i(TAG, "onLocationShareLineTypeSingle");
    }

    @Override
    public void onCloseNavigation() {
        Log.i(TAG, "onCloseNavigation");
        mStartedNavigation = false;
    }

    @Override
    public void onStartNavigation() {
        Log.i(TAG, "onStartNavigation");
    }

    @Override
    public void onStopNavigation() {
        Log.i(TAG, "onStopNavigation");
        mStartedNavigation = false;
    }

    @Override
    public void onPauseNavigation() {
        Log.i(TAG, "onPauseNavigation");
    }

    @Override
    public void onLocationShareView() {
        Log.i(TAG, "onLocationShareView");
    }

    @Override
    public void navigateToGasStation() {
        Log.i(TAG, "navigateToGasStation");
        new NearestPoiSearch(false);
    }

    @Override
    public void navigateToParking() {
        Log.i(TAG, "navigateToParking");
        new NearestPoiSearch(true);
    }

    /**
     * Navigates to the nearest gas station or parking lot around the car, found as the location
     * hub's lists find them: my location (the last known one when none comes), then the traffic
     * service's search. When none is found, it says so with the list's empty text.
     */
    private class NearestPoiSearch implements RequestGeoLocation.OnResponseRequestGeolocation,
            LocationDataManager.OnPoiResponse {
        private final boolean mParking;
        private final RequestGeoLocation mRequest = new RequestGeoLocation(this);
        private android.location.Location mPosition;

        NearestPoiSearch(boolean parking) {
            mParking = parking;
            if (!mRequest.execute(DLApplication.getInstance().getApplicationContext(), 10000)) {
                response(null, true);
            }
        }

        @Override
        public void response(android.location.Location location, boolean timeout) {
            mPosition = !timeout && location != null ? location : mRequest.getLastKnownLocation();
            if (mPosition == null) {
                onResult(null);
                return;
            }
            Location position = new Location();
            position.setLatitude(mPosition.getLatitude());
            position.setLongitude(mPosition.getLongitude());
            if (mParking) {
                LocationDataManager.getInstance().addOnResponseParkingLotCallback(this);
                LocationDataManager.getInstance().getParkingLots(position, 1000);
            } else {
                LocationDataManager.getInstance().addOnResponseGasStationListener(this);
                LocationDataManager.getInstance().getGasStation(position, 1000);
            }
        }

        @Override
        public void onResult(List<Location> locations) {
            if (mParking) {
                LocationDataManager.getInstance().removeOnResponseParkingLotListener(this);
            } else {
                LocationDataManager.getInstance().removeOnResponseGasStationListener(this);
            }
            Location nearest = null;
            for (Location location : locations == null ? new ArrayList<Location>() : locations) {
                if (nearest == null || distance(location) < distance(nearest)) {
                    nearest = location;
                }
            }
            final Location destination = nearest;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (destination != null) {
                        onStartNavigation(destination);
                    } else {
                        TTSUtils.playTTSAndDoNothing(DLApplication.getInstance().getApplicationContext()
                                .getString(mParking ? R.string.no_parking_lot : R.string.no_gas_station));
                    }
                }
            });
        }

        @Override
        public void onError(String error) {
            Log.e(TAG, "nearest place search: " + error);
            onResult(null);
        }

        private float distance(Location location) {
            return CommonUtil.getDistance(mPosition.getLatitude(), mPosition.getLongitude(),
                    location.getLatitude(), location.getLongitude());
        }
    }
}
