package com.sec.android.automotive.drivelink.settings.listener;

/**
 * Marker interface with no methods, so implementing it adds no callbacks.
 */
public interface OnListRowItemClick {
}
