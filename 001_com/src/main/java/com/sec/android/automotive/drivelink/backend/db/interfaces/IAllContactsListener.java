/*
 * Callback receiving all contacts grouped in lists under string keys; isActive reports whether the
 * listener is still active.
 */
package com.sec.android.automotive.drivelink.backend.db.interfaces;

import com.sec.android.automotive.drivelink.backend.data.DLContact;

import java.util.List;
import java.util.Map;

public interface IAllContactsListener {
	public boolean isActive();
	public void onContactsReceived(Map<String, List<DLContact>> map);
}
