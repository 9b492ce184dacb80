/*
 * Holds the map state that every map back end shares: a center point, a zoom level, a list of
 * marker items, drag and cluster flags, the hosting fragment and two listener slots. Subclasses,
 * such as the adapters MapFactory returns, do the drawing through the abstract route,
 * zoom-control, compass and area methods, and they read this state through the getters. Markers
 * are matched by id, so updateIconMarkerItem and removeMarkerItem act on the stored item whose id
 * equals the argument's. getmMarkes returns the live list, not a copy, so changes made through it
 * show up here.
 */
package com.sec.android.automotive.drivelink.location.map;

import android.graphics.Bitmap;
import android.support.v4.app.Fragment;

import com.sec.android.automotive.drivelink.framework.iface.data.DLLocation;
import com.sec.android.automotive.drivelink.location.map.common.LocationMarkerItem;
import com.sec.android.automotive.drivelink.location.map.common.LocationPoint;
import com.sec.android.automotive.drivelink.location.map.view.ILocationMap;
import com.sec.android.automotive.drivelink.location.model.IGraphicRoute;

import java.util.ArrayList;
import java.util.List;

public abstract class LocationMap implements ILocationMap {
	/**
	 * Separate from mZoomLevel. Only subclasses can write it, and getZoomCameraCurrent reports it,
	 * so it stays 0 until a subclass sets it.
	 */
	protected float											zoomCameraCurrent;

	/**
	 * Starts at 0,0, so getLocationPoint never returns null. Every setter replaces the object
	 * instead of changing it.
	 */
	private LocationPoint									mLocationPoint	= new LocationPoint(0.0d, 0.0d);
	/**
	 * The list is final, so clearMarkers empties it in place and a reference taken from getmMarkes
	 * stays valid. add accepts duplicates, and remove takes out only the first item equal to the
	 * argument.
	 */
	private final ArrayList<LocationMarkerItem>				mMarkes			= new ArrayList<LocationMarkerItem>();
	private float											mZoomLevel		= 0;
	private boolean											mFragmentLoaded	= false;
	private boolean											mIsDraggable	= false;
	private boolean											mIsCluster		= false;

	private OnMapCreatedListener							mapCompletedListener	= null;
	private OnMarkerDragDropListener						mapDragDropListener		= null;

	private Fragment										mMapFragment			= null;

	public LocationPoint getLocationPoint() {
		return this.mLocationPoint;
	}

	@Override
	public void setLocationPoint(double lat, double lon) {
		this.mLocationPoint = new LocationPoint(lat, lon);
	}

	@Override
	public void addMarkerItem(LocationMarkerItem marker) {
		this.mMarkes.add(marker);
	}

	/**
	 * indexOf finds the stored item through LocationMarkerItem.equals, which compares ids only.
	 * The icon is then set on that stored item.
	 */
	public void updateIconMarkerItem(LocationMarkerItem marker,Bitmap icon) {
		if(mMarkes!=null){
			int index = mMarkes.indexOf(marker);
			// the marker may not be in the list
			if(index < 0) {
				return;
			}
			LocationMarkerItem markerItem =mMarkes.get(index);
			if(markerItem !=null) {
				markerItem.setIcon(icon);
			}
		}
	}

	public ArrayList<LocationMarkerItem> getmMarkes() {
		return mMarkes;
	}

	@Override
	public void removeMarkerItem(LocationMarkerItem marker) {
		this.mMarkes.remove(marker);
	}

	public float getZoomLevel() {
		return this.mZoomLevel;
	}

	@Override
	public void setZoomLevel(float zoomLevel) {
		this.mZoomLevel = zoomLevel;
	}



	/**
	 * Replaces both the zoom level and the center point in one call.
	 */
	public void setZoomLevel(float zoomLevel, double lat, double lon, int areaIndex) {
		this.mZoomLevel = zoomLevel;
		this.mLocationPoint = new LocationPoint(lat, lon);
	}

	/**
	 * Despite the name, this changes only the center point and leaves mZoomLevel as it is.
	 */
	public void setZoomLevel(double lat, double lon) {
		this.mLocationPoint = new LocationPoint(lat, lon);
	}

	@Override
	public Fragment getMapFragment() {
		return this.mMapFragment;
	}

	protected void setMapFragment(Fragment fragment) {
		this.mMapFragment = fragment;
	}

	public boolean isDraggable() {
		return this.mIsDraggable;
	}

	public boolean isCluster() {
		return this.mIsCluster;
	}

	public void setIsDraggable(boolean isdraggable) {
		this.mIsDraggable = isdraggable;
	}

	/**
	 * Reports the flag set through setFragmentLoaded. This class never sets it itself, so it stays
	 * false until that call.
	 */
	protected boolean fragmentLoaded() {
		return this.mFragmentLoaded;
	}

	public void setFragmentLoaded( boolean loaded ) {
		this.mFragmentLoaded = loaded;
	}

	public void setMapCompletedListener( OnMapCreatedListener onMapCreatedListener ) {
		this.mapCompletedListener = onMapCreatedListener;
	}

	public OnMapCreatedListener getMapCompletedListener() {
		return this.mapCompletedListener;
	}

	public void setDragAndDropListener( OnMarkerDragDropListener listener ) {
		this.mapDragDropListener = listener;
	}

	public OnMarkerDragDropListener getDragDropListener() {
		return this.mapDragDropListener;
	}

	/**
	 * Empties the same list object, so any list obtained earlier from getmMarkes also becomes
	 * empty.
	 */
	public void clearMarkers() {
		mMarkes.clear();
	}

	public float getZoomCameraCurrent() {
		return this.zoomCameraCurrent;
	}

	public abstract void drawRoute( List<DLLocation> route );

	public abstract IGraphicRoute createUpdateableRoute( int information );

	public abstract void setZoomControlsEnabled( boolean isEnable );

	public abstract void setCompassEnabled( boolean isEnable );

	public abstract void zoomToArea(DLLocation dlLocation1, DLLocation dlLocation2, int viewDim );


	/**
	 * Listener kept in mapCompletedListener. This class never calls onMapCreated, so the call must
	 * come from a subclass.
	 */
	public interface OnMapCreatedListener {
		public void onMapCreated();
	}

	/**
	 * Drag callbacks kept in mapDragDropListener. As with the creation listener, only subclasses
	 * can call them.
	 */
	public interface OnMarkerDragDropListener {
		public void onMarkerDragEnd( LocationMarkerItem marker );

		public void onDrag( LocationMarkerItem marker );
	}

}
