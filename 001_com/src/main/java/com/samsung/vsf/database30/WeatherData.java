/*
 * Holds one weather result as plain values. The readings (temperatures, humidity, wind and rain
 * chance) are kept as strings exactly as set, alongside a Date, a day-time flag and a list of
 * DayNightTime entries. Callers fill it through setters and read it through getters, and toString
 * renders every field for logging.
 */
package com.samsung.vsf.database30;

import java.util.ArrayList;
import java.util.Date;

public class WeatherData {
	private String action;
	private String providerCode;
	private String command;
	private String dayConditions;
	private String temperature;
	private String placeName;
	private String index;
	private String mobileLink;
	/**
	 * Stays null until setDayTime is called, and getDayTime returns null until then.
	 */
	private ArrayList<DayNightTime> dayTime;
	private String temperatureMode;
	private Date dateTime;
	private String maxTemperature;
	private String minTemperature;
	/**
	 * Defaults to false until setIsDayTime is called. Its getter is isDayTime rather than a get
	 * form.
	 */
	private boolean isDayTime;
	private String humidity;
	private String windSpeedMode;
	private String windSpeed;
	private String rainChance;
	
	/**
	 * Prints every field, including the command, which has no getter, so this is the only way to
	 * read it back. Unset fields print as null.
	 */
	@Override
	public String toString() {
		return "WeatherData{" +
				"action='" + action + '\'' +
				", command='" + command + '\'' +
				", dateTime=" + dateTime +
				", maxTemperature='" + maxTemperature + '\'' +
				", minTemperature='" + minTemperature + '\'' +
				", dayTime=" + dayTime +
				", temperature='" + temperature + '\'' +
				", dayConditions='" + dayConditions + '\'' +
				", index='" + index + '\'' +
				", placeName='" + placeName + '\'' +
				", temperatureMode='" + temperatureMode + '\'' +
				", mobileLink='" + mobileLink + '\'' +
				", providerCode='" + providerCode + '\'' +
				", humidity='" + humidity + '\'' +
				", windSpeed='" + windSpeed + '\'' +
				", rainChance='" + rainChance + '\'' +
				", windSpeedMode='" + windSpeedMode + '\'' +
				", isDayTime=" + isDayTime +
				'}';
	}

	public void setAction(String action) {
		this.action = action;
	}
	
	public void setProviderCode(String providerCode) {
		this.providerCode = providerCode;
	}
	
	/**
	 * Stores into the command field, despite the setter's different name.
	 */
	public void setCommandName(String commandName) {
		this.command = commandName;
	}
	
	public void setTemperature(String temperature) {
		this.temperature = temperature;
	}
	
	public void setDayConditions(String dayConditions) {
		this.dayConditions = dayConditions;
	}
	
	public void setPlaceName(String placeName) {
		this.placeName = placeName;
	}
	
	public void setIndex(String index) {
		this.index = index;
	}
	
	public void setMobileLink (String mobileLink) {
		this.mobileLink = mobileLink;
	}
	
	/**
	 * Keeps the caller's list itself, so later changes to that list show through getDayTime.
	 */
	public void setDayTime(ArrayList<DayNightTime> dayTime) {
		this.dayTime = dayTime;
	}
	
	public void setTemperatureMode(String temperatureMode) {
		this.temperatureMode = temperatureMode;
	}
	
	/**
	 * Keeps the same Date object, so changing that object afterwards alters this result.
	 */
	public void setDateTime(Date date) {
		this.dateTime = date;
	}
	
	/**
	 * Temperatures are stored as given, with no parsing or range check, so any text is accepted.
	 */
	public void setMaxTemperature(String maxTemperature) {
		this.maxTemperature=maxTemperature;
	}
	
	public void setMinTemperature(String minTemperature) {
		this.minTemperature=minTemperature;
	}
	
	public void setIsDayTime(boolean isDayTime) {
		this.isDayTime = isDayTime;
	}
	
	public void setHumidity(String humidity) {
		this.humidity = humidity;
	}
	
	public void setWindSpeedMode(String windSpeedMode) {
		this.windSpeedMode = windSpeedMode;
	}
	
	public void setWindSpeed(String windSpeed) {
		this.windSpeed = windSpeed;
	}
	
	public void setRainChance(String rainChance) {
		this.rainChance = rainChance;
	}
	
	public String getAction() {
		return action;
	}
	
	public String getProviderCode() {
		return providerCode;
	}
	
	public String getTemperature() {
		return temperature;
	}
	
	public String getDayConditions() {
		return dayConditions;
	}
	
	public String getPlaceName() {
		return placeName;
	}
	
	public String getIndex() {
		return index;
	}
	
	public String getMobileLink() {
		return mobileLink;
	}
	
	public ArrayList<DayNightTime> getDayTime() {
		return dayTime;
	}
	
	public String getTemperatureMode() {
		return temperatureMode;
	}
	
	public Date getDateTime() {
		return dateTime;
	}
	
	public String getMaxTemperature() {
		return maxTemperature;
	}
	
	public String getMinTemperature() {
		return minTemperature;
	}
	
	public boolean isDayTime() {
		return isDayTime;
	}
	
	public String getHumidity() {
		return humidity;
	}
	
	public String getWindSpeedMode() {
		return windSpeedMode;
	}
	
	public String getWindSpeed() {
		return windSpeed;
	}
	
	public String getRainChance() {
		return rainChance;
	}
	
}
