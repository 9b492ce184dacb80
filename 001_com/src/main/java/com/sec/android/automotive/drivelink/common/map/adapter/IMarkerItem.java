package com.sec.android.automotive.drivelink.common.map.adapter;

/**
 * Handle to a map marker which is rendered on a map.
 */
public interface IMarkerItem {
}
