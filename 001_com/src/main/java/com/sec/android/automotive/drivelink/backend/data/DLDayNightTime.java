package com.sec.android.automotive.drivelink.backend.data;

import java.util.Date;

/**
 * One day of a spoken weather forecast.
 */
public class DLDayNightTime {
	private String mDayName;
	private int mDayHigh;
	private int mDayLow;
	private Date mDate;
	private String mProviderDayCode;
	private String mMobileLink;
	private String mIndex;

	public DLDayNightTime(String dayName, int dayHigh, int dayLow, Date date, String providerDayCode,
			String mobileLink, String index) {
		mDayName = dayName;
		mDayHigh = dayHigh;
		mDayLow = dayLow;
		mDate = date;
		mProviderDayCode = providerDayCode;
		mMobileLink = mobileLink;
		mIndex = index;
	}
}
