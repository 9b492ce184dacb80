/*
 * Parking page of the POI screens. It supplies the title and empty-list text, starts a parking-lot
 * search around the current location, and registers the shared response listener with
 * LocationDataManager.
 */
package com.sec.android.automotive.drivelink.location.ui;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.location.backend.LocationDataManager;
import com.sec.android.automotive.drivelink.location.backend.data.Location;

public class LocationParkingLotFragment extends LocationPoiFragment {

    protected static final String TAG = LocationParkingLotFragment.class.getSimpleName();

    @Override
    protected int getFragmentTitle() {
        return R.string.poi_parking;
    }



    @Override
    protected int getNoItemText() {
        return R.string.no_parking_lot;
    }

    @Override
    public void searchPoi() {
        // A new Location carries only mMyLocation's coordinates, and the fixed radius of 1000 goes
        // to the data manager.
        Location location = new Location();
        location.setLatitude(mMyLocation.getLatitude());
        location.setLongitude(mMyLocation.getLongitude());
        LocationDataManager.getInstance().getParkingLots(location, 1000);
    }

    @Override
    public void addPoiListener() {
        // Removal below must use the same mOnPoiResponse so the registration added here is
        // dropped.
        LocationDataManager.getInstance().addOnResponseParkingLotCallback(mOnPoiResponse);
    }

    @Override
    public void removePoiListener() {
        LocationDataManager.getInstance().removeOnResponseParkingLotListener(mOnPoiResponse);
    }

}
