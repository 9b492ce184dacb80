/*
 * Collects the column names used when reading SMS, MMS and conversation rows, so every query and
 * cursor lookup shares one spelling of each key. It holds only constants and keeps no state.
 */
package com.sec.android.automotive.drivelink.message.backend.data;

@SuppressWarnings("javadoc")
public class MessageField {
	public MessageField() {
	}

	public static final String ID = "_id";
	public static final String UNREAD_COUNT = "unread_count";
	public static final String RECIPIENT_ID = "recipient_ids";
	public static final String THREAD_ID = "thread_id";
	public static final String MMS_SUBJECT = "sub";
	/**
	 * This holds the character set of the MMS subject stored under the column above.
	 */
	public static final String MMS_SUBJECT_CS = "sub_cs";
	public static final String DATE = "date";
	public static final String SNIPPET = "snippet";
	public static final String READ = "read";
	public static final String TYPE = "type";
	public static final String ADDRESS = "address";
	public static final String BODY = "body";
	/**
	 * In the MMS part table, this column holds the path of a part's stored content, while the text
	 * column below holds inline text.
	 */
	public static final String MMS_DATA = "_data";
	public static final String MMS_DATA_TEXT = "text";
	public static final String M_TYPE = "m_type";
	public static final String MSG_TYPE = "message_type";
	public static final String LAST_DATE = "last_date";
	public static final String PERSON = "person";
	public static final String HIDDEN= "hidden";
	public static final String SIM_SLOT = "sim_slot";

}
