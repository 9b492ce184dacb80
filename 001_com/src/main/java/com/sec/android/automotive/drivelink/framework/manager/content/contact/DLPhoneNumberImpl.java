/*
 * Holds one phone number with an integer type and two flags. One flag says whether it is the
 * user's own number and is set through setIsMyPhoneNumber; the other says whether it matches a
 * main number and is set only by checkIsMainPhoneNumber. Both flags start false.
 */
package com.sec.android.automotive.drivelink.framework.manager.content.contact;

import android.telephony.PhoneNumberUtils;

import com.sec.android.automotive.drivelink.framework.iface.data.DLPhoneNumber;

public class DLPhoneNumberImpl extends DLPhoneNumber {

	private static final long serialVersionUID = 4007518453476080908L;
	private int mType = 0;
	private String mPhoneNumber = null;
	private boolean mIsMyPhoneNumber = false;
	private boolean mIsMainPhoneNumber = false;
	
	public DLPhoneNumberImpl(int type, String phoneNumber){
		mType = type;
		mPhoneNumber = phoneNumber;
	}

	@Override
	public int getPhoneType() {
		return mType;
	}

	@Override
	public String getPhoneNumber() {
		return mPhoneNumber;
	}

	@Override
	public boolean isMyPhoneNumber() {
		return mIsMyPhoneNumber;
	}
	
	public void setIsMyPhoneNumber(boolean flag) {
		mIsMyPhoneNumber = flag;
	}

	/**
	 * Only ever sets the flag to true, so a later non-matching call leaves an earlier true in
	 * place. Nothing happens if either number is null. Formatting is ignored, so "+1 555-0100" and
	 * "+15550100" match.
	 */
	public void checkIsMainPhoneNumber(String mainPhoneNumber){
		if(mainPhoneNumber != null && mPhoneNumber != null){
			//Compare the stripped and reversed forms of both numbers
			String phoneNumber_1 = PhoneNumberUtils.getStrippedReversed(mainPhoneNumber);
			String phoneNumber_2 = PhoneNumberUtils.getStrippedReversed(mPhoneNumber);
			if (phoneNumber_1!= null && phoneNumber_1.equalsIgnoreCase(phoneNumber_2)){
				mIsMainPhoneNumber = true;
			}
		}
	}

	@Override
	public boolean isMainPhoneNumber() {
		return mIsMainPhoneNumber;
	}

}
