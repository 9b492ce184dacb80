package com.sec.android.automotive.drivelink.framework.iface.data;

import com.sec.android.automotive.drivelink.framework.manager.content.location.DLLocationImp;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLPlaceONBuddyStatusType;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLLocationType;

/**
 * Common base for location entries (my places, shared, group, schedule, searched). Subclasses
 * reuse the title and description under their own names.
 */
public abstract class DLLocationItem extends DLObject {

	private static final long serialVersionUID = 1L;

	private DLLocationType mLocationType = DLLocationType.UNKNOWN;
	private String mLocationTitle = null;
	private String mLocationDescription = null;
	private DLLocation mLocation = null;
	private DLContact mContact = null;
	private String mPhoneNumber = null;
	private DLPlaceONBuddyStatusType mStatus = DLPlaceONBuddyStatusType.NOT_RESPONSED;

	public DLLocationItem() {
		mPhoneNumber = "";
		mLocation = new DLLocationImp();
	}

	public DLLocationItem(DLLocationType locationType) {
		mLocationType = locationType;
		mLocationTitle = "";
		mLocationDescription = "";
		mLocation = new DLLocationImp();
	}

	public DLLocationType getLocationType() {
		return mLocationType;
	}

	public void setLocationType(DLLocationType locationType) {
		mLocationType = locationType;
	}

	public String getLocationTitle() {
		return mLocationTitle;
	}

	protected void setLocationTitle(String locationTitle) {
		mLocationTitle = locationTitle;
	}

	public String getLocationDescription() {
		return mLocationDescription;
	}

	protected void setLocationDescription(String locationDescription) {
		mLocationDescription = locationDescription;
	}

	public DLLocation getLocation() {
		return mLocation;
	}

	public void setLocation(DLLocation location) {
		mLocation = location;
	}

	public DLContact getContact() {
		return mContact;
	}

	public void setContact(DLContact contact) {
		mContact = contact;
	}

	public String getPhoneNumber() {
		return mPhoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		mPhoneNumber = phoneNumber;
	}

	/**
	 * The answer of the person behind this item to a location sharing (PlaceON buddies).
	 */
	public DLPlaceONBuddyStatusType getStatus() {
		return mStatus;
	}

	public void setStatus(DLPlaceONBuddyStatusType status) {
		mStatus = status;
	}
}
