/*
 * Holds the fields of a timer request (data type, action, time value and a Date duration), filled
 * in only through setters; the class has no getters.
 */
package com.samsung.vsf.database30;

import java.util.Date;

public class TimerData {
	
	private String dataType;
	private String action;
	private String timeValue;
	private Date  duration;
	
	public void setDuration(Date duration) {
		this.duration = duration;
	}
	public void setAction(String action) {
		this.action = action;
	}
	public void setTimeValue(String timeValue) {
		this.timeValue = timeValue;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}
	
	

}
