/*
 * Adapts an AMap map, shown in an AutoNaviMapFragment, to the app's IMap interface. Construction
 * creates the fragment with a callback. Once the fragment's activity is created, that callback
 * stores the AMap, records its zoom range in static fields, applies the MapOptions and installs
 * AMap listeners. These listeners convert LatLng, CameraPosition and Marker values into the
 * adapter's Point, MapCameraPosition and IMarkerItem types before passing them on. Until the
 * callback runs, mMap is null, and marker, polyline, camera and position calls log and return null
 * or do nothing. Markers added here are kept in a list so that AMap marker events can be traced
 * back to their wrappers.
 */
package com.sec.android.automotive.drivelink.common.map.adapted.autonavi;

import android.support.v4.app.Fragment;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.SupportMapFragment;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.sec.android.automotive.drivelink.common.map.adapter.IMap;
import com.sec.android.automotive.drivelink.common.map.adapter.IMarkerItem;
import com.sec.android.automotive.drivelink.common.map.adapter.IMoveCamera;
import com.sec.android.automotive.drivelink.common.map.adapter.IMoveCameraFactory;
import com.sec.android.automotive.drivelink.common.map.adapter.IPolyline;
import com.sec.android.automotive.drivelink.common.map.adapter.listener.OnCameraChangeListener;
import com.sec.android.automotive.drivelink.common.map.adapter.listener.OnMapClickListener;
import com.sec.android.automotive.drivelink.common.map.adapter.listener.OnMapCreatedListener;
import com.sec.android.automotive.drivelink.common.map.adapter.listener.OnMapLoadedListener;
import com.sec.android.automotive.drivelink.common.map.adapter.listener.OnMapLongClickListener;
import com.sec.android.automotive.drivelink.common.map.adapter.listener.OnMarkerClickListener;
import com.sec.android.automotive.drivelink.common.map.adapter.listener.OnMarkerDragDropListener;
import com.sec.android.automotive.drivelink.common.map.adapter.model.MapCameraPosition;
import com.sec.android.automotive.drivelink.common.map.adapter.model.MapOptions;
import com.sec.android.automotive.drivelink.common.map.adapter.model.MapPolylineOptions;
import com.sec.android.automotive.drivelink.common.map.adapter.model.MapUtils;
import com.sec.android.automotive.drivelink.common.map.adapter.model.MarkerItemOptions;
import com.sec.android.automotive.drivelink.common.map.adapter.model.Point;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.ArrayList;
import java.util.List;

public class AutoNaviMapAdapted implements IMap {
	private static final String TAG = AutoNaviMapAdapted.class.getSimpleName();

	private SupportMapFragment mSupportMapFragment;
	
	/**
	 * Null until the fragment's creation callback supplies it; isMapReady tests exactly this
	 * field.
	 */
	private AMap mMap = null;
	/**
	 * Set only by AMap's map-loaded callback, which is registered after map creation.
	 */
	private boolean mMapLoaded = false;
	private OnCameraChangeListener mOnCameraChangeListener;
	private OnMapCreatedListener mOnMapCreatedListener;

	private OnMapLoadedListener mOnMapLoadedListener;

	private OnMarkerClickListener mOnMarkerClickListener;

	private OnMarkerDragDropListener mOnMarkerDragDropListener;

	private OnMapClickListener mOnMapClickListener;

	private OnMapLongClickListener mOnMapLongClickListener;	
	
	/**
	 * Bottom padding requested before the map existed; -1 means none was requested, and any value
	 * above zero moves the zoom controls once the map is created.
	 */
	private int bottomPadding = -1;
	
	/**
	 * Holds every marker created by addMarkerItem and not yet removed; the marker event handlers
	 * search it to find the wrapper for an AMap Marker.
	 */
	private List<IMarkerItem> mMarkerList = new ArrayList<IMarkerItem>();
	
	private AutoNaviMoveCameraFactory mAutoNaviMoveCameraFactory = new AutoNaviMoveCameraFactory();
	/**
	 * One shared instance refilled by createCameraPosition, so each returned position is the same
	 * object and is overwritten by the next conversion or camera event.
	 */
	private MapCameraPosition mCameraPosition = new MapCameraPosition();
	
