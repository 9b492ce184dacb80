package com.sec.android.automotive.drivelink.common.ui;

import android.support.v4.app.Fragment;

import com.sec.android.automotive.drivelink.common.map.adapter.IMap;
import com.sec.android.automotive.drivelink.utils.Log;

/**
 * A screen part holding a map: the subclass builds the map in configure(), createMapFragment puts
 * the map's fragment into the given container and keeps the map in mMap.
 */
public abstract class BaseMapFragment extends Fragment {
    private static final String TAG = BaseMapFragment.class.getSimpleName();

    protected IMap mMap = null;

    protected abstract IMap configure();

    protected void createMapFragment(int containerId) {
        Log.d(TAG, "createMapFragment");
        mMap = configure();
        if (mMap != null && mMap.getMapFragment() != null) {
            getChildFragmentManager().beginTransaction()
                    .replace(containerId, mMap.getMapFragment()).commit();
        }
    }
}
