/*
 * Obtains a single location fix from the platform LocationManager within a time limit. execute
 * refuses to start when a request is already pending or when no provider is enabled. Otherwise it
 * registers a listener on each enabled network and GPS provider and starts a TimeOut AsyncTask.
 * The first GPS fix, or the first network fix accurate to 500 m or better, ends the request, and
 * so does the timer firing. doResponseRequestGeoLocation then cancels the timer, removes the
 * listeners, calls the protected hook and then the registered callback. The listener fields double
 * as the "request in progress" state, and currentLocation holds the last fix seen, so a timeout
 * can still report it.
 */
package com.sec.android.automotive.drivelink.framework.manager.location.geolocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;

import com.sec.android.automotive.drivelink.utils.Log;

import java.util.concurrent.TimeUnit;

/**
 * Request Geo Location
 */
public class RequestGeoLocation {

    /**
     * When timeout is false, location is an accepted fix; when it is true, the limit elapsed and
     * location is the last fix recorded, which may be null.
     */
    public interface OnResponseRequestGeolocation {
        public void reponse(Location location, boolean timeout);
    }

    /**
     * Default limit in milliseconds, used by execute(Context); TimeOut falls back to the same 50
     * s.
     */
    private static final int TIME_OUT = 50000;
    private static final String TAG = "RequestGeoLocation";
    private LocationManager mLocationManager = null;
    private BaseLocationListener mBaseLocationListenerGPS = null;
    private BaseLocationListener mBaseLocationListenerNetwork = null;
    private OnResponseRequestGeolocation mOnResponseRequestGeolocation = null;
    private TimeOut mTimer = null;
    /**
     * Reset to null at the start of each request and written by both listeners.
     */
    private Location currentLocation = null;

    public RequestGeoLocation() {
        Log.d(TAG, "constructor");
        mLocationManager = null;
        mBaseLocationListenerGPS = null;
        mBaseLocationListenerNetwork = null;
        mOnResponseRequestGeolocation = null;
    }

    public RequestGeoLocation(OnResponseRequestGeolocation onResponseRequestGeolocation) {
        Log.d(TAG, "constructor");
        mLocationManager = null;
        mBaseLocationListenerGPS = null;
        mBaseLocationListenerNetwork = null;
        mOnResponseRequestGeolocation = onResponseRequestGeolocation;
    }

    public void setResponseListener(OnResponseRequestGeolocation onResponseRequestGeolocation) {
        Log.d(TAG, "setResponseListener");
        mOnResponseRequestGeolocation = onResponseRequestGeolocation;
    }

    /**
     * Empty hook that runs before the registered callback on every completion, so a subclass can
     * react without setting a listener.
     */
    protected void onResponseRequestGeoLocation(Location location, boolean timeout) {

    }

    /**
     * Returns true when a request is already running or was just started, and false for a null
     * ctx, a missing LocationManager or no enabled provider. If listeners are already registered,
     * the call changes nothing and the timeout given here is ignored.
     */
    public boolean execute(Context ctx, long timeout) {
        Log.d(TAG, "execute");
        if (isRunningGPS() || isRunningNetwork()) {
            Log.d(TAG, "gps or network provider is running");
            return true;
        }

        if (ctx == null) {
            Log.e(TAG, "Null Context to get GeoLocation from location providers.");
            return false;
        }
        mLocationManager = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
        if (mLocationManager == null) {
            Log.e(TAG, "Failed to get location manager instance.");
            return false;
        }
        if (isProviderEnabled(ctx)) {
            Log.d(TAG, "requesting location update.");
            return requestLocationUpdate(timeout);
        } else {
            Log.e(TAG, "All location providers are disabled.");
            return false;
        }
    }

    public boolean execute(Context ctx) {
        Log.d(TAG, "execute(Context context)");
        return execute(ctx, TIME_OUT);
    }

