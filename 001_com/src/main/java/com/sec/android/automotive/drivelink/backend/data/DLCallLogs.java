/*
 * Holds one call-log entry for the car-mode backend: number, display name, linked contact, date
 * and log type from the full constructor, plus SIM slot, line type, private-number flag and repeat
 * count set afterwards. The no-argument constructor leaves the field defaults in place. Entries
 * compare equal when number and log type match, so entries differing only in date, name or contact
 * count as the same.
 */
package com.sec.android.automotive.drivelink.backend.data;

public class DLCallLogs {
	private int mCallLogId = -1;
	private String mPhoneNumber = null;
	private String mDisplayName = null;
	private String mImageUri = null;
	private DLContact mContact = null;
	private long mDate = 0;
	private int mLogType = 5;
	private boolean isPreInCont;
	/**
	 * Starts at 1, so an entry stands for a single call until setmCount changes it.
	 */
	private int mCount = 1;
	private int mSimNum;
	private boolean mIsPrivateNumber;
    private int mLineType;


    public DLCallLogs(int id, String phone, String disp, DLContact contact, long date, int logType, boolean isPreInCont, String imgUri) {

		mCallLogId = id;
		mPhoneNumber = phone;
		mDisplayName = disp;
		mContact = contact;
		mDate = date;
		mLogType = logType;
		this.isPreInCont = isPreInCont;
		mImageUri = imgUri;
	}

	public DLCallLogs() {
	}

    public boolean isPrivateNumber(){
        return mIsPrivateNumber;
    }

    public void setIsPrivateNumber(boolean value){
        mIsPrivateNumber = value;
    }

	public String getNumber() {
		return mPhoneNumber;
	}

	public String getmDisplayName() {
		return mDisplayName;
	}

	/**
	 * The id of the caller's contact, or -1 for a number of no contact.
	 */
	public int getmContactId() {
		return (mContact != null) ? mContact.getmContactId() : -1;
	}

	public DLContact getContact()
	{
		return mContact;
	}

	public long getmDate()
	{
		return mDate;
	}

	public int getLogType()
	{
		return mLogType;
	}

	@Override
	public boolean equals(final Object obj) {
	if (obj instanceof DLCallLogs){
		final DLCallLogs other = (DLCallLogs) obj;
		// A null number matches only another null number; date, name and contact play no part in
		// equality.
		if ((mPhoneNumber == null ? other.getNumber() == null : mPhoneNumber.equals(other.getNumber())) && (mLogType == other.getLogType()) ) {
			return true;
		}
	}
	return false;
	}
	@Override
	public int hashCode() {
		// A constant keeps equal entries hashing alike, whatever fields equals compares.
		return 0;
	}

	public boolean isPreInCont() {
		return isPreInCont;
	}

	public int getSimNum() {
		return mSimNum;
	}

	public void setSimNum(int simNum) {
		mSimNum = simNum;
	}

	public int getmCount() {
		return mCount;
	}

	public void setmCount(int mCount) {
		this.mCount = mCount;
	}

	public int getLineType() {
		return this.mLineType;
	}

	public void setLineType(int lineType) {
		mLineType = lineType;
	}
}
