/*
 * Gathers the points, color and width for a polyline before it is built, using setters that each
 * return this same object so calls can be chained. A new instance has no points, is black and is
 * 10 wide.
 */
package com.sec.android.automotive.drivelink.common.map.adapter.model;

import android.graphics.Color;

import com.sec.android.automotive.drivelink.utils.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Map agnostic model for creation of Polyline object
 */
public class MapPolylineOptions {
    private final static String TAG = MapPolylineOptions.class.getSimpleName();

    private List<Point> mPointList;
    int mColor;
    float mWidth;

    public MapPolylineOptions() {
        mPointList = new ArrayList<Point>();
        mColor = Color.BLACK;
        mWidth = 10;
    }

    public MapPolylineOptions add(Point point) {
        // A null point is logged and skipped, so the list never holds null and the chained call
        // still returns this.
        if (point == null) {
            Log.d(TAG, "point is null. Nothing to add.");
        } else {
            mPointList.add(point);
        }
        return this;
    }

    public List<Point> getPoints() {
        // Hands back the list itself, so a caller's changes to it change these options too.
        return mPointList;
    }

    public MapPolylineOptions color(int color) {
        mColor = color;
        return this;
    }

    public int getColor() {
        return mColor;
    }

    public MapPolylineOptions width(float width){
        mWidth = width;
        return this;
    }

    public float getWidth() {
        return mWidth;
    }
}