    /**
     * Ends the request without calling either callback and clears the registered listener, so it
     * has to be set again before the next execute.
     */
    public void stop() {
        Log.d(TAG, "stop()");
        stopTimer();
        stopListeners();
        setResponseListener(null);
    }

    private boolean requestLocationUpdate(long timeOut) {
        Log.d(TAG, "requestLocationUpdate(long timeout)");
        String currentNetworkProvider = getCurrentProviderFromNetwork();
        String currentProviderGPS = getCurrentProviderFromGPS();
        boolean result = true;
        if (currentNetworkProvider == null && currentProviderGPS == null) {
            Log.e(TAG, "All location providers are disabled.");
            return false;
        }

        // Cleared so that a timeout cannot report a fix left over from an earlier request.
        currentLocation = null;
        if (currentNetworkProvider != null) {
            mBaseLocationListenerNetwork = new BaseLocationListener();
            Log.d(TAG, "Requesting location from Network provider.");
            // A minimum time of 1 ms and a minimum distance of 1 m ask for updates as often as the
            // provider delivers them. This overload posts callbacks to the calling thread's
            // Looper, so execute must run on a thread that has one.
            mLocationManager.requestLocationUpdates(currentNetworkProvider, 1, 1, mBaseLocationListenerNetwork);
        }

        if (currentProviderGPS != null) {
            mBaseLocationListenerGPS = new BaseLocationListener();
            Log.d(TAG, "Requesting location from GPS provider.");
            mLocationManager.requestLocationUpdates(currentProviderGPS, 1, 1, mBaseLocationListenerGPS);
        }

        Log.d(TAG, "starting timer");
        // The timer starts only after the listeners are registered, and result is always true once
        // a provider exists.
        startTimer(timeOut);
        return result;
    }

    /**
     * The timer and listeners are torn down before the callbacks run, so a callback may call
     * execute to start a fresh request.
     */
    private void doResponseRequestGeoLocation(Location location, boolean timeout) {
        Log.d(TAG, "doResponseRequestGeoLocation(Location location, boolean timeout)");
        stopTimer();
        stopListeners();
        onResponseRequestGeoLocation(location, timeout);

        if (mOnResponseRequestGeolocation != null) {
            mOnResponseRequestGeolocation.reponse(location, timeout);
        }
    }

