/*
 * Checked exception whose message appears only in toString, after a "SmartNotification: " prefix.
 */
package com.samsung.sophie.smartnotilib;

public class SmartNotificationException extends Exception {
	private String msg;

	public SmartNotificationException(String msg) {
		this.msg = msg;
	}

	@Override
	public String toString() {
		return "SmartNotification: " + msg;
	}
}
