/*
 * Callback for marker clicks that returns a boolean to its caller.
 */
package com.sec.android.automotive.drivelink.common.map.adapter.listener;

import com.sec.android.automotive.drivelink.common.map.adapter.IMarkerItem;

public interface OnMarkerClickListener {

    boolean onMarkerClick(IMarkerItem marker);
}
