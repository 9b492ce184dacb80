/*
 * Holds one call-history row: the constructor stores both enum types, the name, the number, the
 * duration text and the date, and each getter returns its field unchanged, with no setters.
 * CalllogDataHandler.getCalllogList builds one per cursor row, so the enums may be UNKNOWN and the
 * strings may be null when the columns are empty.
 */
package com.sec.android.automotive.drivelink.framework.manager.content.calllog;

import com.sec.android.automotive.drivelink.framework.iface.data.DLCallLog;

public class DLCallLogImpl extends DLCallLog {

	private CALLLOG_TYPE mCallLogType = CALLLOG_TYPE.UNKNOWN;
	private LOG_TYPE 	 mLogType = LOG_TYPE.UNKNOWN;
	private String mName = null;
	private String mPhoneNumber = null;
	private String mDuration = null;
	private long mDate = 0;
	
	
	public DLCallLogImpl(CALLLOG_TYPE calllog_type, LOG_TYPE log_type, String name, String phoneNumber, String duration, long date) {
		
		
		this.mCallLogType = calllog_type;
		this.mLogType = log_type;
		this.mName = name;
		this.mPhoneNumber = phoneNumber;
		this.mDuration = duration;
		this.mDate = date;
	}
	
	@Override
	public CALLLOG_TYPE getType() {
		return mCallLogType;
	}
	
	
	@Override
	public LOG_TYPE getLogType()	{
		return this.mLogType;
	}

	@Override
	public String getName() {
		return mName;
	}

	@Override
	public String getPhoneNumber() {
		return mPhoneNumber;
	}

	@Override
	public String getDuration() {
		return mDuration;
	}

	@Override
	public long getDate() {
		return mDate;
	}

}
