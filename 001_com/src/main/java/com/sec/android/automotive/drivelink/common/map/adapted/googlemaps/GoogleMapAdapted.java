package com.sec.android.automotive.drivelink.common.map.adapted.googlemaps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;
import com.sec.android.automotive.drivelink.common.map.adapter.IMap;
import com.sec.android.automotive.drivelink.common.map.adapter.IMarkerItem;
import com.sec.android.automotive.drivelink.common.map.adapter.IMoveCamera;
import com.sec.android.automotive.drivelink.common.map.adapter.IMoveCameraFactory;
import com.sec.android.automotive.drivelink.common.map.adapter.IPolyline;
import com.sec.android.automotive.drivelink.common.map.adapter.listener.OnCameraChangeListener;
import com.sec.android.automotive.drivelink.common.map.adapter.listener.OnMapCreatedListener;
import com.sec.android.automotive.drivelink.common.map.adapter.model.MapCameraPosition;
import com.sec.android.automotive.drivelink.common.map.adapter.model.MapOptions;
import com.sec.android.automotive.drivelink.common.map.adapter.model.MapPolylineOptions;
import com.sec.android.automotive.drivelink.common.map.adapter.model.MapUtils;
import com.sec.android.automotive.drivelink.common.map.adapter.model.MarkerItemOptions;
import com.sec.android.automotive.drivelink.common.map.adapter.model.Point;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The Google map embedded in car mode screens, behind IMap: the same work as AutoNaviMapAdapted
 * with the Google Maps fragment.
 */
public class GoogleMapAdapted implements IMap {

	private static final String TAG = GoogleMapAdapted.class.getSimpleName();

	/** The zoom range of the Google map, read when the map is created. */
	static float ZOOM_MAX_GOOGLE;
	static float ZOOM_MIN_GOOGLE;

	private GoogleMapFragment mSupportMapFragment;
	private GoogleMap mMap = null;
	private boolean mMapLoaded = false;
	private OnCameraChangeListener mOnCameraChangeListener;
	private OnMapCreatedListener mOnMapCreatedListener;
	private int mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingBottom;
	private List<IMarkerItem> mMarkerList = new ArrayList<IMarkerItem>();
	private GoogleMoveCameraFactory mGoogleMoveCameraFactory = new GoogleMoveCameraFactory();
	private MapCameraPosition mCameraPosition = new MapCameraPosition();

	public GoogleMapAdapted(MapOptions options) {
		setMapFragment(options);
	}

	@Override
	public IMarkerItem addMarkerItem(MarkerItemOptions options) {
		if (mMap == null) {
			Log.w(TAG, "addMarkerItem: mMap is null.");
			return null;
		}
		if ((options != null) && (options.getPoint() != null)) {
			MarkerOptions markerOptions = new MarkerOptions();
			markerOptions.draggable(options.isDraggable());
			markerOptions.position(new LatLng(options.getPoint().getLatitude(), options.getPoint().getLongitude()));
			if (options.isAddAnchor()) {
				markerOptions.anchor(options.getAnchorX(), options.getAnchorY());
			}
			if (options.getIcon() != null) {
				markerOptions.icon(BitmapDescriptorFactory.fromBitmap(options.getIcon()));
			}
			GoogleMarker markerItem = new GoogleMarker(mMap.addMarker(markerOptions));
			mMarkerList.add(markerItem);
			return markerItem;
		}
		Log.w(TAG, "invalid marker options");
		return null;
	}

