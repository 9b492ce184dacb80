package com.sec.android.automotive.drivelink.common.map.adapter;

import com.sec.android.automotive.drivelink.common.map.adapter.model.Point;

/**
 * Handle to a map marker which is rendered on a map.
 */
public interface IMarkerItem {

    /** Where the marker stood when it was added. */
    Point getPoint();
}
