package com.sec.android.automotive.drivelink.findmycar.ui.map;

import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.RequestGeoLocation;
import com.sec.android.automotive.drivelink.common.map.EmbeddedMapHelper;
import com.sec.android.automotive.drivelink.common.map.adapter.IMap;
import com.sec.android.automotive.drivelink.common.map.adapter.IMarkerItem;
import com.sec.android.automotive.drivelink.common.map.adapter.listener.OnMapCreatedListener;
import com.sec.android.automotive.drivelink.common.map.adapter.model.MapCameraPosition;
import com.sec.android.automotive.drivelink.common.map.adapter.model.MapOptions;
import com.sec.android.automotive.drivelink.common.map.adapter.model.MarkerItemOptions;
import com.sec.android.automotive.drivelink.common.map.adapter.model.Point;
import com.sec.android.automotive.drivelink.findmycar.backend.interfaces.data.IParkedLocation;
import com.sec.android.automotive.drivelink.findmycar.backend.manager.FindMyCarManager;
import com.sec.android.automotive.drivelink.findmycar.backend.thirdparty.builder.ParkedLocationBuilder;
import com.sec.android.automotive.drivelink.findmycar.ui.base.FMCBaseFragment;
import com.sec.android.automotive.drivelink.findmycar.ui.interfaces.FMCStateListener;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.utils.OnResponseRequestProbableAddress;
import com.sec.android.automotive.drivelink.utils.RequestProbableAddressTask;

import java.util.Calendar;

/**
 * Map of the find-my-car screen: a pin on the parked location of the working copy, and the
 * distance from here to it. A new parking without a location takes the current one, with its
 * address looked up.
 */
public class FMCMapFragment extends FMCBaseFragment implements FMCStateListener {

    private static final String TAG = FMCMapFragment.class.getSimpleName();

    private static final int LOCATION_TYPE_CURRENT = 1;

    private IMap mMap;
    private IMarkerItem mParkedMarker;
    private RequestGeoLocation mRequestGeoLocation = new RequestGeoLocation();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.findmycar_map_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mMap = EmbeddedMapHelper.getMapInstance(new MapOptions());
        mMap.setOnMapCreatedListener(new OnMapCreatedListener() {
            @Override
            public void onMapCreated() {
                refreshView();
            }
        });
        if (mMap.getMapFragment() != null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.fmc_map_container, mMap.getMapFragment()).commit();
        }
        refreshView();
    }

    /**
     * A new parking without a location gets the last known one; the address follows from the
     * geocoder. Then the pin and the distance are shown for whatever location the copy holds.
     */
    @Override
    public void refreshView() {
        if (mFMCActivityMethods == null) {
            return;
        }
        IParkedLocation parkedLocation = FindMyCarManager.getInstance().getParkedLocation();
        Location myLocation = mRequestGeoLocation.getLastKnownLocation(getActivity());

        if (parkedLocation == null && mFMCActivityMethods.getFMCState() != SAVED_STATE) {
            if (myLocation == null) {
                Log.w(TAG, "refreshView: no current location");
                mFMCActivityMethods.showBaloonText(R.string.fmc_detecting_location);
                return;
            }
            parkedLocation = new ParkedLocationBuilder()
                    .setLatidude(myLocation.getLatitude())
                    .setLongitude(myLocation.getLongitude())
                    .setLocationType(LOCATION_TYPE_CURRENT)
                    .setAddress("")
                    .setTimestamp(Calendar.getInstance().getTimeInMillis())
                    .create();
            if (parkedLocation != null) {
                FindMyCarManager.getInstance().setParkedLocation(parkedLocation);
                requestAddress(parkedLocation);
            }
        }
        if (parkedLocation == null) {
            return;
        }

        mFMCActivityMethods.hideBaloon();
        mFMCActivityMethods.showAddress();
        drawParkedMarker(parkedLocation);

        if (myLocation != null) {
            float[] distance = new float[1];
            Location.distanceBetween(myLocation.getLatitude(), myLocation.getLongitude(),
                    parkedLocation.getLatitude(), parkedLocation.getLongitude(), distance);
            String time = parkedLocation.getDateSaved() == null ? ""
                    : DateFormat.getTimeFormat(getActivity()).format(parkedLocation.getDateSaved());
            mFMCActivityMethods.showDistanceAndTime(formatDistance(distance[0]), time);
        }
    }

    private void requestAddress(final IParkedLocation parkedLocation) {
        new RequestProbableAddressTask(getActivity(), new OnResponseRequestProbableAddress() {
            @Override
            public void onResponseMostProbableAddress(Address address) {
                if (address == null) {
                    Log.e(TAG, "Unable do retrieve address information");
                    return;
                }
                parkedLocation.setAddress(RequestProbableAddressTask.formatFullAddress(address));
                if (mFMCActivityMethods != null) {
                    mFMCActivityMethods.showAddress();
                }
            }
        }).execute(new Double[]{parkedLocation.getLatitude(), parkedLocation.getLongitude()});
    }

    private void drawParkedMarker(IParkedLocation parkedLocation) {
        if (mMap == null || !mMap.isMapReady()) {
            Log.w(TAG, "map not created.");
            return;
        }
        if (mParkedMarker != null) {
            mMap.removeMarkerItem(mParkedMarker);
        }
        Point point = new Point(parkedLocation.getLatitude(), parkedLocation.getLongitude());
        MarkerItemOptions markerOptions = new MarkerItemOptions();
        markerOptions.setPoint(point);
        markerOptions.setDraggable(false);
        markerOptions.setIcon(BitmapFactory.decodeResource(getResources(), R.drawable.fmc_pin));
        mParkedMarker = mMap.addMarkerItem(markerOptions);

        MapCameraPosition position = new MapCameraPosition();
        position.setZoom(70.0f);
        position.setPoint(point);
        mMap.moveCamera(mMap.getMoveCameraFactory().newCameraPosition(position));
    }

    private static String formatDistance(float meters) {
        if (meters < 1000) {
            return Math.round(meters) + " m";
        }
        return String.format("%.1f km", meters / 1000);
    }

    /**
     * Keeps the map clear of the bottom bar.
     */
    public void setMapPadding(int bottomPadding) {
        if (mMap != null) {
            mMap.setMapPadding(0, 0, 0, bottomPadding);
        }
    }

    @Override
    public void onEditClick() {
        refreshView();
    }

    @Override
    public void onCancelClick() {
        refreshView();
    }

    @Override
    public void onDeleteClick() {
        if (mMap != null && mParkedMarker != null) {
            mMap.removeMarkerItem(mParkedMarker);
            mParkedMarker = null;
        }
    }

    @Override
    public void onSaveClick() {
        refreshView();
    }
}