	// Zoom range of the AMap instance, filled in once the map is created
	static float ZOOM_MAX_AUTONAVI;
	/**
	 * Both fields are 0 until the first map is created, and because they are static they hold the
	 * range of the most recently created map, which AutoNaviMoveCameraFactory also reads.
	 */
	static float ZOOM_MIN_AUTONAVI;

	public AutoNaviMapAdapted(MapOptions options)
	{
		// Only builds the fragment; the map itself arrives later through the fragment's callback.
		setMapFragment(options);
	}
	
	@Override
	public IMarkerItem addMarkerItem(MarkerItemOptions options) {		
		if (mMap == null) {
			Log.w(TAG, "addMarkerItem: mMap is null.");
			return null;
		}

		// A missing options object or point yields null instead of a marker.
		if ((options != null) && (options.getPoint() != null)) {
			LatLng latLng = new LatLng(options.getPoint().getLatitude(),
					options.getPoint().getLongitude());
			
			MarkerOptions markerOptions = new MarkerOptions();
			markerOptions.draggable(options.isDraggable());
			markerOptions.position(latLng);
			
			// The anchor is applied only when requested, leaving AMap's default anchor otherwise.
			if(options.isAddAnchor()) {
				markerOptions.anchor(options.getAnchorX(), options.getAnchorY());
			}
			
			if (options.getIcon() != null) {
				markerOptions.icon(BitmapDescriptorFactory.fromBitmap(options
						.getIcon()));
			}
			Marker marker = mMap.addMarker(markerOptions);
			AutoNaviMarker gMarkerMarkerItem = new AutoNaviMarker(marker);
			// Tracking the wrapper lets click and drag events map back to it and lets
			// removeMarkerItem accept it.
			mMarkerList.add(gMarkerMarkerItem);
			return gMarkerMarkerItem;
		} else {
			Log.w(TAG, "invalid marker options");
			return null;
		}
	}
		 
	@Override
	public void removeMarkerItem(IMarkerItem markerItem) {
		if (markerItem == null) {
			Log.w(TAG, "nothing to remove. Maker is null.");
			return;			
		}
		// List removal matches on the wrapped Marker through AutoNaviMarker.equals, and the Marker
		// is taken off the map only if it was tracked, so removing the same item twice logs a
		// warning the second time.
		if ((markerItem instanceof AutoNaviMarker) && mMarkerList.remove(markerItem)) {
			Log.d(TAG, "marker removed");
			((AutoNaviMarker)markerItem).getMarker().remove();
		} else {
			Log.w(TAG, "invalid marker. Marker don't exist");
		}		
	}

	@Override
	public IPolyline addPolyline(MapPolylineOptions options) {
		if (mMap == null) {
			Log.w(TAG, "addPolyline: mMap is null.");
			return null;
		}
		// Polylines are converted point by point and, unlike markers, are not tracked.
		PolylineOptions lineOptions = new PolylineOptions().width(options.getWidth()).color(options.getColor());
		for (Point point : options.getPoints()) {
			lineOptions.add(new LatLng(point.getLatitude(), point.getLongitude()));
		}
		return new AutoNaviPolyline(mMap.addPolyline(lineOptions));
	}

	@Override
	public IMoveCameraFactory getMoveCameraFactory() {
		return mAutoNaviMoveCameraFactory;
	}

	@Override
	public void moveCamera(IMoveCamera camera) {
		if (camera == null) {
			Log.w(TAG, "move camera is null.");
			return;
		}
		
		// Only cameras from AutoNaviMoveCameraFactory can be applied, since the AMap CameraUpdate
		// is read from that wrapper.
		if(!(camera instanceof AutoNaviCamera)) {
			Log.w(TAG, "invalid camera.");
			return;
		}
		
		// Same ready check that getCameraPosition makes.
		if (!isMapReady()) {
			Log.w(TAG, "moveCamera: mMap is null.");
			return;
		}
		CameraUpdate gMoveCamera = ((AutoNaviCamera) camera).getCameraUpdate();
		mMap.moveCamera(gMoveCamera);
	}

	@Override
	public MapCameraPosition getCameraPosition() {
		if (!isMapReady()) {			
			return null;
		}
		
		return createCameraPosition(mMap.getCameraPosition());
	}
	
