package com.sec.android.automotive.drivelink.common.map.adapter;

import com.sec.android.automotive.drivelink.common.map.adapter.model.Point;

import java.util.List;

/**
 * Provides support for Polyline
 */
public interface IPolyline {

    /**
     * Returns the identifier of this polyline. Color values are ints like android.graphics.Color
     * constants, since MapPolylineOptions defaults to Color.BLACK.
     */
    public String getId();

    /**
     * Removes polyline from map
     */
    public void remove();

    /**
     * Returns list of points defining polyline
     */
    public List<Point> getPoints();

    /*
     * Updates polyline to match list of points provided
     */
    public void setPoints(List<Point> points);

    /**
     * Returns color of polyline in int
     */
    public int getColor();

    /*
     * Set color of polyline to new color code
     */
    public void setColor(int color);

    /**
     * Returns width of polyline
     */
    public float getWidth();

    /*
     * Set width of polyline to new value
     */
    public void setWidth(float width);

}
