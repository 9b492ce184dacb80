/*
 * Mutable holder of fourteen string values, each with a plain setter and getter. Nothing is
 * parsed, validated or computed, so values that look numeric, such as area, population, latitude
 * and longitude, stay exactly the text they were given. Any field never set reads as null.
 */
package com.samsung.vsf.database;

public class GeoData {
    /**
     * These fields have no access modifier, so code in com.samsung.vsf.database can read or write
     * them directly, bypassing the setters.
     */
    String mAnswer, mPlaceName, mCapital, mLanguages, mArea, mPopulation;
    String mCurrency, mCode, mCountry, mTimezone, mState, mLatitude,
                    mLongitude, mLargestCity;

    public void setAnswer(String mAnswer) {
        this.mAnswer = mAnswer;
    }

    public void setPlaceName(String mPlaceName) {
        this.mPlaceName = mPlaceName;
    }

    public void setCapital(String mCapital) {
        this.mCapital = mCapital;
    }

    public void setLanguages(String mLanguages) {
        this.mLanguages = mLanguages;
    }

    public void setArea(String mArea) {
        this.mArea = mArea;
    }

    public void setPopulation(String mPopulation) {
        this.mPopulation = mPopulation;
    }

    public void setCurrency(String mCurrency) {
        this.mCurrency = mCurrency;
    }

    public void setCode(String mCode) {
        this.mCode = mCode;
    }

    public void setCountry(String mCountry) {
        this.mCountry = mCountry;
    }

    public void setTimezone(String mTimezone) {
        this.mTimezone = mTimezone;
    }

    public void setState(String mState) {
        this.mState = mState;
    }

    public void setLatitude(String mLatitude) {
        this.mLatitude = mLatitude;
    }

    public void setLargestCity(String mLargestCity) {
        this.mLargestCity = mLargestCity;
    }

    public void setLongitude(String mLongitude) {
        this.mLongitude = mLongitude;
    }

    public String getAnswer() {
        return mAnswer;
    }

    public String getPlaceName() {
        return mPlaceName;
    }

    public String getCapital() {
        return mCapital;
    }

    public String getLanguages() {
        return mLanguages;
    }

    public String getArea() {
        return mArea;
    }

    public String getPopulation() {
        return mPopulation;
    }

    public String getCurrency() {
        return mCurrency;
    }

    public String getCode() {
        return mCode;
    }

    public String getCountry() {
        return mCountry;
    }

    public String getTimezone() {
        return mTimezone;
    }

    public String getState() {
        return mState;
    }

    public String getLargestCity() {
        return mLargestCity;
    }

    public String getLatitude() {
        return mLatitude;
    }

    public String getLongitude() {
        return mLongitude;
    }

}
