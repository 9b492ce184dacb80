/*
 * Wraps the Jalteren SDK for the location backend. initialize() starts JalterenCore once per
 * instance and caches the managers that the request methods use afterwards. Parking and gas
 * station searches return nothing directly: the inner response handlers convert the SDK results
 * with JalterenDriveLinkParser and pass them to whichever OnPoiResponse listener is set when the
 * answer arrives. Route and travel-time requests return an ICancellable and report to the caller's
 * listener through small adapter classes. startSmartAlert and stopSmartAlert create and cancel at
 * most one incident alert per instance and flip the static started flag.
 */
package com.sec.android.automotive.drivelink.location.backend.suggestions;

import android.content.Context;

import com.jalteren.sdk.AlertsManager;
import com.jalteren.sdk.GasStationManager;
import com.jalteren.sdk.ICancellable;
import com.jalteren.sdk.IncidentAlert;
import com.jalteren.sdk.JalterenCore;
import com.jalteren.sdk.JalterenException;
import com.jalteren.sdk.ParkingManager;
import com.jalteren.sdk.RouteManager;
import com.jalteren.sdk.TrafficManager;
import com.jalteren.sdk.model.GasStationCollection;
import com.jalteren.sdk.model.GeoPoint;
import com.jalteren.sdk.model.Incident;
import com.jalteren.sdk.model.ParkingLot;
import com.jalteren.sdk.model.Route;
import com.jalteren.sdk.model.RoutesCollection;
import com.jalteren.sdk.model.TrafficQuality;
import com.jalteren.sdk.model.TravelTimeResponse;
import com.jalteren.sdk.utils.UserPreferences;
import com.sec.android.automotive.drivelink.location.backend.JalterenDriveLinkParser;
import com.sec.android.automotive.drivelink.location.backend.JalterenSmartAlertListener;
import com.sec.android.automotive.drivelink.location.backend.LocationDataManager;
import com.sec.android.automotive.drivelink.location.backend.data.Location;
import com.sec.android.automotive.drivelink.location.interfaces.IRouteListener;
import com.sec.android.automotive.drivelink.location.interfaces.ITravelTimeListener;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.List;

public class LocationJalterenHelper {
    private static final String TAG = LocationJalterenHelper.class.getSimpleName();

    /**
     * Used by both the incident alert options and the travel-time options, so changing it affects
     * both.
     */
    private static final int INTERVAL = 60000;

    /**
     * Static, so isJalterenStarted() reflects the last start or stop call made on any helper
     * instance.
     */
    private static boolean isStarted = false;
    /**
     * Non-null while this instance has a live alert. startSmartAlert builds one only while it is
     * null, and stopSmartAlert cancels it and sets it back to null.
     */
    private IncidentAlert mAlert;

    private Context mContext;
    /**
     * These managers stay null until initialize() runs, and the request methods use them without
     * null checks, so initialize() must be called first.
     */
    private ParkingManager mParkingManager = null;
    private GasStationManager mGasStationManager = null;
    private RouteManager mRouteManager = null;
    private AlertsManager mAlertsManager  = null;
    /**
     * Guards only this instance: a second helper calls JalterenCore.initialize again.
     */
    private boolean isJalterenInitialized = false;
    /**
     * Each slot holds one listener: setting a new one replaces the old, and while it is null the
     * handler drops the result.
     */
    private LocationDataManager.OnPoiResponse mGasStationListener = null;
    private LocationDataManager.OnPoiResponse mParkingLotListener = null;
    /**
     * Created together with mAlert and cleared with it, so its presence marks an alert already set
     * up by this instance.
     */
    private JalterenSmartAlertListener mSmartAlertListener = null;
    private Runnable mExecuteAlarm = null;
    private TrafficManager mTrafficManager = null;
    public LocationJalterenHelper(Context context) {
        mContext = context;
    }

    /**
     * Runs only once per instance. It initializes the SDK with the application context rather than
     * the given context, fires a traffic quality request and caches the other managers.
     */
    public void initialize() {
        if (!isJalterenInitialized) {
            Log.d(TAG, "initialize()");
            JalterenCore.initialize(mContext.getApplicationContext());
            mTrafficManager = JalterenCore.getTrafficManager();
            // Fixed coordinate. The listener below only logs the answer, so nothing uses the
            // result.
            TrafficManager.TrafficQualityOptions options = new TrafficManager.TrafficQualityOptions(new GeoPoint(47.643587,-122.203599));
            mTrafficManager.getTrafficQuality(options,new TrafficManager.ITrafficQualityResponseListener() {
                @Override
                public void onResult(TrafficQuality data) {
                    Log.d(TAG, "getTrafficQuality() onResult()");
                }
                @Override
                public void onError(com.jalteren.sdk.Error error) {
                    Log.d(TAG, "getTrafficQuality() onError()");
                }
            });

            mParkingManager = JalterenCore.getParkingManager();
            mGasStationManager = JalterenCore.getGasStationManager();
            mRouteManager = JalterenCore.getRouteManager();
            mAlertsManager = JalterenCore.getAlertsManager();
            Log.w(TAG, "initialize - JalterenCore.getParkingManager() - JalterenCore.getGasStationManager() - JalterenCore.getAlertsManager()");
            isJalterenInitialized = true;
        }
    }

