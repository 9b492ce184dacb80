/*
 * Holds the column names that the message content code passes to SMS and MMS provider queries.
 * Each constant is package-private, so only classes in this package can use it, and the class
 * holds no state or logic.
 */
package com.sec.android.automotive.drivelink.framework.manager.content.message;

public class MessageField {

    static final String ID = "_id";
    static final String THREAD_ID = "thread_id";
    static final String ADDRESS = "address";
    static final String PERSON = "person";
    static final String DATE = "date";
    static final String TYPE = "type";
    static final String READ = "read";
    static final String BODY = "body";
    static final String UNREAD_COUNT = "unread_count";
    static final String MSG_TYPE = "message_type";
    static final String M_TYPE = "m_type"; 
    static final String MMS_DATA = "_data";
    static final String MMS_DATA_TEXT = "text";
    static final String MMS_SUBJECT = "sub";
    static final String MMS_SUBJECT_CS = "sub_cs"; 
    static final String HIDDEN = "hidden";
}
