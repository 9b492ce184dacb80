package com.sec.android.automotive.drivelink.backend.data;

import com.sec.android.automotive.drivelink.location.backend.data.Location;

import java.io.Serializable;

/**
 * One location sharing (a ticket): who sends it to whom, when it started and expires, the
 * destination with its ETA, and the sender's current location.
 */
public class DLGlympse implements Serializable {
	private String mGlympseId = null;
	private long mStartTime = 0;
	private long mExpireTime = 0;
	private int mDuration = 0;
	private long mEta = 0;
	private long mEtaTimeStamp = 0;
	private Location mDestination = null;
	private Location mCurrentLocation = null;
	private String mSenderContact = null;
	private String mReceiverContact = null;
	private long mTimeofNotification = 0;
	private boolean mIsActive = false;
	private boolean mIsSender = false;

	public String getGlympseId() {
		return mGlympseId;
	}

	public void setGlympseId(String value) {
		mGlympseId = value;
	}

	public long getStartTime() {
		return mStartTime;
	}

	public void setStartTime(long value) {
		mStartTime = value;
	}

	public long getExpireTime() {
		return mExpireTime;
	}

	public void setExpireTime(long value) {
		mExpireTime = value;
	}

	public int getDuration() {
		return mDuration;
	}

	public void setDuration(int value) {
		mDuration = value;
	}

	public long getEta() {
		return mEta;
	}

	public void setEta(long value) {
		mEta = value;
	}

	public long getEtaTimeStamp() {
		return mEtaTimeStamp;
	}

	public void setEtaTimeStamp(long value) {
		mEtaTimeStamp = value;
	}

	public Location getDestination() {
		return mDestination;
	}

	public void setDestination(Location value) {
		mDestination = value;
	}

	public Location getCurrentLocation() {
		return mCurrentLocation;
	}

	public void setCurrentLocation(Location value) {
		mCurrentLocation = value;
	}

	public String getSenderContact() {
		return mSenderContact;
	}

	public void setSenderContact(String value) {
		mSenderContact = value;
	}

	public String getReceiverContact() {
		return mReceiverContact;
	}

	public void setReceiverContact(String value) {
		mReceiverContact = value;
	}

	public long getTimeofNotification() {
		return mTimeofNotification;
	}

	public void setTimeofNotification(long value) {
		mTimeofNotification = value;
	}

	public boolean isActive() {
		return mIsActive;
	}

	public void setIsActive(boolean value) {
		mIsActive = value;
	}

	public boolean isSender() {
		return mIsSender;
	}

	public void setIsSender(boolean value) {
		mIsSender = value;
	}
}
