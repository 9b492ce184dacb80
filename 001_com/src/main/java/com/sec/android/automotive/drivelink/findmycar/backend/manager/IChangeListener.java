/*
 * Single boolean callback; FindMyCarManager passes whether any parked data exists.
 */
package com.sec.android.automotive.drivelink.findmycar.backend.manager;

public interface IChangeListener {
	public void onChange(boolean isParkedLocationExists);
}
