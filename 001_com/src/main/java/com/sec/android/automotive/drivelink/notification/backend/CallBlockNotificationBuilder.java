/*
 * Decides whether a call-related notification should be suppressed, using four flags that are
 * fixed when the object is built. Callers chain block methods on the nested Builder and then call
 * build, which copies the builder's flags into a new instance. isNotificationBlocked then maps the
 * notification's class to one of those flags.
 */
package com.sec.android.automotive.drivelink.notification.backend;

import com.sec.android.automotive.drivelink.notification.backend.notificationdata.ANotification;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.call.CallEndedNotification;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.call.ConferenceCallEndedNotification;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.call.ConferenceCallNotification;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.call.InCallNotification;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.call.IncomingCallNotification;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.call.MultiInCallNotification;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.call.OutgoingCallNotification;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.call.SingleCallHoldNotification;

public class CallBlockNotificationBuilder {

	private boolean isOutgoingCallBlocked;
	private boolean isOngoingCallBlocked;
	private boolean isCallEndedBlocked;
	private boolean isIncomingCallBlocked;

	/**
	 * Private, so instances come only from Builder.build. The flags are copied here, so later
	 * block calls on the same builder do not affect an instance already built.
	 */
	private CallBlockNotificationBuilder(Builder builder) {
		isOutgoingCallBlocked = builder.isOutgoingCallBlocked;
		isOngoingCallBlocked = builder.isOngoingCallBlocked;
		isCallEndedBlocked = builder.isCallEndedBlocked;
		isIncomingCallBlocked = builder.isIncomingCallBlocked;
	}

	public boolean isOutgoingCallBlocked() {
		return isOutgoingCallBlocked;
	}

	public boolean isOngoingCallBlocked() {
		return isOngoingCallBlocked;
	}

	public boolean isEndCallBlocked() {
		return isCallEndedBlocked;
	}

	/**
	 * The checks run in order and the first matching group decides. Any other type, and null,
	 * returns false. Example: a builder with only blockOngoingCall gives true for an
	 * InCallNotification or a ConferenceCallNotification, and false for an
	 * OutgoingCallNotification or an IncomingCallNotification.
	 */
	public boolean isNotificationBlocked(ANotification notification) {
		if (notification instanceof OutgoingCallNotification)
			return isOutgoingCallBlocked;

		if (notification instanceof InCallNotification
				|| notification instanceof MultiInCallNotification
				|| notification instanceof SingleCallHoldNotification
				|| notification instanceof ConferenceCallNotification)
			return isOngoingCallBlocked;

		if (notification instanceof CallEndedNotification
				|| notification instanceof ConferenceCallEndedNotification) {
			return isCallEndedBlocked;
		}

		if (notification instanceof IncomingCallNotification)
			return isIncomingCallBlocked;

		return false;

	}

	/**
	 * All flags start false, so a build with no block calls blocks nothing. Each block method only
	 * sets its own flag to true, so calling it twice changes nothing more.
	 */
	public static class Builder {

		private boolean isOutgoingCallBlocked = false;
		private boolean isOngoingCallBlocked = false;
		private boolean isCallEndedBlocked = false;
		private boolean isIncomingCallBlocked = false;

		public Builder blockOutgoingCall() {
			isOutgoingCallBlocked = true;
			return this;
		}

		public Builder blockOngoingCall() {
			isOngoingCallBlocked = true;
			return this;
		}

		public Builder blockEndCall() {
			isCallEndedBlocked = true;
			return this;
		}

		public Builder blockIncomingCall() {
			isIncomingCallBlocked = true;
			return this;
		}

		public CallBlockNotificationBuilder build() {
			return new CallBlockNotificationBuilder(this);
		}

	}

}
