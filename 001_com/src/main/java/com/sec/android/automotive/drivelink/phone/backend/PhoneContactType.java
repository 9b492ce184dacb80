package com.sec.android.automotive.drivelink.phone.backend;

/**
 * A phone number type: its code, the string resource of its label and the background drawable of
 * its call card.
 */
public class PhoneContactType {

	private int type;
	private int labelResId;
	private int backgroundResId;

	public PhoneContactType(int type, int labelResId, int backgroundResId) {
		this.type = type;
		this.labelResId = labelResId;
		this.backgroundResId = backgroundResId;
	}

	public int getType() {
		return type;
	}

	public int getLabelResId() {
		return labelResId;
	}

	public int getBackgroundResId() {
		return backgroundResId;
	}
}
