/*
 * Holds one process-wide listener slot behind a lazily created singleton. getInstance and
 * getListener both create the instance on first use, with double-checked locking on the class, so
 * getListener never reads from a null instance. getListener returns null until registerListener is
 * called and again after unregisterListener.
 */
package com.sec.android.automotive.drivelink.notification;

public class MessageSharingNotification {
	OnMessageSharingNotiListener mListener;

	private static volatile MessageSharingNotification _instance = null;

	private MessageSharingNotification() {
	}

	public static MessageSharingNotification getInstance() {
		if (_instance == null) {
			synchronized (MessageSharingNotification.class) {
				if (_instance == null)
					_instance = new MessageSharingNotification();
			}

		}
		return _instance;
	}

	public static OnMessageSharingNotiListener getListener() {
		if (_instance == null) {
			synchronized (MessageSharingNotification.class) {
				if (_instance == null)
					_instance = new MessageSharingNotification();
			}

		}
		return _instance.mListener;
	}
	
	public void registerListener(OnMessageSharingNotiListener listener) {
		// Only one listener is kept; registering replaces any earlier one.
		mListener = listener;
	}
	
	public void unregisterListener() {
		mListener = null;
	}

}
