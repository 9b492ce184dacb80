package com.sec.android.automotive.drivelink.message.backend;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.sec.android.automotive.drivelink.backend.CursorManager;
import com.sec.android.automotive.drivelink.DLApplication;

public class MessageCursorManager {

	/**
	 * Query the SMS inbox and get a Cursor with one row per thread and the date of its latest SMS
	 * @param unreadOnly - retrieve all SMS or only the unread ones
	 * @return A Cursor grouped by thread, or null on error
	 */
	public static Cursor getSMSInboxCursor(boolean unreadOnly) {
		Cursor managedCursor = null;
		Uri url = Uri.parse("content://sms/inbox");
		// MAX(date) as last_date gives each thread the date of its newest message.
		String[] threadColumns = new String[] {"thread_id", "MAX(date) as last_date"};    		
		// The selection ends with ") GROUP BY (thread_Id " so that, once it is wrapped in
		// parentheses, it reads WHERE (type = 1) GROUP BY (thread_Id). This gives one row per
		// thread.
		String where = "";
		if (unreadOnly) where = "read = 0 AND "; 
		where += "type = 1";
		where += ") GROUP BY (thread_Id ";
		String orderBy = "thread_id";

		try{
			managedCursor = CursorManager.getCursor(url, threadColumns, where, null, orderBy);
		}catch(Exception e)
		{
			DLApplication.exceptionLogger("[MessageCursorManager]", e);
		}

		return managedCursor;
	}

	public static Cursor getMMSInboxCursor(boolean unreadOnly) {
		Cursor managedCursor = null;		
		Uri url = Uri.parse("content://mms/inbox");
		//Created cursor's where clause with respect to read flag
		String selection1 = "";
		if (unreadOnly) {
			selection1 = "read = 0 AND ";
		}

		// This uses the same parenthesis trick as the SMS query to group rows by thread.
		selection1 += "msg_box=1) GROUP BY (thread_Id "; 

		String[] threadColumns = new String[] {"thread_id", "MAX(date) as last_date"};

		String orderBy = "thread_id";

		try{
			managedCursor = CursorManager.getCursor(url, threadColumns,
					selection1, null, orderBy);

		}catch(Exception e)
		{
			DLApplication.exceptionLogger("[MessageCursorManager]", e);
		}

		return managedCursor;
	}


	public static Cursor getInboxListCursor(String ids, int limit) {
		Uri uri = Uri.parse("content://mms-sms/conversations?simple=true"); 
		String[] projection = new String[] {"_id", "date", 
				"unread_count", "recipient_ids"};
		
		// ids must be a comma-separated list of thread ids, such as "3,7,12", and it is inserted
		// into the SQL as is.
		String selection = "_id IN (" + ids + ")";
		String sortOrder = " date DESC";
		
		// The limit is appended to the sort order. A limit of 0 or less means no limit, and a
		// limit of 5 gives " date DESC LIMIT 5".
		if (limit > 0) {
			sortOrder += " LIMIT " + limit;
		}
		
		Cursor cursor = null;
		// Any failure is logged and returns null, like the other queries here.
		try{
			cursor = CursorManager.getCursor(uri, projection, selection, null, sortOrder);
		}catch(Exception e)
		{
			DLApplication.exceptionLogger("[MessageCursorManager]", e);
			
		}
		
		return cursor;
	}
	
	/**
	 * Query the incoming messages of a thread
	 * @param threadID
	 * @param itemCount -- the maximum number of messages to return. If set to 0 or negative, all matching messages are returned.
	 * @param unreadONly -- return only unread messages (oldest first) instead of read ones (newest first)
	 * @return A cursor containing the matching messages of the thread, or null on error
	 */
	public static Cursor getIncommingMsgListByThreadID(int threadID, int itemCount, boolean unreadONly) {
		Log.d("[MessageCursorManager]", "getIncommingMsgListByThreadID : threadID = " + threadID + ", itemCount = " + itemCount + ", unreadONly = " + unreadONly);

        Uri mURI = Uri.parse("content://mms-sms/conversations");
        mURI = ContentUris.withAppendedId(mURI, threadID);
        String[] mSMSProjection = new String[] { "_id", "thread_id",
                "date", "body", "address",
				"m_type", "read", "hidden", "type", "sub", "sub_cs", "sim_slot"};
        // The thread must match both in its URI and in this selection. Rows must be type 1 or have
        // m_type 132 or 130, and hidden rows are excluded.
        String selection = "thread_id=" + threadID 
        		+ " And ( type = 1 OR m_type = 132 OR m_type = 130 )" 
        		+ " AND hidden=0";
        String orderBy = " normalized_date DESC";

        Cursor cursor = null;
        // Unread messages come oldest first and read ones newest first. Rows whose read value is
        // neither 0 nor 1 never match.
        if (unreadONly){
        	selection += " AND read=0";
        	orderBy = " normalized_date";
        }
        else{
        	selection += " AND read=1";
        }

        // For example, an itemCount of 3 gives " normalized_date DESC LIMIT 3".
        if (itemCount > 0){
        	orderBy += " LIMIT " + itemCount;
        }

        try {
        	cursor = CursorManager.getCursor(mURI, mSMSProjection, selection, null, orderBy);
        } catch (Exception e) {
        	DLApplication.exceptionLogger("[MessageCursorManager]", e);
        }
        
        return cursor;
	}
}