	/**
	 * Fills the shared position object from AMap values; zoom is rescaled by MapUtils.convertZoom,
	 * called with the recorded AMap range and with 0 and 100 as the other bounds.
	 */
	private MapCameraPosition createCameraPosition(CameraPosition autoNaviCameraPosition)
	{		
		mCameraPosition.setBearing(autoNaviCameraPosition.bearing);
		mCameraPosition.setPoint(new Point(autoNaviCameraPosition.target.latitude, autoNaviCameraPosition.target.longitude));
		mCameraPosition.setTilt(autoNaviCameraPosition.tilt);
		mCameraPosition.setZoom(MapUtils.convertZoom(autoNaviCameraPosition.zoom, ZOOM_MIN_AUTONAVI, ZOOM_MAX_AUTONAVI, 0.0f, 100.0f));
		
		return mCameraPosition;					
	}

	@Override
	public boolean isMapReady() {
		return (mMap != null);
	}

	@Override
	public boolean isMapLoaded() {
		return mMapLoaded;
	}

	@Override
	public Fragment getMapFragment() {
		return mSupportMapFragment;
	}

	private void setMapFragment(final MapOptions options) {
		// mMap is stored first because the zoom reads, the settings and setListeners all
		// dereference it, and the created listener is called only after the settings and listeners
		// are in place.
		mSupportMapFragment = new AutoNaviMapFragment(this, new OnMapCreatedCallback() {
			
			@Override
			public void onMapCreated(AMap map) {
				Log.d(TAG, "onMapCreated");
				AutoNaviMapAdapted.this.mMap = map;				
				
				// Recorded here so that camera conversions in both directions use this map's zoom
				// range.
				ZOOM_MAX_AUTONAVI = AutoNaviMapAdapted.this.mMap.getMaxZoomLevel();
				ZOOM_MIN_AUTONAVI = AutoNaviMapAdapted.this.mMap.getMinZoomLevel();

				AutoNaviMapAdapted.this.mMap.setTrafficEnabled(true);
				Log.d(TAG, "isGestureEnable = " + options.isGestureEnable() +
						" isMyLocationEnabled = " + options.isMyLocationEnabled() +
						" isZoomControlEnabled = " + options.isZoomControlEnabled() +
						" isMyLocationButtonEnabled = " + options.isMyLocationButtonEnabled() +
						" isCompassEnabled = " + options.isCompassEnabled());
				
				AutoNaviMapAdapted.this.mMap.setMyLocationEnabled(options.isMyLocationEnabled());
				AutoNaviMapAdapted.this.mMap.getUiSettings().setZoomControlsEnabled(options.isZoomControlEnabled());
				AutoNaviMapAdapted.this.mMap.getUiSettings().setCompassEnabled(options.isCompassEnabled());				
				AutoNaviMapAdapted.this.mMap.getUiSettings().setMyLocationButtonEnabled(options.isMyLocationButtonEnabled());
				
				// Applies a bottom padding that setMapPadding stored before the map existed.
				if(bottomPadding > 0) {
					// taking padding into account for zoom buttons
					AutoNaviMapAdapted.this.mMap.getUiSettings().setZoomPosition(1);				
				}

				setListeners();
				
				if (mOnMapCreatedListener != null) {
					mOnMapCreatedListener.onMapCreated();					
				}
				
				// Registered after the created listener fires, so mMapLoaded stays false at least
				// until this point.
				AutoNaviMapAdapted.this.mMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
					
					@Override
					public void onMapLoaded() {
						mMapLoaded = true;						
						if (AutoNaviMapAdapted.this.mOnMapLoadedListener != null) {
							AutoNaviMapAdapted.this.mOnMapLoadedListener.onMapLoaded();	
						}							
					}
				});
			}
		});		
	}
	
	/**
	 * Called by AutoNaviMapFragment.onActivityCreated, so getMapFragment returns the fragment
	 * instance that is actually attached, including one recreated through the empty constructor.
	 */
	void setMapFragment(SupportMapFragment supportMapFragment)
	{
		mSupportMapFragment = supportMapFragment;
	}

	@Override
	public void setOnCameraChangeListener(OnCameraChangeListener listener) {
		mOnCameraChangeListener = listener;
	}
	
	@Override
	public void setOnMapCreatedListener(OnMapCreatedListener listener){
		mOnMapCreatedListener = listener;				
	}

	@Override
	public void setMapPadding(int left, int top, int right, int bottom) {
		// Only the bottom value is used: with a map, the zoom position is set at once; without
		// one, bottom is stored for the creation callback.
		if (mMap != null) {
			// Zoom buttons shouldn't overlap with bottom panel
			mMap.getUiSettings().setZoomPosition(1);
		} else {
			bottomPadding = bottom;
		}
	}

	private void setListeners() {
		// Each wrapper reads its adapter listener field when the event fires, so listeners
		// assigned after map creation still receive events, and a null field simply drops the
		// event.
		mMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
			
			@Override
			public void onCameraChangeFinish(CameraPosition camera) {
				if(mOnCameraChangeListener == null)
				{
					return;
				}
								
				// Camera events pass the shared mCameraPosition object, rescaled the same way as
				// in getCameraPosition.
				mOnCameraChangeListener.onCameraChangeFinish(createCameraPosition(camera));
			}
			
			@Override
			public void onCameraChange(CameraPosition camera) {
				if(mOnCameraChangeListener == null)
				{
					return;
				}
				
				mOnCameraChangeListener.onCameraChange(createCameraPosition(camera));
			}
		});
		
		mMap.setOnMapClickListener(new AMap.OnMapClickListener() {

			@Override
			public void onMapClick(LatLng point) {
				if (mOnMapClickListener == null) {
					return;
				}

				mOnMapClickListener.onMapClick(new Point(point.latitude, point.longitude));
			}
			
		});
		
		mMap.setOnMapLongClickListener(new AMap.OnMapLongClickListener() {
			
			@Override
			public void onMapLongClick(LatLng point) {
				if (mOnMapLongClickListener == null) {
					return;
				}

				mOnMapLongClickListener.onMapLongClick(new Point(point.latitude, point.longitude));
				
			}
		});
		
		mMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {

			@Override
			public boolean onMarkerClick(Marker marker) {
				if (mOnMarkerClickListener == null) {
					return false;
				}
				
				// Markers that were not created through addMarkerItem, or were already removed,
				// are not found, and the event is logged and dropped.
				IMarkerItem markerFoundItem = findMarkerInList(marker);
				if (markerFoundItem == null)
				{
					Log.w(TAG, "onMarkerClick: some error occurs. This marker don't exist in list.");
					return false;
				}
				
				mOnMarkerClickListener.onMarkerClick(markerFoundItem);
				
				// Returns false on every path, whether or not a listener handled the click.
				return false;
			}
						
		});

		mMap.setOnMarkerDragListener(new AMap.OnMarkerDragListener() {

			@Override
			public void onMarkerDragStart(Marker marker) {
				if (mOnMarkerDragDropListener == null) {
					return;
				}
				
				IMarkerItem markerFoundItem = findMarkerInList(marker);
				if (markerFoundItem == null)
				{
					Log.w(TAG, "onMarkerDragStart: some error occurs. This marker don't exist in list.");
					return;
				}
				
				mOnMarkerDragDropListener.onMarkerDragStart(markerFoundItem);
				
			}
			
			@Override
			public void onMarkerDragEnd(Marker marker) {
				if (mOnMarkerDragDropListener == null) {
					return;
				}
				
				IMarkerItem markerFoundItem = findMarkerInList(marker);
				if (markerFoundItem == null)
				{
					Log.w(TAG, "onMarkerDragEnd: some error occurs. This marker don't exist in list.");
					return;
				}
				
				mOnMarkerDragDropListener.onMarkerDragEnd(markerFoundItem);				
			}
			
			@Override
			public void onMarkerDrag(Marker marker) {
				if (mOnMarkerDragDropListener == null) {
					return;
				}
				
				IMarkerItem markerFoundItem = findMarkerInList(marker);
				if (markerFoundItem == null)
				{
					Log.w(TAG, "onMarkerDrag: some error occurs. This marker don't exist in list.");
					return;
				}
				
				mOnMarkerDragDropListener.onMarkerDrag(markerFoundItem);
			}
		});
	}

	/**
	 * Linear search that compares wrapped Markers with equals; an empty list returns null at once.
	 */
	private IMarkerItem findMarkerInList(Marker markerToFind) {
		if (mMarkerList.isEmpty()) {
			return null;
		}
		
		for (IMarkerItem markerItem : mMarkerList) {
			if((markerItem instanceof AutoNaviMarker) && ((AutoNaviMarker)markerItem).getMarker().equals(markerToFind)) {
				return markerItem;
			}
		}
		
		return null;
	}
}
