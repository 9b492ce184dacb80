/*
 * Hosts the AMap view and hands the created map to AutoNaviMapAdapted. The adapter and callback
 * are kept in static fields, so a fragment rebuilt through the empty constructor still reaches
 * them. A later constructor call with arguments replaces both for all instances.
 */
package com.sec.android.automotive.drivelink.common.map.adapted.autonavi;

import android.os.Bundle;

import com.amap.api.maps.AMap;
import com.amap.api.maps.SupportMapFragment;
import com.sec.android.automotive.drivelink.utils.Log;

public class AutoNaviMapFragment extends SupportMapFragment {

	private static final String TAG = AutoNaviMapFragment.class.getSimpleName();
	
	private static OnMapCreatedCallback mOnMapCreatedCallback;
	static private AutoNaviMapAdapted mMapAdapted;
	
	public AutoNaviMapFragment(){
		Log.d(TAG, "AutoNaviMapFragment empty constructor");
	}
	
	public AutoNaviMapFragment(AutoNaviMapAdapted mapAdapted, OnMapCreatedCallback onMapCreatedCallback)
	{
		Log.d(TAG, "AutoNaviMapFragment constructor with args");
		mOnMapCreatedCallback = onMapCreatedCallback;
		mMapAdapted = mapAdapted;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		if (mMapAdapted != null) {
			mMapAdapted.setMapFragment(this);
		}
		
	    // If AMap returns no map, the callback never runs and the adapter keeps a null map.
	    AMap map = getMap();
	    if (map == null) {
	    	Log.w(TAG, "map is null.");
	    	return;
	    }
	    
	    if (mOnMapCreatedCallback != null) {
	    	mOnMapCreatedCallback.onMapCreated(map);
	    }
	}
	
	@Override
	public void onDestroy() {
		
		// The statics are cleared only when the activity is finishing, which keeps them available
		// while the activity may still be recreated.
		if (getActivity().isFinishing()) {
			mOnMapCreatedCallback = null;
			mMapAdapted = null;
		}
		super.onDestroy();
	}
}
