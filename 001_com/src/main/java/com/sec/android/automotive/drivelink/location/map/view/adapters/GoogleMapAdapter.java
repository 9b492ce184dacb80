/*
 * Presents a Google Maps map behind the LocationMap interface: each call updates the base class
 * first and then mirrors the change onto the GoogleMap. A table links each LocationMarkerItem to
 * the Marker drawn for it. The map comes from a GoogleMapFragment, either handed in or created
 * here; once the fragment's activity exists it pushes its map in through setMap, so mMap may be
 * null until then, and methods that check for it skip the map step. Marker, location and zoom
 * operations return early unless Google Play services reports success. Most camera moves go
 * through camera(), and normalized zoom levels from 0 to 1 are mapped linearly onto map zoom 2 to
 * 21.
 */
package com.sec.android.automotive.drivelink.location.map.view.adapters;

import android.graphics.Bitmap;
import android.support.v4.app.Fragment;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.framework.iface.data.DLLocation;
import com.sec.android.automotive.drivelink.location.map.LocationMap;
import com.sec.android.automotive.drivelink.location.map.common.LocationMarkerItem;
import com.sec.android.automotive.drivelink.location.model.GoogleGraphicRoute;
import com.sec.android.automotive.drivelink.location.model.IGraphicRoute;
import com.sec.android.automotive.drivelink.util.CommonUtil;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.Hashtable;
import java.util.List;

/**
 * GoogleMapFragment registers this as the map's marker drag listener, so drag events arrive in
 * onMarkerDragStart and onMarkerDragEnd.
 */
public class GoogleMapAdapter extends LocationMap implements GoogleMap.OnMarkerDragListener {

	private final static String TAG = "GoogleMapAdapter";

	/**
	 * Latitude offset in degrees that the four-argument setZoomLevel adds to the camera target for
	 * some user indexes.
	 */
	private final static double FAKE_ZOOM = 0.024;
	/**
	 * Bounds of the zoom range that the normalized level 0..1 is mapped onto; the minimum is also
	 * the fallback returned by zoomCameraCurrent.
	 */
	private final static float MIN_ZOOM_LEVEL = 2.0f;
	private final static float MAX_ZOOM_LEVEL = 21.0f;

	/**
	 * Null until a fragment supplies its map, either in the fragment constructors or later through
	 * setMap.
	 */
	private GoogleMap mMap = null;
	/**
	 * Links each added item to its Google marker so that icon updates and removals can find it;
	 * keys are matched by the item's equals and hashCode.
	 */
	private Hashtable<LocationMarkerItem, Marker> mMarkers = null;

	/**
	 * Applied to the my-location layer and button whenever setMap runs; stays true unless a
	 * boolean constructor sets it.
	 */
	private Boolean mIsMyLocationButtonEnable = true;

	/**
	 * Create Map fragment
	 * 
	 */
	public GoogleMapAdapter() {
		super();
		// Builds a new GoogleMapFragment wired back to this adapter; the map itself arrives later
		// through setMap.
		createMapFragment();
	}

	/**
	 * Create Map fragment
	 * 
	 * @param fragment
	 */
	public GoogleMapAdapter(Fragment fragment) {
		mMarkers = new Hashtable<LocationMarkerItem, Marker>();
		// The fragment must be a GoogleMapFragment, otherwise the cast throws ClassCastException.
		GoogleMapFragment mFragment = (GoogleMapFragment) fragment;
		// Registering this adapter lets the fragment call setMap and report map creation once its
		// activity is created.
		mFragment.setAdapter(this);

		// May still be null if the fragment has no map yet, in which case setMap fills it in
		// later; mIsMyLocationButtonEnable keeps its default of true here.
		mMap = mFragment.getMap();

		if (mMap != null) {
			Log.i("FMC", "GoogleMapAdapter 3: TRUE");
			mMap.setMyLocationEnabled(true);
			UiSettings uiSettings = mMap.getUiSettings();
			uiSettings.setMyLocationButtonEnabled(true);
		}

		setMapFragment(mFragment);
	}

