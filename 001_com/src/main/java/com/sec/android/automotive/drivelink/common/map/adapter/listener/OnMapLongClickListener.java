/*
 * Callback given the map Point where a long click landed.
 */
package com.sec.android.automotive.drivelink.common.map.adapter.listener;

import com.sec.android.automotive.drivelink.common.map.adapter.model.Point;

public interface OnMapLongClickListener {

    void onMapLongClick(Point point);
}
