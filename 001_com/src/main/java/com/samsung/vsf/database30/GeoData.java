/*
 * Holds fourteen facts about one place, such as capital, population and coordinates, all as plain
 * strings. Each field is null until something sets it, and each setter stores its argument as
 * given, with no parsing or checks. Each getter returns the stored value unchanged. The fields
 * have package access, so code in the same package can also read or write them directly without
 * the accessors.
 */
package com.samsung.vsf.database30;

public class GeoData {

	String mAnswer;
	String mPlaceName;
	String mCapital;
	String mLanguages;
	String mArea;
	String mPopulation;
	String mCurrency;
	String mCode;
	String mCountry;
	String mTimezone;
	String mState;
	String mLatitude;
	String mLargestCity;
	String mLongitude;

	public void setAnswer(String answer) {
		this.mAnswer = answer;
	}

	public void setPlaceName(String placeName) {
		this.mPlaceName = placeName;
	}

	public void setCapital(String capital) {
		mCapital = capital;
	}

	public void setLanguages(String languages) {
		mLanguages = languages;
	}

	public void setArea(String area) {
		mArea = area;
	}

	public void setPopulation(String population) {
		mPopulation = population;
	}

	public void setCurrency(String currency) {
		mCurrency = currency;
	}

	public void setCode(String code) {
		mCode = code;
	}

	public void setCountry(String country) {
		mCountry = country;
	}

	public void setTimezone(String timezone) {
		mTimezone = timezone;
	}

	public void setState(String state) {
		mState = state;
	}

	/**
	 * Latitude and longitude stay strings, so a caller that needs numbers must parse them itself
	 * and handle a null or non-numeric value.
	 */
	public void setLatitude(String latitude) {
		this.mLatitude = latitude;
	}

	public void setLargestCity(String largestcity) {
		this.mLargestCity = largestcity;
	}

	public void setLongitude(String longitude) {
		this.mLongitude = longitude;

	}
	public String getAnswer(){
		return mAnswer;
	}
	public String getPlaceName(){
		return mPlaceName;
	}
	public String getCapital(){
		return mCapital;
	}
	public String getLanguages(){
		return mLanguages;
	}
	public String getArea(){
		return mArea;
	}
	public String getPopulation(){
		return mPopulation;
	}
	public String getCurrency(){
		return mCurrency;
	}
	public String getCode(){
		return mCode;
	}
	public String getCountry(){
		return mCountry;
	}
	public String getTimezone(){
		return mTimezone;
	}
	public String getState(){
		return mState;
	}
	public String getLargestCity(){
		return mLargestCity;
	}
	public String getLatitude(){
		return mLatitude;
	}
	public String getLongitude(){
		return mLongitude;
	}
}
