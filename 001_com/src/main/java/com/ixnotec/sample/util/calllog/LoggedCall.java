/*
 * Holds one call-log entry, a caller name, number and date, built only through newInstance and
 * read through the ContactProvider getters; only the number can be replaced afterwards.
 */
package com.ixnotec.sample.util.calllog;

import com.ixnotec.sample.util.ContactProvider;

public class LoggedCall implements ContactProvider {

	private String nameOfCaller;
	private String numberForCaller;
	private long dateOfCall;
	
	public static LoggedCall newInstance(String nameOfCaller, String numberForCaller, long dateOfCall) {
		return new LoggedCall(nameOfCaller, numberForCaller, dateOfCall);
	}
	
	private LoggedCall(String nameOfCaller, String numberForCaller, long dateOfCall) {
		this.nameOfCaller = nameOfCaller;
		this.numberForCaller = numberForCaller;
		this.dateOfCall = dateOfCall;
	}
	
	@Override
	public String getContactName() {
		return nameOfCaller;
	}

	@Override
	public String getContactNumber() {
		return numberForCaller;
	}

	public long getDate() {
		return dateOfCall;
	}
	
	@Override
	public String toString() {
		// Joins date, number and name with single spaces; a null name or number prints as null.
		return dateOfCall + " " + numberForCaller + " " + nameOfCaller;
	}

	public void setNumberForCaller(String callback) {
		this.numberForCaller = callback;
	}
}
