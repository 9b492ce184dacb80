package com.sec.android.automotive.drivelink.backend.data;

import java.util.ArrayList;
import java.util.Date;

/**
 * The answer to a spoken weather question: current conditions, the forecast days and the text the
 * voice answers with.
 */
public class DLWeather {
	private String mAction;
	private String mDataType;
	private String mPlaceName;
	private String mTemperature;
	private String mDayConditions;
	private String mHumidity;
	private String mWindSpeedMode;
	private String mWindSpeed;
	private Date mDateTime;
	private String mMaxTemperature;
	private String mMinTemperature;
	private ArrayList<DLDayNightTime> mDayTime;
	private String mTemperatureMode;
	private String mRainChance;
	private String mMobileLink;
	private String mProviderCode;
	private boolean mIsDayTime;
	private String mIndex;
	private String mResponseTTS = null;

	public DLWeather(String action, String dataType, String placeName, String temperature, String dayConditions,
			String humidity, String windSpeedMode, String windSpeed, Date dateTime, String maxTemperature,
			String minTemperature, ArrayList<DLDayNightTime> dayTime, String temperatureMode, String rainChance,
			String mobileLink, String providerCode, boolean isDayTime, String index) {
		mAction = action;
		mDataType = dataType;
		mPlaceName = placeName;
		mTemperature = temperature;
		mDayConditions = dayConditions;
		mHumidity = humidity;
		mWindSpeedMode = windSpeedMode;
		mWindSpeed = windSpeed;
		mDateTime = dateTime;
		mMaxTemperature = maxTemperature;
		mMinTemperature = minTemperature;
		mDayTime = dayTime;
		mTemperatureMode = temperatureMode;
		mRainChance = rainChance;
		mMobileLink = mobileLink;
		mProviderCode = providerCode;
		mIsDayTime = isDayTime;
		mIndex = index;
	}

	public String getPlaceName() {
		return mPlaceName;
	}

	public String getTemperature() {
		return mTemperature;
	}

	public String getResponseTTS() {
		return mResponseTTS;
	}

	public void setResponseTTS(String responseTTS) {
		mResponseTTS = responseTTS;
	}
}