	/**
	 * Works like the single-argument fragment constructor, but the flag controls both the
	 * my-location layer and its button, here and again in setMap.
	 */
	public GoogleMapAdapter(Fragment fragment, boolean isEnableMyLocButton) {

		mIsMyLocationButtonEnable = isEnableMyLocButton;
		mMarkers = new Hashtable<LocationMarkerItem, Marker>();
		GoogleMapFragment mFragment = (GoogleMapFragment) fragment;
		mFragment.setAdapter(this);
		mMap = mFragment.getMap();
		if (mMap != null) {
			mMap.setMyLocationEnabled(isEnableMyLocButton);
			UiSettings uiSettings = mMap.getUiSettings();
			uiSettings.setMyLocationButtonEnabled(isEnableMyLocButton);
		}
		setMapFragment(mFragment);

	}

	/**
	 * Create Map fragment
	 * 
	 */
	public GoogleMapAdapter(boolean isEnableMyLocButton) {

		// Stored before the fragment is created so that setMap applies the same setting when the
		// map arrives.
		mIsMyLocationButtonEnable = isEnableMyLocButton;
		createMapFragment(isEnableMyLocButton);
	}

	/**
	 * Create Map fragment
	 */
	protected void createMapFragment() {
		// When called from a constructor mMap is still null, so the my-location settings take
		// effect through setMap instead.
		mMarkers = new Hashtable<LocationMarkerItem, Marker>();
		SupportMapFragment fragment = new GoogleMapFragment(this);
		if (mMap != null) {
			mMap.setMyLocationEnabled(true);
			UiSettings uiSettings = mMap.getUiSettings();
			uiSettings.setMyLocationButtonEnabled(true);
		}
		setMapFragment(fragment);

	}

	/**
	 * Same as createMapFragment(), but uses the caller's flag instead of always enabling
	 * my-location.
	 */
	protected void createMapFragment(boolean isEnableMyLocButton) {

		mMarkers = new Hashtable<LocationMarkerItem, Marker>();
		SupportMapFragment fragment = new GoogleMapFragment(this);
		if (mMap != null) {
			mMap.setMyLocationEnabled(isEnableMyLocButton);
			UiSettings uiSettings = mMap.getUiSettings();
			uiSettings.setMyLocationButtonEnabled(isEnableMyLocButton);
		}
		setMapFragment(fragment);

	}

	/**
	 * Sets the callback to be invoked when a marker is clicked.
	 * 
	 * @param listener
	 *            The callback to be invoked when a marker is clicked, or null
	 *            to unset.
	 */
	public void setOnMarkerClickListener(GoogleMap.OnMarkerClickListener listener) {
		// Ignored while the map is null; the listener is not kept for a map that arrives later.
		if (mMap != null) {
			mMap.setOnMarkerClickListener(listener);
		}
	}

	@Override
	public void addMarkerItem(LocationMarkerItem marker) {
		if (marker == null) {
			Log.d(TAG, "addMarkerItem: marker is null!!!");
			return;
		}
		// A result of 0 is ConnectionResult.SUCCESS; any other status returns before even the base
		// class records the marker.
		int resultCode = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(
						DLApplication.getInstance().getApplicationContext());
		if (resultCode != 0)
			return;

		// The base class records the item even when no Google marker can be drawn, so later
		// lookups in mMarkers may find nothing for it.
		super.addMarkerItem(marker);
		if (mMap == null) {
			Log.d(TAG, "addMarkerItem: mMap is null.");
		} else if (mMarkers == null) {
			Log.d(TAG, "addMarkerItem: mMarkers is null.");
		} else {
			// The options carry position, snippet, anchor, icon and the current draggable flag.
			Marker gMarker = mMap
					.addMarker(createGMarkerOptionsFromLMarkerItem(marker));
			mMarkers.put(marker, gMarker);
		}

	}