    /**
     * The radius is passed on unchanged and read in meters because of setUnits. Results go through
     * ParkingLotsResponseHandler to mParkingLotListener.
     */
    public void getParkingLots(Location userLocation, int radius) {
        GeoPoint location = new GeoPoint(userLocation.getLatitude(), userLocation.getLongitude());
        ParkingManager.ParkingRadiusOptions params = new ParkingManager.ParkingRadiusOptions(location, radius);   // New options with radius
        params.setUnits(UserPreferences.Unit.METERS);   // Result in Standard units
        params.setOutputFields(3);   // Bit mask of requested result fields
        mParkingManager.getParkingLotsInRadius(params, new ParkingLotsResponseHandler());
    }

    /**
     * Searches for gas stations around the location, with the radius capped to what the SDK
     * allows. The answer arrives asynchronously through GasStationResponseHandler.
     */
    public void getGasStation(Location location, double radius) {
        // Bit masks of requested result fields and fuel product types
        int GAS_STATION_FEATURE = 31;
        int FUEL_TYPE = 65535;
        GeoPoint geoPoint = new GeoPoint(location.getLatitude(), location.getLongitude());
        UserPreferences.Unit units = UserPreferences.Unit.METERS;
        // This fetches the manager from JalterenCore again instead of using the cached field, but
        // it still needs JalterenCore to be initialized.
        GasStationManager gsm = JalterenCore.getGasStationManager();
        // Largest radius whose circle fits into the allowed search area
        double MIndustrySearchRadiusInMeters = Math.floor(Math.sqrt(gsm.getAllowedArea(units)/Math.PI));
        // Example: if getAllowedArea returned 31,415,926.5 square meters, the cap would be
        // floor(sqrt(10,000,000)) = 3162, so a requested 1000 stays 1000 and a requested 5000
        // becomes 3162.
        double gsm_rad = (radius > MIndustrySearchRadiusInMeters) ? MIndustrySearchRadiusInMeters : radius;
        GasStationManager.GasStationsRadiusOptions options = new GasStationManager.GasStationsRadiusOptions(geoPoint,gsm_rad, units, GAS_STATION_FEATURE, FUEL_TYPE);
        options.setUnits(units);
        mGasStationManager.getGasStationsInRadius(options, new GasStationResponseHandler());
    }

    /**
     * Requests one route with no alternates and returns the SDK handle so the caller can cancel
     * it. The listener receives only a single Route, never the whole collection.
     */
    public ICancellable getRoutes(GeoPoint startLocation, GeoPoint destinationLocation, final IRouteListener iRouteListener) {
        Log.d(TAG, "getRoutes");
        int ROUTES_TOLERANCE = 24;
        int ROUTES_NUM_ALTERNATES = 0;
        RouteManager.RouteOptions routeParams = new RouteManager.RouteOptions(startLocation, destinationLocation);
        routeParams.setTolerance(ROUTES_TOLERANCE);
        routeParams.setNumAlternates(ROUTES_NUM_ALTERNATES);
        routeParams.setSpeedBucketsEnabled(true);
        routeParams.setOutputFields(112);
        routeParams.setUnits(UserPreferences.Unit.METERS);
        return mRouteManager.requestRoutes(routeParams, new IRouteClientListener(iRouteListener));
    }

    /**
     * Static, so it keeps no reference to the helper and only forwards to the caller's listener.
     */
    static class IRouteClientListener implements RouteManager.IRouteResponseListener {
        IRouteListener iRouteListener;

        IRouteClientListener(IRouteListener iRouteListener) {
            this.iRouteListener = iRouteListener;
        }

        @Override
        public void onResult(RoutesCollection data) {
            Log.d(TAG, "IRouteClientListener onResult");
            if (data == null) {
                Log.e(TAG, "data is null....return");
                return;
            }
            // A null collection or a null or empty route list produces only a log entry, and the
            // caller gets no callback.
            List<Route> routeList = data.getRoutes();
            if (routeList != null && !routeList.isEmpty()) {
                // Only the first route is forwarded; any further entries in the list are ignored.
                this.iRouteListener.onResult(routeList.get(0));
            }else{
                Log.i(TAG, "routeList is null or empty");
            }
        }

        @Override
        public void onError(com.jalteren.sdk.Error error) {
            Log.d(TAG, "IRouteClientListener onError");
            // Errors are passed through unchanged, including the SDK error object.
            this.iRouteListener.onError(error);
        }
    }


