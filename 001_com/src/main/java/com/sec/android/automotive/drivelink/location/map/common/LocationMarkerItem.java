/*
 * Describes one map marker: a position, a drawable resource id or bitmap icon, an anchor, and text
 * fields. Its identity is an id drawn from a static counter. Each constructor takes the next id,
 * and equals and hashCode use only that id, so list lookups in LocationMap match markers by id,
 * not by position or content.
 */
package com.sec.android.automotive.drivelink.location.map.common;

import android.graphics.Bitmap;

public class LocationMarkerItem {

	/**
	 * Shared by all instances: the first marker created in the process gets id 0, the next gets 1,
	 * and so on.
	 */
	private static int SEQUENCE = 0;

	private LocationPoint mPosition;
	/**
	 * -1 means no resource id was given.
	 */
	private int mResourceId = -1;
	private Bitmap mIcon;
	/**
	 * Defaults to 0,0. setAnchor replaces the whole object.
	 */
	private AnchorPoint mAnchor = new AnchorPoint(0F, 0F);
	private String snippet = "";
	private String labelDescription = "";
	private final int id;

	/**
	 * Leaves mPosition null, so getLatitude and getLongitude throw NullPointerException until
	 * setPosition is called.
	 */
	public LocationMarkerItem() {
		id = generateId();
	}

	public LocationMarkerItem( double lat, double lon ) {
		id = generateId();
		this.mPosition = new LocationPoint(lat, lon );
	}


	public LocationMarkerItem( double lat, double lon, int resourceId ) {
		id = generateId();
		this.mPosition = new LocationPoint(lat, lon );
		this.mResourceId = resourceId;
	}



	public LocationMarkerItem( LocationPoint position, int resourceId ) {
		id = generateId();
		this.mPosition = position;
		this.mResourceId = resourceId;
	}

	public int getId() {
		return id;
	}

	public LocationPoint getPosition() {
		return this.mPosition;
	}

	public void setPosition( LocationPoint position ) {
		this.mPosition = position;
	}

	public double getLatitude() {
		return this.mPosition.getLatitude();
	}

	public double getLongitude() {
		return this.mPosition.getLongitude();
	}


	public int getResourceId() {
		return this.mResourceId;
	}

	public void setResourceId( int resourceId ) {
		this.mResourceId = resourceId;
	}

	public Bitmap getIcon() {
		return this.mIcon;
	}

	public void setIcon( Bitmap bitmap ) {
		this.mIcon = bitmap;
	}


	public AnchorPoint getAnchor() {
		return this.mAnchor;
	}

	public void setAnchor( float x, float y ) {
		this.mAnchor = new AnchorPoint(x, y);
	}

	public String getSnippet() {
		return this.snippet;
	}

	public void setSnippet(String snippet) {
		this.snippet = snippet;
	}

	private int generateId() {
		return SEQUENCE++;
	}
	
	public String getLabelDescription() {
		return this.labelDescription;
	}
	
	public void setLabelDescription( String labelName ) {
		this.labelDescription = labelName;
	}

	/**
	 * Two markers at the same coordinates are still unequal, because only ids are compared.
	 */
	@Override
	public boolean equals(Object o) {
		boolean result = false;
		if (o != null && o instanceof LocationMarkerItem) {
			result = id == ((LocationMarkerItem) o).id;
		}
		return result;
	}
	@Override
	public int hashCode() {
	    // Integer.hashCode returns the int value itself, so the hash is the id, which is
	    // consistent with equals.
	    return Integer.valueOf(id).hashCode();
	}
}
