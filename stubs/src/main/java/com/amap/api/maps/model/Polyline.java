/*
 * Stand-in for the AMap SDK's Polyline: a line on an in-memory map.
 */
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public class Polyline {
    private static int sNextId;

    private final List<Polyline> mOwner;
    private final String mId;
    private List<LatLng> mPoints;
    private float mWidth;
    private int mColor;
    private boolean mVisible = true;

    public Polyline(List<Polyline> owner, PolylineOptions options) {
        mOwner = owner;
        mId = "pl" + (sNextId++);
        mPoints = new ArrayList<>(options.getPoints());
        mWidth = options.mWidth;
        mColor = options.mColor;
    }

    public String getId() {
        return mId;
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(mPoints);
    }

    public void setPoints(List<LatLng> points) {
        mPoints = new ArrayList<>(points);
    }

    public float getWidth() {
        return mWidth;
    }

    public void setWidth(float width) {
        mWidth = width;
    }

    public int getColor() {
        return mColor;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
    }

    public void remove() {
        mOwner.remove(this);
    }
}
