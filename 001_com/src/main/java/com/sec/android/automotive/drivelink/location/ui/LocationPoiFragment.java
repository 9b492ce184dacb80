package com.sec.android.automotive.drivelink.location.ui;

import android.location.Location;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.sec.android.automotive.drivelink.common.CommonListAdapter;
import com.sec.android.automotive.drivelink.common.RequestGeoLocation;
import com.sec.android.automotive.drivelink.common.ui.IKnobEventListener;
import com.sec.android.automotive.drivelink.location.backend.LocationDataManager;
import com.sec.android.automotive.drivelink.location.backend.LocationListDataSet;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the hub's nearby point-of-interest lists (gas stations, parking lots). When resumed it
 * asks for my location (falling back to the last known one), then searchPoi() asks the traffic
 * service; the answer arrives at mOnPoiResponse, which the subclass registers in addPoiListener().
 */
public abstract class LocationPoiFragment extends LocationListFragment implements IKnobEventListener {

    protected static final String TAG = LocationPoiFragment.class.getSimpleName();

    /** Geolocation request timeout in milliseconds. */
    private static final long GEOLOCATION_TIMEOUT = 10000;

    protected Location mMyLocation = null;
    private LocationListDataSet mDataSet = null;

    protected abstract int getFragmentTitle();

    protected abstract int getNoItemText();

    public abstract void searchPoi();

    public abstract void addPoiListener();

    public abstract void removePoiListener();

    protected LocationDataManager.OnPoiResponse mOnPoiResponse = new LocationDataManager.OnPoiResponse() {
        @Override
        public void onResult(final List<com.sec.android.automotive.drivelink.location.backend.data.Location> locations) {
            Log.d(TAG, "onResult " + (locations == null ? 0 : locations.size()));
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showPoiList(locations);
                }
            });
        }

        @Override
        public void onError(String error) {
            Log.e(TAG, "onError " + error);
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showPoiList(null);
                }
            });
        }
    };

    private RequestGeoLocation mRequestGeoLocation = new RequestGeoLocation();

    private RequestGeoLocation.OnResponseRequestGeolocation mGeoLocationResponse =
            new RequestGeoLocation.OnResponseRequestGeolocation() {
                @Override
                public void response(Location location, boolean timeout) {
                    onMyLocation(location, timeout);
                }
            };

    /**
     * A timed-out or empty fix falls back to the last known location; without any, the list
     * stays empty.
     */
    private void onMyLocation(Location location, boolean timeout) {
        Log.d(TAG, "onMyLocation timeout = " + timeout);
        if (!timeout && location != null) {
            mMyLocation = location;
        } else {
            mMyLocation = mRequestGeoLocation.getLastKnownLocation();
        }
        if (mMyLocation != null) {
            searchPoi();
        } else {
            Log.e(TAG, "no location...no search");
            showPoiList(null);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mDataSet = new LocationListDataSet(mNavigationButtonListener);
        mDataSet.setList(new ArrayList<com.sec.android.automotive.drivelink.location.backend.data.Location>());
        mAdapter = new CommonListAdapter<com.sec.android.automotive.drivelink.location.backend.data.Location>(
                mDataSet, getActivity(), this);
        mListView.setAdapter(mAdapter);
        showNoItemText(false);
        setScrollBarDrabeFenMode();
    }

    @Override
    public void onResume() {
        super.onResume();
        MenuLocationFragment.registerKnobListener(this);
        addPoiListener();
        // stop() drops the response listener, so it is set again on every resume.
        mRequestGeoLocation.setResponseListener(mGeoLocationResponse);
        if (!mRequestGeoLocation.execute(getActivity().getApplicationContext(), GEOLOCATION_TIMEOUT)) {
            onMyLocation(null, true);
        }
    }

    @Override
    public void onPause() {
        MenuLocationFragment.unregisterKnobListener();
        mRequestGeoLocation.stop();
        removePoiListener();
        super.onPause();
    }

    private void showPoiList(List<com.sec.android.automotive.drivelink.location.backend.data.Location> locations) {
        if (mDataSet == null) {
            return;
        }
        if (locations == null) {
            locations = new ArrayList<com.sec.android.automotive.drivelink.location.backend.data.Location>();
        }
        mDataSet.setList(locations);
        mAdapter.notifyDataSetChanged();
        showNoItemText(locations.isEmpty());
    }

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onListItemClicked(position);
            }
        };
    }

    @Override
    public void onListItemClicked(int position) {
        Log.d(TAG, "onListItemClicked " + position);
        mCallbacks.onItemSelected((com.sec.android.automotive.drivelink.location.backend.data.Location) mAdapter.getItem(position),
                "ACTION_SHOW_LOCATION_DETAIL", "", position);
    }

    @Override
    public void onExpandibleListItemClicked(int groupPosition, int childPosition) {
    }

    /**
     * Rotation moves the selection through the list; the center key opens the selected row.
     */
    @Override
    public boolean onKnobEventReceived(int keyCode, KeyEvent event) {
        if (mListView == null || mListView.getCount() == 0) {
            return false;
        }
        int position = mListView.getSelectedItemPosition();
        switch (keyCode) {
            case KeyEvent.KEYCODE_TAB:
                if ((event.getMetaState() & KeyEvent.META_SHIFT_ON) == 0) {
                    if (position < mListView.getCount() - 1) {
                        mListView.setSelection(position + 1);
                        return true;
                    }
                    return false;
                }
                // Shift+tab is a left rotation.
            case KeyEvent.KEYCODE_CTRL_LEFT:
                if (position > 0) {
                    mListView.setSelection(position - 1);
                    return true;
                }
                return false;
            case KeyEvent.KEYCODE_DPAD_CENTER:
                if (position >= 0) {
                    onListItemClicked(position);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public void clearContentItemsFocus() {
        if (mListView != null) {
            mListView.clearFocus();
        }
    }

    @Override
    public boolean isFirstContentItemFocused() {
        return mListView != null && mListView.hasFocus() && mListView.getSelectedItemPosition() == 0;
    }

    @Override
    public boolean isFocusableItemAvailable() {
        return mListView != null && mListView.getCount() > 0;
    }
}
