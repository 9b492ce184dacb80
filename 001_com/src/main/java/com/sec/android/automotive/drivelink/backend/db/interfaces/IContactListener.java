/*
 * Callback receiving a list of contacts, with no activity check.
 */
package com.sec.android.automotive.drivelink.backend.db.interfaces;

import com.sec.android.automotive.drivelink.backend.data.DLContact;

import java.util.List;

public interface IContactListener {
	public void onContactsReceived(List<DLContact> array);
}
