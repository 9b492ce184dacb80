/*
 * Holds the content-URI strings for the SMS, MMS and combined message providers. It keeps no
 * state, and each value must be parsed into a Uri before it can be passed to a ContentResolver
 * query.
 */
package com.sec.android.automotive.drivelink.message.backend.data;

@SuppressWarnings("javadoc")
public class MessageURL {
	public MessageURL() {
	}

	public static final String MMS_SMS = "content://mms-sms";
	public static final String SMS_OUTBOX = "content://sms/sent";
	public static final String SMS = "content://sms";
	public static final String SMS_INBOX = "content://sms/inbox";
	public static final String MMS_PART = "content://mms/part";
	public static final String MMS_SMS_CONVERSATION = "content://mms-sms/conversations";
	public static final String MMS_SMS_INBOX = "content://mms-sms/allinmessage";
	public static final String MMS = "content://mms";
	public static final String MMS_INBOX = "content://mms/inbox";
	public static final String MMS_SMS_ADDRESS = "content://mms-sms/canonical-addresses";
	/**
	 * This is the conversations path above with the simple=true query parameter, which asks the
	 * provider for its simplified thread list.
	 */
	public static final String MMS_SMS_ALL_CONVERSATION = "content://mms-sms/conversations?simple=true";
}
