/*
 * Wraps a Google Maps Marker as an IMarkerItem and caches its position as a Point when
 * constructed. Equality and hashing follow the wrapped Marker alone, so wrappers are matched by
 * the marker they hold.
 */
package com.sec.android.automotive.drivelink.common.map.adapted.googlemaps;

import com.google.android.gms.maps.model.Marker;
import com.sec.android.automotive.drivelink.common.map.adapter.IMarkerItem;
import com.sec.android.automotive.drivelink.common.map.adapter.model.Point;

class GoogleMarker implements IMarkerItem {
    private Marker mMarker;
    private Point mPoint;

    public GoogleMarker(Marker marker) {
        // Both the marker and its position must be non-null, otherwise IllegalArgumentException is
        // thrown.
        if(marker == null || marker.getPosition() == null) {
            throw new IllegalArgumentException();
        }
        
        mMarker = marker;
        // The Point is a snapshot; it is not refreshed if the marker later moves.
        mPoint = new Point(mMarker.getPosition().latitude, 
                mMarker.getPosition().longitude);
    }
    

    @Override
    public Point getPoint() {
        return mPoint;
    }

    public Marker getMarker() {
        return mMarker;
    }
    
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Only the marker feeds the hash and equality; the cached Point is ignored, so two
        // wrappers of one marker are equal.
        result = prime * result + ((mMarker == null) ? 0 : mMarker.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // getClass is used rather than instanceof, so a subclass instance never equals a
        // GoogleMarker.
        if (getClass() != obj.getClass())
            return false;
        GoogleMarker other = (GoogleMarker) obj;
        if (mMarker == null) {
            if (other.mMarker != null)
                return false;
        } else if (!mMarker.equals(other.mMarker))
            return false;
        return true;
    }


    
}