	@Override
	public void updateIconMarkerItem(LocationMarkerItem marker, Bitmap icon) {
		int resultCode = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(DLApplication.getInstance()
						.getApplicationContext());
		if (resultCode != 0)
			return;

		super.updateIconMarkerItem(marker, icon);
		if (mMarkers == null) {
			Log.d(TAG, "addMarkerItem: mMarkers is null.");
		} else {
			// Only items added while the map existed have an entry; for any other item this logs
			// and does nothing.
			Marker gMarker = mMarkers.get(marker);
			if (gMarker == null) {
				Log.d(TAG, "addMarkerItem: marker is null!!!");
			} else if (mMap == null) {
				Log.d(TAG, "addMarkerItem: mMap is null.");
			} else {
				gMarker.setIcon(BitmapDescriptorFactory.fromBitmap(icon));
			}
		}
	}

	/**
	 * Remove Marker
	 * 
	 */
	@Override
	public void removeMarkerItem(LocationMarkerItem marker) {

		super.removeMarkerItem(marker);
		// Hashtable.get rejects a null key, so the marker must be non-null; the table is expected
		// to have been created by a constructor.
		Marker gMarker = mMarkers.get(marker);

		if (gMarker != null) {
			gMarker.setVisible(false);
			gMarker.remove();

			// Removing the entry keeps the table in step with the map, so a later add of an equal
			// item creates a fresh marker.
			mMarkers.remove(marker);

		} else {
			Log.w("TESTE", "The LocationMarkerItem does not exist in list.");
		}
	}

	/**
	 * Returns the live table itself, so callers' changes affect the marker bookkeeping.
	 */
	public Hashtable<LocationMarkerItem, Marker> getHashMarkers() {
		return mMarkers;
	}

	@Override
	public void setLocationPoint(double latitude, double longitude) {
		/*
		 * check if google play service is ready
		 */
		int resultCode = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(DLApplication.getInstance()
						.getApplicationContext());
		if (resultCode != 0)
			return;

		super.setLocationPoint(latitude, longitude);
		// Only the camera target changes; the zoom is left as it was.
		camera(CameraUpdateFactory.newLatLng(new LatLng(latitude, longitude)));

	}

	@Override
	public void clearMarkers() {
		super.clearMarkers();
		if (mMap != null) {
			// GoogleMap.clear removes every marker, polyline and overlay, so routes drawn by
			// drawRoute or createUpdateableRoute disappear too.
			mMap.clear();
		}
		// Emptied even when there is no map, so no stale Google markers stay mapped.
		mMarkers.clear();
	}

	@Override
	public void setZoomLevel(final float level) {
		/*
		 * check if google play service is ready
		 */
		int resultCode = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(DLApplication.getInstance()
						.getApplicationContext());
		if (resultCode != 0)
			return;

		super.setZoomLevel(level);
		// Linear mapping of the normalized level: 0 gives 2, 0.5 gives 2 + 19 × 0.5 = 11.5 and 1
		// gives 21; values outside 0..1 fall outside that range.
		camera(CameraUpdateFactory.zoomTo(MIN_ZOOM_LEVEL
				+ ((MAX_ZOOM_LEVEL - MIN_ZOOM_LEVEL) * level)));
		Log.w("Método: adapter() simples", ""
				+ ((MAX_ZOOM_LEVEL - MIN_ZOOM_LEVEL) * level + MIN_ZOOM_LEVEL));
	}

