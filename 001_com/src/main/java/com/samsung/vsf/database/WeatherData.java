package com.samsung.vsf.database;

import java.util.ArrayList;
import java.util.Date;

/**
 * Holder for one weather result. Readings such as temperature, high, low, humidity, wind speed and
 * rain chance are kept as strings exactly as given; nothing here parses or checks them. Every
 * field except isDayTime starts null.
 */
public class WeatherData {

    private String temperature;
    private String dayConditions;
    private String placeName;
    private String index;
    /**
     * Exposed as getCommandName and setCommandName, not as a "command" property.
     */
    private String command;
    private String mobileLink;
    /**
     * setDayTime stores the caller's list itself and getDayTime returns that same list, so changes
     * on either side are shared.
     */
    private ArrayList<DayNightTime> dayTime;
    /**
     * The unit is held apart from the values, e.g. temperature "21" plus its own mode string. A
     * reader needs both to interpret the number.
     */
    private String temperatureMode;
    /**
     * Stored and returned as the same Date object, not a copy.
     */
    private Date dateTime;
    private String maxTemperature;
    private String minTemperature;
    /**
     * Starts false until setIsDayTime runs. The getter is isDayTime, not getIsDayTime.
     */
    private boolean isDayTime;
    private String humidity;
    /**
     * Same split as temperature: the unit mode is held apart from the windSpeed string.
     */
    private String windSpeedMode;
    private String windSpeed;
    private String rainChance;
    private String action;
    private String providerCode;

    /**
     * @return the action
     */
    public String getAction() {
        return action;
    }

    /**
     * @param mAction the action to set
     */
    public void setAction(String mAction) {
        this.action = mAction;
    }

    /**
     * @return the providerCode
     */
    public String getProviderCode() {
        return providerCode;
    }

    /**
     * @param mProviderCode the providerCode to set
     */
    public void setProviderCode(String mProviderCode) {
        this.providerCode = mProviderCode;
    }

    /**
     * @return the command name
     */
    public String getCommandName() {
        return command;
    }

    /**
     * @param mCommandName the command name to set
     */
    public void setCommandName(String mCommandName) {
        this.command = mCommandName;
    }

    /**
     * @return the temperature
     */
    public String getTemperature() {
        return temperature;
    }

    /**
     * @param mTemperature the temperature to set
     */
    public void setTemperature(String mTemperature) {
        this.temperature = mTemperature;
    }

    /**
     * @return the dayConditions
     */
    public String getDayConditions() {
        return dayConditions;
    }

    /**
     * @param mDayConditions the dayConditions to set
     */
    public void setDayConditions(String mDayConditions) {
        this.dayConditions = mDayConditions;
    }

    /**
     * @return the placeName
     */
    public String getPlaceName() {
        return placeName;
    }

    /**
     * @param mPlaceName the placeName to set
     */
    public void setPlaceName(String mPlaceName) {
        this.placeName = mPlaceName;
    }

    /**
     * @return the index
     */
    public String getIndex() {
        return index;
    }

    /**
     * @param mIndex the index to set
     */
    public void setIndex(String mIndex) {
        this.index = mIndex;
    }

    /**
     * @return the mobileLink
     */
    public String getMobileLink() {
        return mobileLink;
    }

    /**
     * @param mMobileLink the mobileLink to set
     */
    public void setMobileLink(String mMobileLink) {
        this.mobileLink = mMobileLink;
    }

    /**
     * @return the dayTime
     */
    public ArrayList<DayNightTime> getDayTime() {
        return dayTime;
    }

    /**
     * @param mDayTime the dayTime to set
     */
    public void setDayTime(ArrayList<DayNightTime> mDayTime) {
        this.dayTime = mDayTime;
    }

    public String getTemperatureMode() {
        return temperatureMode;
    }

    public void setTemperatureMode(String temperatureMode) {
        this.temperatureMode = temperatureMode;

    }

    public Date getDateTime() {
        return dateTime;
    }

    public void setDateTime(Date dateTime) {
        this.dateTime = dateTime;

    }

    public String getMaxTemperature() {
        return maxTemperature;
    }

    public void setMaxTemperature(String maxTemperature) {
        this.maxTemperature = maxTemperature;

    }

    public String getMinTemperature() {
        return minTemperature;
    }

    public void setMinTemperature(String minTemperature) {
        this.minTemperature = minTemperature;

    }

    public boolean isDayTime() {
        return isDayTime;
    }

    public void setIsDayTime(boolean isDayTime) {
        this.isDayTime = isDayTime;

    }

    public String getHumidity() {
        return humidity;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    /**
     * @return the windSpeedMode
     */
    public String getWindSpeedMode() {
        return windSpeedMode;
    }

    /**
     * @param mWindSpeedMode the windSpeedMode to set
     */
    public void setWindSpeedMode(String mWindSpeedMode) {
        this.windSpeedMode = mWindSpeedMode;
    }

    /**
     * @return the windSpeed
     */
    public String getWindSpeed() {
        return windSpeed;
    }

    /**
     * @param mWindSpeed the windSpeed to set
     */
    public void setWindSpeed(String mWindSpeed) {
        this.windSpeed = mWindSpeed;
    }

    /**
     * @return the rainChance
     */
    public String getRainChance() {
        return rainChance;
    }

    /**
     * @param mRainChance the rainChance to set
     */
    public void setRainChance(String mRainChance) {
        this.rainChance = mRainChance;
    }
}
