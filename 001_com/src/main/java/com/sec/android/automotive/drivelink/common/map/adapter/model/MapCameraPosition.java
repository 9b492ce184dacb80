package com.sec.android.automotive.drivelink.common.map.adapter.model;

/**
 * Where a map's camera looks: the centre point, zoom, tilt and bearing.
 */
public class MapCameraPosition {

    private Point point;
    private float zoom;
    private float tilt;
    private float bearing;

    public Point getPoint() {
        return point;
    }

    public void setPoint(Point point) {
        this.point = point;
    }

    public float getZoom() {
        return zoom;
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    public float getTilt() {
        return tilt;
    }

    public void setTilt(float tilt) {
        this.tilt = tilt;
    }

    public float getBearing() {
        return bearing;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }
}
