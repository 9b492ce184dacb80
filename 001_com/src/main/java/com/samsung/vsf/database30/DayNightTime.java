/*
 * Mutable holder for one forecast day: a name, an integer high and low, a Date, a provider day
 * code, a mobile link and an index string. Each value is set and read through plain accessors with
 * no validation.
 */
package com.samsung.vsf.database30;

import java.util.Date;

/**
 * Stores the high, low, index and link values for a day in the hourly/daily forecast.
 */
public class DayNightTime {
    private String dayName;
    /**
     * The ints default to 0 until setDayHigh or setDayLow runs, so an unset value reads the same
     * as a real 0.
     */
    private int dayHigh;
    private int dayLow;
    private Date date;
    private String providerDayCode;
    private String mobileLink;
    private String index;

    @Override
    public String toString() {
        // Lists every field for debugging, with string fields single-quoted. An unset name prints
        // as dayName='null', and the date uses Date.toString.
        return "DayNightTime{" +
                "dayName='" + dayName + '\'' +
                ", dayHigh=" + dayHigh +
                ", dayLow=" + dayLow +
                ", date=" + date +
                ", providerDayCode='" + providerDayCode + '\'' +
                ", mobileLink='" + mobileLink + '\'' +
                ", index='" + index + '\'' +
                '}';
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setDayName(String dayName) {
        this.dayName = dayName;
    }

    public void setDayHigh(int dayHigh) {
        this.dayHigh = dayHigh;
    }

    public void setDayLow(int dayLow) {
        this.dayLow = dayLow;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setProviderDayCode(String providerDayCode) {
        this.providerDayCode = providerDayCode;
    }

    public void setMobileLink(String mobileLink) {
        this.mobileLink = mobileLink;
    }

    public Date getDate() {
        return date;
    }

    public String getDayName() {
        return dayName;
    }

    public int getDayHigh() {
        return dayHigh;
    }

    public int getDayLow() {
        return dayLow;
    }

    public String getProviderDayCode() {
        return providerDayCode;
    }

    public String getMobileLink() {
        return mobileLink;
    }

    public String getIndex() {
        return index;
    }

}
