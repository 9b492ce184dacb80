package com.sec.android.automotive.drivelink.backend.data;

import android.provider.ContactsContract;

/**
 * One number of a contact: its line type (a ContactsContract phone type), the number, the custom
 * label of a TYPE_CUSTOM line, and whether it is the contact's primary number.
 */
public class DLPhoneNumber {
	private int mLineType = ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE;
	private String mPhoneNumber = null;
	private String mLabel = null;
	private boolean mIsPrimary = false;

	public DLPhoneNumber() {
	}

	public DLPhoneNumber(int lineType, String phoneNumber) {
		mLineType = lineType;
		mPhoneNumber = phoneNumber;
	}

	/**
	 * Maps a spoken or written type name, such as "mobile", "Home" or "work fax", to its
	 * ContactsContract phone type; anything else is TYPE_OTHER.
	 */
	public static int getPhoneType(String phoneType) {
		if (phoneType == null) {
			return ContactsContract.CommonDataKinds.Phone.TYPE_OTHER;
		}
		String type = phoneType.trim().toLowerCase();
		if (type.contains("mobile") || type.contains("cell")) {
			return ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE;
		} else if (type.contains("fax") && type.contains("work")) {
			return ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK;
		} else if (type.contains("fax")) {
			return ContactsContract.CommonDataKinds.Phone.TYPE_FAX_HOME;
		} else if (type.contains("home")) {
			return ContactsContract.CommonDataKinds.Phone.TYPE_HOME;
		} else if (type.contains("work") || type.contains("office")) {
			return ContactsContract.CommonDataKinds.Phone.TYPE_WORK;
		} else if (type.contains("pager")) {
			return ContactsContract.CommonDataKinds.Phone.TYPE_PAGER;
		} else if (type.contains("main")) {
			return ContactsContract.CommonDataKinds.Phone.TYPE_MAIN;
		}
		return ContactsContract.CommonDataKinds.Phone.TYPE_OTHER;
	}

	public int getLineType() {
		return mLineType;
	}

	public void setLineType(int lineType) {
		mLineType = lineType;
	}

	public String getPhoneNumber() {
		return mPhoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		mPhoneNumber = phoneNumber;
	}

	public String getLabel() {
		return mLabel;
	}

	public void setLabel(String label) {
		mLabel = label;
	}

	public boolean getIsPrimary() {
		return mIsPrimary;
	}

	public void setIsPrimary(boolean isPrimary) {
		mIsPrimary = isPrimary;
	}

	/**
	 * The English name of the line type ("Mobile", "Home", ...), or the custom label for a
	 * TYPE_CUSTOM line.
	 */
	public String getphoneTypeName() {
		if (mLineType == ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM && mLabel != null) {
			return mLabel;
		}
		switch (mLineType) {
		case ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE:
			return "Mobile";
		case ContactsContract.CommonDataKinds.Phone.TYPE_HOME:
			return "Home";
		case ContactsContract.CommonDataKinds.Phone.TYPE_WORK:
			return "Work";
		case ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK:
			return "Work fax";
		case ContactsContract.CommonDataKinds.Phone.TYPE_FAX_HOME:
			return "Home fax";
		case ContactsContract.CommonDataKinds.Phone.TYPE_PAGER:
			return "Pager";
		case ContactsContract.CommonDataKinds.Phone.TYPE_MAIN:
			return "Main";
		default:
			return "Other";
		}
	}
}
