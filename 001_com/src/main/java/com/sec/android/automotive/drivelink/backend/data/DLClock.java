package com.sec.android.automotive.drivelink.backend.data;

/**
 * The answer to a spoken time or date question, as the recognizer delivers it (all text), with
 * the text the voice answers with.
 */
public class DLClock {
	private String mTime;
	private String mTime24;
	private String mCountry;
	private String mCity;
	private String mMonth;
	private String mMonthNum;
	private String mYear;
	private String mDayofWeek;
	private String mDayofMonth;
	private String mDay;
	private String mResponseTTS = null;

	public DLClock(String time, String time24, String country, String city, String month, String monthNum,
			String year, String dayofWeek, String dayofMonth, String day) {
		mTime = time;
		mTime24 = time24;
		mCountry = country;
		mCity = city;
		mMonth = month;
		mMonthNum = monthNum;
		mYear = year;
		mDayofWeek = dayofWeek;
		mDayofMonth = dayofMonth;
		mDay = day;
	}

	public String getTime() {
		return mTime;
	}

	public String getTime24() {
		return mTime24;
	}

	public String getCity() {
		return mCity;
	}

	public String getMonth() {
		return mMonth;
	}

	public String getYear() {
		return mYear;
	}

	public String getDayofWeek() {
		return mDayofWeek;
	}

	public String getDayofMonth() {
		return mDayofMonth;
	}

	public String getDay() {
		return mDay;
	}

	public String getResponseTTS() {
		return mResponseTTS;
	}

	public void setResponseTTS(String responseTTS) {
		mResponseTTS = responseTTS;
	}
}
