package com.sec.android.automotive.drivelink.backend.data;

import android.provider.ContactsContract;

/**
 * A postal address of a contact with its type (a ContactsContract StructuredPostal type).
 */
public class DLAddress {
	private int mAddressType = ContactsContract.CommonDataKinds.StructuredPostal.TYPE_OTHER;
	private String mFormattedAddress = null;

	/**
	 * Maps a type name such as "home" or "Work" to its StructuredPostal type; anything else,
	 * null included, is TYPE_OTHER.
	 */
	public int getAddressType(String addressType) {
		if (addressType != null) {
			String type = addressType.trim().toLowerCase();
			if (type.contains("home")) {
				return ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME;
			} else if (type.contains("work") || type.contains("office")) {
				return ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK;
			}
		}
		return ContactsContract.CommonDataKinds.StructuredPostal.TYPE_OTHER;
	}

	public void setAddressType(int addressType) {
		mAddressType = addressType;
	}

	public void setFormattedAddress(String formattedAddress) {
		mFormattedAddress = formattedAddress;
	}
}
