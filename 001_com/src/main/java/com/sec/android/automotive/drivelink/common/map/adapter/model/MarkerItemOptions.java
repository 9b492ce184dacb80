/*
 * Mutable holder of marker settings: anchor coordinates, icon bitmap, position, title, snippet,
 * and the draggable and add-anchor flags, each read back through its getter.
 */
package com.sec.android.automotive.drivelink.common.map.adapter.model;

import android.graphics.Bitmap;

public class MarkerItemOptions {

	private float mXAnchor = 0;
	private float mYAnchor = 0;
	private Bitmap mIcon;
	private Point mPoint;
	private boolean mDraggable = false;
	/**
	 * Unlike the draggable flag, this defaults to true, so it stays on unless setAddAnchor(false)
	 * is called.
	 */
	private boolean mAddAnchor = true;
	private String mTitle;
	private String mSnippet;
	
	/**
	 * Both anchor coordinates are set together, and neither is range-checked.
	 */
	public void setAnchor(float x, float y) {
		mXAnchor = x;
		mYAnchor = y;
	}
	public float getAnchorX() {
		return mXAnchor;
	}
	public float getAnchorY() {
		return mYAnchor;
	}
	public Bitmap getIcon() {
		return mIcon;
	}
	public void setIcon(Bitmap icon) {
		mIcon = icon;
	}
	public Point getPoint() {
		return mPoint;
	}
	public void setPoint(Point point) {
		mPoint = point;
	}
	public boolean isDraggable() {
		return mDraggable;
	}
	public void setDraggable(boolean draggable) {
		this.mDraggable = draggable;
	}
	public void setAddAnchor(boolean addAnchor) {
		mAddAnchor = addAnchor;
	}
	public boolean isAddAnchor() {
		return mAddAnchor;
	}
	public String getTitle() {
		return mTitle;
	}
	public String getSnippet() {
		return mSnippet;
	}
}
