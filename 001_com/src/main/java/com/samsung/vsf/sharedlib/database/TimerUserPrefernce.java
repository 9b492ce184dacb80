/*
 * Keeps timer preferences in one lazily created shared instance, obtained through getInstance. It
 * holds a widget-visibility flag, a running flag, a time string and a set of flags stored as the
 * strings "True" or "False". Two getters add logic. isTimerRunning reports false whenever the
 * set-from-app flag reads "true", and getTimerTaskEnabled is worked out on each call from the
 * Bluetooth headset state instead of being stored.
 */
package com.samsung.vsf.sharedlib.database;

import com.samsung.vsf.sharedlib.utils.BluetoothManager;

/**
 * This class contains the User Preferences for Timers
 * 
 */
public class TimerUserPrefernce {

	/**
	 * Null until the first getInstance call creates the instance. After that every getInstance
	 * call returns this same object.
	 */
	public static TimerUserPrefernce timerUserPrefernce;
	private boolean isTimerWidgetVisible;
	private boolean isTimerRunning;
	private String timerTime = null ; 
	private static final String DEFAULT_TIMER_TIME = "00:00:00";
	/**
	 * These flags are plain strings that default to "True". Setters store any string without
	 * parsing it.
	 */
	private String timerEnabled = "True";
	private String timerCancelEnabled = "True";
	private String timerCreateEnabled = "True";
	private String timerShowEnabled = "True";
	private String timerStartEnabled = "True";
	private String timerStopEnabled = "True";
	private String timerResetEnabled = "True";
	private String timerSetFromApp = "True";

	/**
	 * Creates TimerUserPreference instance for this Singleton class
	 * 
	 * @return Instance of {@link TimerUserPrefernce}
	 */
	public static TimerUserPrefernce getInstance() {
		if (timerUserPrefernce == null) {
			timerUserPrefernce = new TimerUserPrefernce();
		}
		return timerUserPrefernce;
		
	}

	/**
	 * @return the isTimerWidgetVisible
	 */
	public boolean isTimerWidgetVisible() {
		return isTimerWidgetVisible;
	}

	/**
	 * @param isTimerWidgetVisible
	 *            the isTimerWidgetVisible to set
	 */
	public void setTimerWidgetVisible(boolean isTimerWidgetVisible) {
		this.isTimerWidgetVisible = isTimerWidgetVisible;
	}

	/**
	 * @return the isTimerRunning
	 */
	public boolean isTimerRunning() {
		// Because timerSetFromApp defaults to "True", this returns false until setTimerSetFromApp
		// receives something other than "true" in any case. The field must not be null, or
		// equalsIgnoreCase throws NullPointerException.
		if(getTimerSetFromApp().equalsIgnoreCase("true")){
			return false ; 
		}else{
			return isTimerRunning;
		}
	}

	/**
	 * @param isTimerRunning
	 *            the isTimerRunning to set
	 */
	public void setTimerRunning(boolean isTimerRunning) {
		this.isTimerRunning = isTimerRunning;
	}

	/**
	 * @return the timerTime
	 */
	public String getTimerTime() {
		// A null time is replaced with "00:00:00" and stored, so setTimerTime(null) resets the
		// time when it is next read.
		if (timerTime == null) {
			timerTime = DEFAULT_TIMER_TIME;
		}
		return timerTime;
	}

	
	/**
	 * @param timerTime the timerTime to set
	 */
	public void setTimerTime(String timerTime) {
		this.timerTime = timerTime;
		
	}

	public String getTimerEnabled() {
		return timerEnabled;
	}

	public void setTimerEnabled(String timerEnabled) {
		this.timerEnabled = timerEnabled;
	}

	public String getTimerCancelEnabled() {
		return timerCancelEnabled;
	}

	public void setTimerCancelEnabled(String timerCancelEnabled) {
		this.timerCancelEnabled = timerCancelEnabled;
	}

	public String getTimerCreateEnabled() {
		return timerCreateEnabled;
	}

	public void setTimerCreateEnabled(String timerCreateEnabled) {
		this.timerCreateEnabled = timerCreateEnabled;
	}

	public String getTimerShowEnabled() {
		return timerShowEnabled;
	}

	public void setTimerShowEnabled(String timerShowEnabled) {
		this.timerShowEnabled = timerShowEnabled;
	}

	public String getTimerStartEnabled() {
		return timerStartEnabled;
	}

	public void setTimerStartEnabled(String timerStartEnabled) {
		this.timerStartEnabled = timerStartEnabled;
	}

	public String getTimerStopEnabled() {
		return timerStopEnabled;
	}

	public void setTimerStopEnabled(String timerStopEnabled) {
		this.timerStopEnabled = timerStopEnabled;
	}

	public String getTimerResetEnabled() {
		return timerResetEnabled;
	}

	public void setTimerResetEnabled(String timerResetEnabled) {
		this.timerResetEnabled = timerResetEnabled;
	}

	public String getTimerTaskEnabled() {
		// Not backed by a field. It returns "False" while isBTHeadsetConnected reports true and
		// "True" otherwise, and it has no setter.
		if (BluetoothManager.isBTHeadsetConnected()) {
			return "False";
		} else {
			return "True";
		}
	}


	
	public String getTimerSetFromApp() {
		
		return timerSetFromApp;
	}

	
	public void setTimerSetFromApp(String timerSetFromApp) {
		this.timerSetFromApp = timerSetFromApp;
		
	}
	

}