	@Override
	public void setZoomLevel(final float level, double latitude,
			double longitude, final int userIndex) {

		/* check if google play service is ready */
		int resultCode = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(DLApplication.getInstance()
						.getApplicationContext());
		if (resultCode != 0)
			return;

		// Only the level goes to the base class; the target coordinates are not recorded there.
		super.setZoomLevel(level);
		double fakeLat = latitude;
		// For user indexes 0, 1 and 3 the target moves 0.024 degrees north, so latitude 37.5
		// becomes 37.524; other indexes use the point unchanged.
		if (userIndex == 0
				|| userIndex == 1
				|| userIndex == 3) {
			fakeLat += FAKE_ZOOM;
		}
		LatLng location = new LatLng(fakeLat, longitude);
		Log.w("Método: adapter() completo", ""
				+ ((MAX_ZOOM_LEVEL - MIN_ZOOM_LEVEL) * level + MIN_ZOOM_LEVEL));
		// Sets position and zoom in one update, using the same 2-to-21 mapping as the
		// single-argument version.
		camera(CameraUpdateFactory.newLatLngZoom(location,
				((MAX_ZOOM_LEVEL - MIN_ZOOM_LEVEL) * level + MIN_ZOOM_LEVEL)));		
		
	}

	/**
	 * Only recenters the camera on the point: the zoom stays untouched and the base class is not
	 * updated.
	 */
	@Override
	public void setZoomLevel(double latitude, double longitude) {
		/*
		 * check if google play service is ready
		 */
		int resultCode = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(DLApplication.getInstance()
						.getApplicationContext());
		if (resultCode != 0)
			return;

		LatLng location = new LatLng(latitude, longitude);
		camera(CameraUpdateFactory.newLatLng(location));
	}

	/**
	 * Does nothing without a map; animateCamera and moveCamera receive the same update, and
	 * moveCamera places the camera at the target immediately.
	 */
	private void camera(CameraUpdate camera) {
		if (getMap() != null) {
			getMap().animateCamera(camera);
			getMap().moveCamera(camera);
		}

	}
	
	/**
	 * Reads the live camera zoom; before a map or a camera position exists it reports the minimum
	 * level of 2.
	 */
	public float zoomCameraCurrent() {
        if(getMap() == null || getMap().getCameraPosition() == null) {
            return MIN_ZOOM_LEVEL;
        } else {
            return getMap().getCameraPosition().zoom;
        }
	}

	protected GoogleMap getMap() {
		return mMap;
	}

	@Override
	public void setZoomControlsEnabled(boolean option) {
		if (mMap != null) {
			if (mMap.getUiSettings() != null) {
				mMap.getUiSettings().setZoomControlsEnabled(option);
			}
		}
	}

	@Override
	public void setCompassEnabled(boolean option) {
		if (mMap != null) {
			mMap.getUiSettings().setCompassEnabled(option);
		}
	}

