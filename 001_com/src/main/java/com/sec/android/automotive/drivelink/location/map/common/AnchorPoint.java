package com.sec.android.automotive.drivelink.location.map.common;

/**
 * The point of a marker's icon that sits on the marker's position, as fractions of the icon's
 * width (x) and height (y): (0.5, 1) is the middle of the bottom edge.
 */
public class AnchorPoint {

	private final float x;
	private final float y;

	public AnchorPoint(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}
}
