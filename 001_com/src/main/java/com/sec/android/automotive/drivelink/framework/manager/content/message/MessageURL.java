package com.sec.android.automotive.drivelink.framework.manager.content.message;

/**
 * Content URI strings for the SMS and MMS providers. The derived entries append a path to one of
 * the three base URIs.
 */
public class MessageURL {
	
    static final String SMS = "content://sms";
    static final String MMS = "content://mms";
    static final String MMS_SMS = "content://mms-sms";
    static final String SMS_INBOX = SMS + "/inbox";
    static final String SMS_OUTBOX = SMS + "/sent";
    static final String MMS_SMS_INBOX = MMS_SMS + "/allinmessage";
    /**
     * The trailing slash lets a numeric address id be appended directly, with no separator.
     */
    static final String MMS_SMS_ADDRESS = MMS_SMS + "/canonical-address/";
    static final String MMS_SMS_CONVERSATION = MMS_SMS+"/conversations";
    static final String MMS_SMS_ALL_CONVERSATION = MMS_SMS_CONVERSATION + "?simple=true";
    static final String MMS_PART = MMS + "/part";
}