    /**
     * Sets the static flag even when no alert can be made, such as before initialize() when
     * mAlertsManager is null. A second call while an alert exists does nothing.
     */
    public void startSmartAlert() {
        isStarted = true;
        if (isStarted && mAlert == null && mAlertsManager != null) {
            AlertsManager.IncidentAlertOptions alertOptions = new AlertsManager.IncidentAlertOptions(INTERVAL, null, 120f);
            Log.i(TAG, "startSmartAlert - alertOptions - INTERVAL = 60000 forwardConeAngle = 120f");
            alertOptions.setFilter(new AlertsManager.IFilter<Incident>() {
                @Override
                public boolean isItemAllowed(Incident i) {
                    Log.i(TAG, "startSmartAlert - setFilter - isItemAllowed = INCIDENT_TYPE_POLICE, INCIDENT_TYPE_HAZARD");
                    // Rejects incidents of type 6 or 8; every other type reaches the listener.
                    return i.getType() != 6 &&
                            i.getType() != 8;
                }
            });
            alertOptions.setSpeedFactor(10.0f);
            Log.i(TAG, "startSmartAlert -  alertOptions.setSpeedFactor(10f)");
            // Listener and alert are always created as a pair here, so an existing listener
            // prevents a second alert from being registered.
            if (mSmartAlertListener == null) {
                mSmartAlertListener = new JalterenSmartAlertListener(mContext);
                mAlert = mAlertsManager.createIncidentAlert(alertOptions, mSmartAlertListener);
                Log.i(TAG, "startSmartAlert -  mAlertsManager.createIncidentAlert(alertOptions, mSmartAlertListener)");
            } else {
                Log.i(TAG, "mSmartAlertListener is not null");
            }
        }
    }

    /**
     * Clears the flag even when no alert was running. Clearing the listener lets the next
     * startSmartAlert build a new listener and alert pair.
     */
    public void stopSmartAlert() {
        isStarted = false;
        if (mAlert != null) {
            mAlert.cancel();
            mAlert = null;
            mSmartAlertListener = null;
        }
    }

    public void setGasStationListener(LocationDataManager.OnPoiResponse listener) {
        mGasStationListener = listener;
    }

    public void setParkingLotListener(LocationDataManager.OnPoiResponse listener) {
        mParkingLotListener = listener;
    }


    /**
     * Reports the last start or stop call on any instance, not whether an alert actually exists.
     */
    public static boolean isJalterenStarted() {
        return isStarted;
    }



    /**
     * Reads mGasStationListener when the answer arrives, not when the request was sent, so a
     * listener set or cleared in between takes effect.
     */
    private class GasStationResponseHandler implements GasStationManager.IGasStationResponseListener {
        @Override
        public void onError(com.jalteren.sdk.Error error){
            if(mGasStationListener!=null){
                mGasStationListener.onError(error.getErrorMessage());
            }
        }
        @Override
        public void onResult(GasStationCollection gasStationPoiCollection) {
            if (mGasStationListener != null) {
                mGasStationListener.onResult(JalterenDriveLinkParser.getLocationListFromGasStation(gasStationPoiCollection));
            }
        }

    }



    /**
     * Same late lookup as the gas handler, but it reads mParkingLotListener.
     */
    private class ParkingLotsResponseHandler implements ParkingManager.IParkingResponseListener {
        @Override
        public void onError(com.jalteren.sdk.Error error) {
            if(mParkingLotListener!=null){
                mParkingLotListener.onError(error.getErrorMessage());
            }
        }

        @Override
        public void onResult(List<ParkingLot> parkingLots) {
            if(mParkingLotListener!=null){
                mParkingLotListener.onResult(JalterenDriveLinkParser.getLocationListFromParkingLot(parkingLots));
            }
        }
    }

    /**
     * The anonymous subclass overrides both callbacks, so the base class's logging is skipped and
     * both results and errors reach the caller's listener.
     */
    public ICancellable getTravelTimes(Route route, final ITravelTimeListener iTravelTimeListener) throws JalterenException {
        Log.d(TAG, "getTravelTimes");
        // Request travel time data for a route.
        RouteManager.TravelTimeOptions travelTimeOptions = new RouteManager.TravelTimeOptions(route, 1, INTERVAL);
        return mRouteManager.requestTravelTimes(travelTimeOptions, new ITravelTimeClientListener(iTravelTimeListener) {
            @Override
            public void onResult(TravelTimeResponse travelTimeResult) {
                iTravelTimeListener.onResult(travelTimeResult);
            }

            @Override
            public void onError(com.jalteren.sdk.Error error) {
                iTravelTimeListener.onError(error);
            }
        });
    }


    /**
     * Inner class, so each instance holds the helper. Used directly, its onError only logs and
     * never notifies iTravelTimeListener; getTravelTimes overrides that.
     */
    class ITravelTimeClientListener implements RouteManager.ITravelTimeResponseListener {
        ITravelTimeListener iTravelTimeListener;

        ITravelTimeClientListener(ITravelTimeListener iTravelTimeListener) {
            this.iTravelTimeListener = iTravelTimeListener;
        }

        @Override
        public void onResult(TravelTimeResponse travelTimeResponse) {
            Log.d(TAG, "ITravelTimeClientListener onResult");
            iTravelTimeListener.onResult(travelTimeResponse);
        }

        @Override
        public void onError(com.jalteren.sdk.Error error) {
            Log.d(TAG, "ITravelTimeClientListener onError");
        }
    }

}
