package com.sec.android.automotive.drivelink.weather.backend;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.common.IBaseManager;
import com.sec.android.automotive.drivelink.location.map.navi.NavigationUtils;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.weather.backend.data.DLWeatherWidgetData;

/**
 * Gets the current weather for the home widget from the provider of the user's country (Korea,
 * China, otherwise Japan's provider) at the last known position, and keeps the last result.
 */
public class WeatherManager implements IBaseManager {
    private static final String TAG = WeatherManager.class.getSimpleName();

    private static WeatherManager instance;

    private DLWeatherWidgetData mCurrentWeatherInfo;

    public static synchronized WeatherManager getInstance() {
        if (instance == null) {
            instance = new WeatherManager();
        }
        return instance;
    }

    public DLWeatherWidgetData getCurrentWeatherInfo() {
        return mCurrentWeatherInfo;
    }

    /**
     * Requests the weather at the last known position; the listener gets the data, which is also
     * kept, or the error. Without a position the listener gets error 1.
     */
    public void requestWeatherDataForWidget(final IWeatherListener listener) {
        Location location = getLastKnownLocation();
        if (location == null) {
            Log.e(TAG, "requestWeatherDataForWidget: no location");
            if (listener != null) {
                listener.onError(1, "no location");
            }
            return;
        }
        getProvider().getWeatherDataForWidget(location.getLatitude(), location.getLongitude(), new IWeatherListener() {
            @Override
            public void onWeatherDataReceived(DLWeatherWidgetData currentWeatherData) {
                mCurrentWeatherInfo = currentWeatherData;
                if (listener != null) {
                    listener.onWeatherDataReceived(currentWeatherData);
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                if (listener != null) {
                    listener.onError(errorCode, errorMessage);
                }
            }
        });
    }

    private WeatherProvider getProvider() {
        String country = NavigationUtils.getUserCountryForNavi();
        if ("KR".equals(country)) {
            return new KoreaWeatherNewsProvider();
        } else if ("CN".equals(country)) {
            return new ChinaWeatherNewsProvider();
        }
        return new JapanWeatherNewsProvider();
    }

    private Location getLastKnownLocation() {
        LocationManager locationManager = (LocationManager) DLApplication.getInstance().getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);
        try {
            Location gps = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (gps != null) {
                return gps;
            }
            return locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException e) {
            Log.e(TAG, "no location permission");
            return null;
        }
    }

    @Override
    public void onInitialize() {
    }

    @Override
    public void onAppStarted() {
    }

    @Override
    public void onAppStopped() {
        mCurrentWeatherInfo = null;
    }
}