	@Override
	public void removeMarkerItem(IMarkerItem markerItem) {
		if ((markerItem instanceof GoogleMarker) && mMarkerList.remove(markerItem)) {
			((GoogleMarker) markerItem).getMarker().remove();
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
		PolylineOptions lineOptions = new PolylineOptions().width(options.getWidth()).color(options.getColor());
		for (Point point : options.getPoints()) {
			lineOptions.add(new LatLng(point.getLatitude(), point.getLongitude()));
		}
		return new GooglePolyline(mMap.addPolyline(lineOptions));
	}

	@Override
	public IMoveCameraFactory getMoveCameraFactory() {
		return mGoogleMoveCameraFactory;
	}

	@Override
	public void moveCamera(IMoveCamera camera) {
		if (!(camera instanceof GoogleMoveCamera) || mMap == null) {
			Log.w(TAG, "invalid camera or no map.");
			return;
		}
		CameraUpdate update = ((GoogleMoveCamera) camera).getCameraUpdate();
		mMap.moveCamera(update);
	}

	@Override
	public MapCameraPosition getCameraPosition() {
		if (!isMapReady()) {
			return null;
		}
		return createCameraPosition(mMap.getCameraPosition());
	}

	private MapCameraPosition createCameraPosition(CameraPosition googleCameraPosition) {
		mCameraPosition.setBearing(googleCameraPosition.bearing);
		mCameraPosition.setPoint(new Point(googleCameraPosition.target.latitude, googleCameraPosition.target.longitude));
		mCameraPosition.setTilt(googleCameraPosition.tilt);
		mCameraPosition.setZoom(MapUtils.convertZoom(googleCameraPosition.zoom, ZOOM_MIN_GOOGLE, ZOOM_MAX_GOOGLE, 0.0f, 100.0f));
		return mCameraPosition;
	}

	@Override
	public boolean isMapReady() {
		return mMap != null;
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
		mSupportMapFragment = new GoogleMapFragment();
		mSupportMapFragment.getMapAsync(new OnMapReadyCallback() {
			@Override
			public void onMapReady(GoogleMap map) {
				Log.d(TAG, "onMapReady");
				mMap = map;
				ZOOM_MAX_GOOGLE = mMap.getMaxZoomLevel();
				ZOOM_MIN_GOOGLE = mMap.getMinZoomLevel();
				mMap.setTrafficEnabled(true);
				try {
					mMap.setMyLocationEnabled(options.isMyLocationEnabled());
				} catch (SecurityException e) {
					Log.w(TAG, "no location permission: " + e);
				}
				mMap.getUiSettings().setAllGesturesEnabled(options.isGestureEnable());
				mMap.getUiSettings().setZoomControlsEnabled(options.isZoomControlEnabled());
				mMap.getUiSettings().setCompassEnabled(options.isCompassEnabled());
				mMap.getUiSettings().setMyLocationButtonEnabled(options.isMyLocationButtonEnabled());
				mMap.setPadding(mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingBottom);
				mMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
					@Override
					public void onCameraIdle() {
						if (mOnCameraChangeListener != null) {
							mOnCameraChangeListener.onCameraChangeFinish(createCameraPosition(mMap.getCameraPosition()));
						}
					}
				});
				mMap.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
					@Override
					public void onCameraMove() {
						if (mOnCameraChangeListener != null) {
							mOnCameraChangeListener.onCameraChange(createCameraPosition(mMap.getCameraPosition()));
						}
					}
				});
				if (mOnMapCreatedListener != null) {
					mOnMapCreatedListener.onMapCreated();
				}
				mMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
					@Override
					public void onMapLoaded() {
						mMapLoaded = true;
					}
				});
			}
		});
	}

	@Override
	public void setOnCameraChangeListener(OnCameraChangeListener listener) {
		mOnCameraChangeListener = listener;
	}

	@Override
	public void setOnMapCreatedListener(OnMapCreatedListener listener) {
		mOnMapCreatedListener = listener;
	}

	@Override
	public void setMapPadding(int left, int top, int right, int bottom) {
		mPaddingLeft = left;
		mPaddingTop = top;
		mPaddingRight = right;
		mPaddingBottom = bottom;
		if (mMap != null) {
			mMap.setPadding(left, top, right, bottom);
		}
	}

	/**
	 * The Google map view in a fragment of the screens' support library, which passes it the
	 * fragment's life cycle.
	 */
	public static class GoogleMapFragment extends Fragment {

		private MapView mMapView;
		private OnMapReadyCallback mCallback;

		void getMapAsync(OnMapReadyCallback callback) {
			mCallback = callback;
			if (mMapView != null) {
				mMapView.getMapAsync(callback);
			}
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			mMapView = new MapView(inflater.getContext());
			mMapView.onCreate(savedInstanceState);
			if (mCallback != null) {
				mMapView.getMapAsync(mCallback);
			}
			return mMapView;
		}

		@Override
		public void onStart() {
			super.onStart();
			mMapView.onStart();
		}

		@Override
		public void onResume() {
			super.onResume();
			mMapView.onResume();
		}

		@Override
		public void onPause() {
			mMapView.onPause();
			super.onPause();
		}

		@Override
		public void onStop() {
			mMapView.onStop();
			super.onStop();
		}

		@Override
		public void onDestroyView() {
			mMapView.onDestroy();
			mMapView = null;
			super.onDestroyView();
		}

		@Override
		public void onLowMemory() {
			super.onLowMemory();
			if (mMapView != null) {
				mMapView.onLowMemory();
			}
		}
	}
}