	/**
	 * Called by GoogleMapFragment once its activity exists; it applies the stored my-location flag
	 * and starts tracking the zoom.
	 */
	protected void setMap(GoogleMap map) {
		this.mMap = map;
		if (this.mMap != null) {
			this.mMap.setMyLocationEnabled(mIsMyLocationButtonEnable);
			UiSettings uiSettings = this.mMap.getUiSettings();
			uiSettings.setMyLocationButtonEnabled(mIsMyLocationButtonEnable);
			// Each camera change copies the zoom into the inherited zoomCameraCurrent field, which
			// is separate from the zoomCameraCurrent() method that asks the map directly.
			this.mMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
				@Override
				public void onCameraChange(CameraPosition position) {
                    GoogleMapAdapter.this.zoomCameraCurrent = position.zoom;
				}
			});
		}
	}

	/**
	 * Returns null for a null item; addMarkerItem filters null items out before calling this.
	 */
	private MarkerOptions createGMarkerOptionsFromLMarkerItem(
			LocationMarkerItem marker) {
		MarkerOptions gMarkerOptions = null;
		LatLng gLatLong;

		if (marker == null) {
			Log.d(TAG, "createGMarkerOptionsFromLMarkerItem: marker is null!!!");
			return null;
		}

		gLatLong = new LatLng(marker.getLatitude(), marker.getLongitude());
		gMarkerOptions = new MarkerOptions();
		// Draggability is read only when the marker is created.
		gMarkerOptions.draggable(this.isDraggable());
		gMarkerOptions.position(gLatLong);
		gMarkerOptions.snippet(marker.getSnippet());

		if (marker.getAnchor() != null) {
			gMarkerOptions.anchor(marker.getAnchor().getX(), marker.getAnchor()
					.getY());
		}

		// A positive resource id takes precedence over a bitmap; with neither, the library's
		// default marker icon is used.
		if (marker.getResourceId() > 0) {
			gMarkerOptions.icon(BitmapDescriptorFactory.fromResource(marker
					.getResourceId()));
		} else if (marker.getIcon() != null) {
			gMarkerOptions.icon(BitmapDescriptorFactory.fromBitmap(marker
					.getIcon()));
		}

		return gMarkerOptions;
	}

	/**
	 * Intermediate positions are ignored; only the start and the end reach the drag listener.
	 */
	@Override
	public void onMarkerDrag(Marker marker) {
		// Nothing.
	}

	@Override
	public void onMarkerDragEnd(Marker marker) {
		if (marker == null) {
			Log.e("[GoogleMapAdapter]", "Marker parameter is null");
			return;
		}

		LatLng gLatLng = marker.getPosition();
		if (gLatLng == null) {
			Log.e("[GoogleMapAdapter]", "gLatLng variable is null");
			return;
		}

		// A new item is built from the final position instead of being looked up in mMarkers, so
		// the listener receives only the coordinates.
		LocationMarkerItem lMarkerItem = new LocationMarkerItem(
				gLatLng.latitude, gLatLng.longitude);
		// A drag-drop listener must already be set on the base class, otherwise this call throws.
		this.getDragDropListener().onMarkerDragEnd(lMarkerItem);
	}

	@Override
	public void onMarkerDragStart(Marker marker) {
		if (marker == null) {
			Log.e("[GoogleMapAdapter]", "Marker parameter is null");
			return;
		}

		LatLng gLatLng = marker.getPosition();
		if (gLatLng == null) {
			Log.e("[GoogleMapAdapter]", "gLatLng variable is null");
			return;
		}

		LocationMarkerItem lMarkerItem = new LocationMarkerItem(
				gLatLng.latitude, gLatLng.longitude);
		// The start of a drag is reported through onDrag.
		this.getDragDropListener().onDrag(lMarkerItem);
	}

	@Override
	public void drawRoute(List<DLLocation> points) {
		// The line is 5 dp wide, converted to pixels, and geodesic, so each segment follows a
		// great circle.
		PolylineOptions lineOptions = new PolylineOptions()
				.width(CommonUtil.dipToPixels(DLApplication.getInstance(),
						5)).color(0xffed1f24).geodesic(true);

		// Points are joined in list order; an empty list adds a polyline with no points.
		for (DLLocation location : points) {
			LatLng point = new LatLng(location.getLatitude(),
					location.getLongitude());
			lineOptions.add(point);
		}
		// No handle is kept, so this line can only be removed through clearMarkers.
		Polyline poly = mMap.addPolyline(lineOptions);
		poly.setVisible(true);
	}

	@Override
	public IGraphicRoute createUpdateableRoute(int color) {
		PolylineOptions lineOptions = new PolylineOptions()
				.width(CommonUtil.dipToPixels(DLApplication.getInstance(),
						5)).color(color).geodesic(true);

		// The polyline starts with no points; callers extend it through the returned
		// IGraphicRoute.
		Polyline poly = mMap.addPolyline(lineOptions);
		poly.setVisible(true);
		return new GoogleGraphicRoute(poly);
	}

	@Override
	public void zoomToArea(DLLocation start, DLLocation destination, int offset) {
		// Builds the smallest box that holds both locations, whichever order they are given in.
		LatLngBounds mapBounds = new LatLngBounds.Builder().include(
				new LatLng(start.getLatitude(), start.getLongitude()))
				.include(new LatLng(destination.getLatitude(), destination.getLongitude()))
				.build();
		// The offset is padding in pixels around the box; the camera moves instantly, without
		// going through camera() or its null check.
		mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(mapBounds, offset));
	}
}
