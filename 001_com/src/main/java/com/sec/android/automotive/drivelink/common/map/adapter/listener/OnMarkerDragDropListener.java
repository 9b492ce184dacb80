/*
 * Drag callbacks for start, movement and end, each given the dragged marker's handle.
 */
package com.sec.android.automotive.drivelink.common.map.adapter.listener;

import com.sec.android.automotive.drivelink.common.map.adapter.IMarkerItem;

public interface OnMarkerDragDropListener {

    void onMarkerDragStart(IMarkerItem marker);

    void onMarkerDrag(IMarkerItem marker);

    void onMarkerDragEnd(IMarkerItem marker);
}
