package com.sec.android.automotive.drivelink.backend.data;

import android.graphics.Bitmap;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * A contact as the backend caches it: id (-1 when the number belongs to no contact), display
 * name, numbers, addresses, favourite flag, storage location ("SIM" for a SIM contact), photo.
 */
public class DLContact {
	private int mContactId = -1;
	private String mDisplayName = null;
	private List<DLPhoneNumber> mPhoneNumber = new ArrayList<DLPhoneNumber>();
	private List<DLAddress> mAddresses = new ArrayList<DLAddress>();
	private boolean mIsFavorite = false;
	private String mContactLocation = "";
	private Bitmap mImage = null;
	private Uri mPhotoUri = null;

	public DLContact() {
	}

	public DLContact(int contactId, String displayName) {
		mContactId = contactId;
		mDisplayName = displayName;
	}

	public DLContact(int contactId, String displayName, List<DLPhoneNumber> phoneNumbers) {
		mContactId = contactId;
		mDisplayName = displayName;
		mPhoneNumber = phoneNumbers;
	}

	public int getmContactId() {
		return mContactId;
	}

	public void setmContactId(int contactId) {
		mContactId = contactId;
	}

	public String getmDisplayName() {
		return mDisplayName;
	}

	public void setmDisplayName(String displayName) {
		mDisplayName = displayName;
	}

	public List<DLPhoneNumber> getPhoneNumbers() {
		return mPhoneNumber;
	}

	public void setmPhoneNumber(List<DLPhoneNumber> phoneNumbers) {
		mPhoneNumber = phoneNumbers;
	}

	public void addPhoneNumber(DLPhoneNumber phoneNumber) {
		mPhoneNumber.add(phoneNumber);
	}

	public List<DLAddress> getAddresses() {
		return mAddresses;
	}

	public void addAddresses(DLAddress address) {
		mAddresses.add(address);
	}

	public void setDLContact(int contactId, String displayName, Bitmap image) {
		mContactId = contactId;
		mDisplayName = displayName;
		mImage = image;
	}

	public boolean isFavorite() {
		return mIsFavorite;
	}

	public void setFavorite(boolean isFavorite) {
		mIsFavorite = isFavorite;
	}

	public String getContactLocation() {
		return mContactLocation;
	}

	public void setContactLocation(String contactLocation) {
		mContactLocation = contactLocation;
	}

	public Bitmap getImage() {
		return mImage;
	}

	public void setImage(Bitmap image) {
		mImage = image;
	}

	public Uri getPhotoUri() {
		return mPhotoUri;
	}

	public void setPhotoUri(Uri photoUri) {
		mPhotoUri = photoUri;
	}
}