    private void startTimer(long timeOut) {
        Log.d(TAG, "startTimer(long timeout)");
        mTimer = new TimeOut();
        // THREAD_POOL_EXECUTOR lets the sleep run beside other AsyncTasks instead of waiting
        // behind them on the serial executor.
        mTimer.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Long.valueOf(timeOut));
    }

    private void stopTimer() {
        Log.d(TAG, "stopTimer()");
        if (mTimer != null) {
            // cancel(false) does not interrupt the sleep, but a cancelled AsyncTask calls
            // onCancelled instead of onPostExecute, so it never reports a timeout.
            mTimer.cancel(false);
            mTimer = null;
        }
    }

    /**
     * The listeners are nulled only when a manager exists; without a manager none could have been
     * registered.
     */
    private void stopListeners() {
        Log.d(TAG, "stopListeners()");
        if (mLocationManager != null) {
            if (mBaseLocationListenerGPS != null) {
                mLocationManager.removeUpdates(mBaseLocationListenerGPS);
            }
            if (mBaseLocationListenerNetwork != null) {
                mLocationManager.removeUpdates(mBaseLocationListenerNetwork);
            }
            mBaseLocationListenerGPS = null;
            mBaseLocationListenerNetwork = null;
        }
    }

    private boolean isRunningGPS() {
        Log.d(TAG, "isRunningGPS()");
        return (mBaseLocationListenerGPS != null);
    }

    private boolean isRunningNetwork() {
        Log.d(TAG, "isRunningNetwork()");
        return (mBaseLocationListenerNetwork != null);
    }

    private String getCurrentProviderFromNetwork() {
        Log.d(TAG, "getCurrentProviderFromNetwork()");
        String currentProvider = null;
        if (isNetworkProviderEnabled() == true) {
            Log.i(TAG, "NetworkProvider is enable.");
            currentProvider = LocationManager.NETWORK_PROVIDER;
        } else {
            Log.i(TAG, "NetworkProvider is disable.");
        }
        return currentProvider;
    }

    private String getCurrentProviderFromGPS() {
        String currentProvider = null;
        if (isGpsProviderEnabled() == true) {
            Log.i(TAG, "GPS is enable.");
            currentProvider = LocationManager.GPS_PROVIDER;
        } else {
            Log.i(TAG, "GPS is disabled.");
        }
        return currentProvider;
    }

    /**
     * Fetches and caches the LocationManager if none is held yet, then reports whether GPS or
     * network is enabled.
     */
    public boolean isProviderEnabled(Context ctx) {
        Log.d(TAG, "isProviderEnabled(Context context)");
        if (mLocationManager == null) {
            mLocationManager = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
        }
        return (isGpsProviderEnabled() || isNetworkProviderEnabled());
    }

    private boolean isGpsProviderEnabled() {
        Log.d(TAG, "isGpsProviderEnabled()");
        return (mLocationManager == null ? false : mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER));
    }

    private boolean isNetworkProviderEnabled() {
        Log.d(TAG, "isNetworkProviderEnabled()");
        return (mLocationManager == null ? false : mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /**
     * One instance per provider; both write the shared currentLocation and finish through
     * doResponseRequestGeoLocation, and fixes from any other provider are ignored.
     */
    private class BaseLocationListener implements LocationListener {

        @Override
        public void onLocationChanged(Location location) {
            Log.d(TAG, "BaseLocationListener onLocationChanged");
            if (location != null) {
                Log.d(TAG, "location: " + location);
                if (location.getProvider().equalsIgnoreCase(LocationManager.GPS_PROVIDER)) {
                    Log.d(TAG, "BaseLocationListener location from gps");
                    currentLocation = location;
                    doResponseRequestGeoLocation(location, false);

                } else if (location.getProvider().equalsIgnoreCase(LocationManager.NETWORK_PROVIDER)) {
                    Log.d(TAG, "BaseLocationListener location from network");
                    // Example: a network fix at 300 m accuracy ends the request, while one at 650
                    // m is only stored so that a timeout can still return it.
                    if (location.getAccuracy() <= 500) {
                        Log.d(TAG, "BaseLocationListener location with accuracy equal or less than 500m");
                        currentLocation = location;
                        doResponseRequestGeoLocation(location, false);

                    } else {
                        Log.d(TAG, "BaseLocationListener location with accuracy bigger than 500m");
                        currentLocation = location;
                    }
                }
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            Log.d(TAG, "BaseLocationListener onStatusChanged");
        }

        @Override
        public void onProviderEnabled(String provider) {
            Log.d(TAG, "BaseLocationListener onProviderEnabled");
        }

        @Override
        public void onProviderDisabled(String provider) {
            Log.d(TAG, "BaseLocationListener onProviderDisabled");
        }
    }

    /**
     * Sleeps on a pool thread, then onPostExecute runs on the main thread and reports a timeout
     * with whatever currentLocation holds.
     */
    public class TimeOut extends AsyncTask<Long, Void, Void> {

        @Override
        protected Void doInBackground(Long... params) {
            Log.d(TAG, "TimeOut doInBackground(Long... params)");
            // Fallback for when no argument is passed; startTimer always passes one.
            Long timeOut = 50000l;
            if (params != null && params.length > 0) {
                timeOut = params[0];
            }

            try {
                // An interrupt ends the sleep early and still leads to onPostExecute, so the
                // timeout is reported sooner.
                TimeUnit.MILLISECONDS.sleep(timeOut);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            Log.i(TAG, "TimeOut on get current location.");
            if (currentLocation != null) {
            }
            // Reported with timeout true even when a coarse network fix was stored.
            doResponseRequestGeoLocation(currentLocation, true);
        }
    }
}
