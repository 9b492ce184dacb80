/*
 * Gas-station page of the POI screens. It supplies the title and empty-list text, starts a search
 * around the current location, and registers the shared response listener with the
 * LocationDataManager singleton.
 */
package com.sec.android.automotive.drivelink.location.ui;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.location.backend.LocationDataManager;
import com.sec.android.automotive.drivelink.location.backend.data.Location;

public class LocationGasStationFragment extends LocationPoiFragment {

    protected static final String TAG = LocationGasStationFragment.class.getSimpleName();

    @Override
    protected int getFragmentTitle() {
        return R.string.poi_gas;
    }

    @Override
    public void onExpandibleListItemClicked(int group, int child) {
    }

    @Override
    protected int getNoItemText() {
        return R.string.no_gas_station;
    }

    @Override
    public void searchPoi() {
        // Only latitude and longitude are copied from mMyLocation into a new Location. 1000 is the
        // radius handed to the data manager.
        Location location = new Location();
        location.setLatitude(mMyLocation.getLatitude());
        location.setLongitude(mMyLocation.getLongitude());
        LocationDataManager.getInstance().getGasStation(location, 1000);
    }

    @Override
    public void addPoiListener() {
        // Add and remove must pass the same mOnPoiResponse instance, or removal will not find the
        // registered listener.
        LocationDataManager.getInstance().addOnResponseGasStationListener(mOnPoiResponse);
    }

    @Override
    public void removePoiListener() {
        LocationDataManager.getInstance().removeOnResponseGasStationListener(mOnPoiResponse);
    }
}
