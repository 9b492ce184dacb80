/*
 * Map fragment that hands its GoogleMap to a GoogleMapAdapter once the hosting activity exists,
 * then registers the adapter for marker drags and signals that the map is ready.
 */
package com.sec.android.automotive.drivelink.location.map.view.adapters;

import android.os.Bundle;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

public class GoogleMapFragment extends SupportMapFragment {

	private GoogleMapAdapter mAdapter = null;

	/**
	 * Leaves the adapter unset until setAdapter is called; without an adapter, onActivityCreated
	 * only retains the instance.
	 */
	public GoogleMapFragment() {
		super();
	}

	public GoogleMapFragment(GoogleMapAdapter adapter) {
		super();
		this.setAdapter(adapter);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Retaining the instance keeps the fragment, and its adapter reference, across
		// configuration changes.
		setRetainInstance(true);
		if (mAdapter != null) {
			mAdapter.setFragmentLoaded(true);
			GoogleMap map = getMap();
			if (map != null) {
				// setMap has to run first, because the next line reads the map back through the
				// adapter; a map-completed listener must also be set.
				mAdapter.setMap(map);
				mAdapter.getMap().setOnMarkerDragListener(mAdapter);
				mAdapter.getMapCompletedListener().onMapCreated();
			}
		}
	}

	protected void setAdapter(GoogleMapAdapter adapter) {
		this.mAdapter = adapter;
	}

}
