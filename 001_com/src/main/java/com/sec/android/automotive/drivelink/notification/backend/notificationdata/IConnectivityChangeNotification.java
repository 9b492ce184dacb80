/*
 * Notification item carrying a connectivity action string. It is stamped with the current time in
 * milliseconds when built.
 */
package com.sec.android.automotive.drivelink.notification.backend.notificationdata;

public class IConnectivityChangeNotification extends ANotification {
	String action;
	
	/**
	 * @return the action
	 */
	public String getAction() {
		return action;
	}

	/**
	 * @param action the action to set
	 */
	public void setAction(String action) {
		this.action = action;
	}

	public IConnectivityChangeNotification(String action) {
		super(System.currentTimeMillis());
		this.action = action;
	}

	@Override
	public int getPriority() {
		// The same fixed priority as the other notification types here.
		return 7;
	}
}
