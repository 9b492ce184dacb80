package com.sec.android.automotive.drivelink.common;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.common.ui.IGeoLocationResponseListener;
import com.sec.android.automotive.drivelink.utils.Log;

/**
 * Request Geo Location, as the newer screens use it: the framework request with its answer given
 * to response(), the state of the request and the last known location.
 */
public class RequestGeoLocation extends
        com.sec.android.automotive.drivelink.framework.manager.location.geolocation.RequestGeoLocation {

    public interface OnResponseRequestGeolocation {
        public void response(Location location, boolean timeout);
    }

    private static final String TAG = "RequestGeoLocation";
    private OnResponseRequestGeolocation mOnResponse = null;
    private IGeoLocationResponseListener mResponseListener = null;
    private LocationManager mLocationManager = null;
    private boolean mRunning = false;

    public RequestGeoLocation() {
        super();
    }

    public RequestGeoLocation(OnResponseRequestGeolocation onResponseRequestGeolocation) {
        super();
        mOnResponse = onResponseRequestGeolocation;
    }

    public void setResponseListener(OnResponseRequestGeolocation onResponseRequestGeolocation) {
        mOnResponse = onResponseRequestGeolocation;
    }

    @Override
    public boolean execute(Context ctx, long timeout) {
        if (ctx != null) {
            mLocationManager = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
        }
        boolean result = super.execute(ctx, timeout);
        if (result) {
            mRunning = true;
        }
        return result;
    }

    /** Asks for one fix with the application context; the answer goes to listener. */
    public boolean execute(IGeoLocationResponseListener listener, long timeout) {
        Log.d(TAG, "execute(listener, " + timeout + ")");
        mResponseListener = listener;
        return execute(DLApplication.getInstance().getApplicationContext(), timeout);
    }

    @Override
    public void stop() {
        super.stop();
        mRunning = false;
        mOnResponse = null;
        mResponseListener = null;
    }

    @Override
    protected void onResponseRequestGeoLocation(Location location, boolean timeout) {
        mRunning = false;
        if (mOnResponse != null) {
            mOnResponse.response(location, timeout);
        }
        if (mResponseListener != null) {
            IGeoLocationResponseListener listener = mResponseListener;
            mResponseListener = null;
            listener.response(location, timeout);
        }
    }

    public boolean isRunningGPS() {
        return mRunning && mLocationManager != null
                && mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public boolean isRunningNetwork() {
        return mRunning && mLocationManager != null
                && mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public boolean isProviderEnabled() {
        return isProviderEnabled(DLApplication.getInstance().getApplicationContext());
    }

    public Location getLastKnownLocation() {
        return getLastKnownLocation(DLApplication.getInstance().getApplicationContext());
    }

    /** The newer of the GPS and network last known fixes, or null if there is none. */
    public Location getLastKnownLocation(Context ctx) {
        LocationManager locationManager = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return null;
        }
        Location best = null;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                Log.e(TAG, "getLastKnownLocation " + provider + ": " + e.getMessage());
            }
        }
        return best;
    }
}
