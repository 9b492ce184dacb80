package com.sec.android.automotive.drivelink.location.backend;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.jalteren.sdk.ICancellable;
import com.jalteren.sdk.JalterenException;
import com.jalteren.sdk.model.GeoPoint;
import com.jalteren.sdk.model.Route;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.backend.db.CarModeDBHelper;
import com.sec.android.automotive.drivelink.location.backend.data.Location;
import com.sec.android.automotive.drivelink.location.backend.data.LocationType;
import com.sec.android.automotive.drivelink.location.backend.recentplaces.PlacesCursor;
import com.sec.android.automotive.drivelink.location.backend.suggestions.LocationJalterenHelper;
import com.sec.android.automotive.drivelink.location.interfaces.IRouteListener;
import com.sec.android.automotive.drivelink.location.interfaces.ITravelTimeListener;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The places data of the location screens: the places DB (recent and saved places) and the
 * traffic service (gas stations, parking lots, routes, travel times, smart alert).
 */
public class LocationDataManager {
    private static final String TAG = LocationDataManager.class.getSimpleName();

    public interface OnPoiResponse {
        void onResult(List<Location> locations);

        void onError(String error);
    }

    public interface OnSharedJourneyResponse {
        void onResult(ArrayList<Location> locations);

        void onError(String error);
    }

    private static LocationDataManager sInstance = null;

    private final Context mContext;
    private final LocationJalterenHelper mJalterenHelper;
    private final LocationTableHandler mLocationTableHandler = new LocationTableHandler();
    private final List<OnPoiResponse> mGasStationListeners = new CopyOnWriteArrayList<OnPoiResponse>();
    private final List<OnPoiResponse> mParkingLotListeners = new CopyOnWriteArrayList<OnPoiResponse>();

    public static synchronized LocationDataManager getInstance() {
        if (sInstance == null) {
            sInstance = new LocationDataManager(DLApplication.getInstance().getApplicationContext());
        }
        return sInstance;
    }

    private LocationDataManager(Context context) {
        mContext = context;
        mJalterenHelper = new LocationJalterenHelper(context);
        mJalterenHelper.setGasStationListener(new Dispatcher(mGasStationListeners));
        mJalterenHelper.setParkingLotListener(new Dispatcher(mParkingLotListeners));
    }

    /**
     * Hands one traffic service answer to every registered listener.
     */
    private static class Dispatcher implements OnPoiResponse {
        private final List<OnPoiResponse> mListeners;

        Dispatcher(List<OnPoiResponse> listeners) {
            mListeners = listeners;
        }

        @Override
        public void onResult(List<Location> locations) {
            for (OnPoiResponse listener : mListeners) {
                listener.onResult(locations);
            }
        }

        @Override
        public void onError(String error) {
            for (OnPoiResponse listener : mListeners) {
                listener.onError(error);
            }
        }
    }

    private SQLiteDatabase getDatabase() {
        return CarModeDBHelper.getInstance(mContext).getWritableDatabase();
    }

    public void addOnResponseGasStationListener(OnPoiResponse listener) {
        mGasStationListeners.add(listener);
    }

    public void removeOnResponseGasStationListener(OnPoiResponse listener) {
        mGasStationListeners.remove(listener);
    }

    public void addOnResponseParkingLotCallback(OnPoiResponse listener) {
        mParkingLotListeners.add(listener);
    }

    public void removeOnResponseParkingLotListener(OnPoiResponse listener) {
        mParkingLotListeners.remove(listener);
    }

    /**
     * Gas stations within radius meters of the location; the answer goes to the gas station
     * listeners.
     */
    public void getGasStation(Location location, double radius) {
        mJalterenHelper.initialize();
        mJalterenHelper.getGasStation(location, radius);
    }

    /**
     * Parking lots within radius meters of the location; the answer goes to the parking lot
     * listeners.
     */
    public void getParkingLots(Location location, int radius) {
        mJalterenHelper.initialize();
        mJalterenHelper.getParkingLots(location, radius);
    }

    public ICancellable getRoutes(GeoPoint start, GeoPoint destination, IRouteListener listener) {
        mJalterenHelper.initialize();
        return mJalterenHelper.getRoutes(start, destination, listener);
    }

    public ICancellable getTravelTimes(Route route, ITravelTimeListener listener) throws JalterenException {
        mJalterenHelper.initialize();
        return mJalterenHelper.getTravelTimes(route, listener);
    }

    public void startSmartAlert() {
        Log.d(TAG, "startSmartAlert");
        mJalterenHelper.initialize();
        mJalterenHelper.startSmartAlert();
    }

    public void stopSmartAlert() {
        Log.d(TAG, "stopSmartAlert");
        mJalterenHelper.stopSmartAlert();
    }

    /**
     * @return the stored place of that type with the given id at its source, or null.
     */
    public Location getLocationByForeignId(long foreignId, LocationType type) {
        PlacesCursor cursor = mLocationTableHandler.getLocationByForeignId(foreignId, type, getDatabase());
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToNext() ? cursor.getLocation() : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * @return up to count saved places, the most navigated to first.
     */
    public List<Location> getMostVisitedPlaces(int count) {
        List<Location> places = new ArrayList<Location>();
        PlacesCursor cursor = mLocationTableHandler.getAllSavedPlaces(getDatabase());
        if (cursor == null) {
            return places;
        }
        try {
            while (places.size() < count && cursor.moveToNext()) {
                places.add(cursor.getLocation());
            }
        } finally {
            cursor.close();
        }
        return places;
    }
}
