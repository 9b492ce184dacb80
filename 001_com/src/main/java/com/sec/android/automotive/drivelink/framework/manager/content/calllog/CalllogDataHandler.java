package com.sec.android.automotive.drivelink.framework.manager.content.calllog;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;

import com.sec.android.automotive.drivelink.framework.iface.data.DLCallLog;
import com.sec.android.automotive.drivelink.framework.manager.content.ContentBaseHandler;

import java.util.ArrayList;

public class CalllogDataHandler extends ContentBaseHandler {

	@Override
	public boolean initialize(Context context) {
		// Returns false without doing any setup; the class has no fields, so each method queries
		// the provider afresh.
		return false;
	}

	@Override
	public void terminate(Context context) {
	}

	
	/**
	 * Get the count of missed calls that are not viewed yet.
	 * @param context
	 * @return the count of missed calls that are not viewed yet.
	 */
	public int getNewMissedCallCount(final Context context)	{
		// Stays 0 when the query returns null or throws.
		int missedCallCount = 0;
		
		ContentResolver CallLogResolver = context.getContentResolver();
		Uri CallURI = Uri.parse("content://logs/historys");

		String selection = null;
		String[] selectionArgs = null;
		String sortOrder = null;

		// Type 3 is the value of CallLog.Calls.MISSED_TYPE, written here as a literal; the other
		// two missed-call methods use the same filter.
		selection = "type=3 AND new=1"; //Querying only not viewed yet missed calls

		
		try {
			Cursor resultCursor = CallLogResolver.query(
	    			CallURI, 
	    			new String[] { "type", "new", "_id", "date" }, //projection
	    			selection,
	    			selectionArgs,
	    			sortOrder
	    			);

	    	if (resultCursor != null) {
	    		// The result is the cursor's row count alone; for example, two unviewed missed
	    		// calls give 2.
	    		missedCallCount = resultCursor.getCount();
	    		
		        if(resultCursor.moveToFirst())
		        {
		            do {
						@SuppressWarnings("unused")
						int callID = resultCursor.getInt(resultCursor.getColumnIndex("_id"));
		            } while(resultCursor.moveToNext());
		        }

		        // The cursor is closed only on the non-null path, after the count has been taken.
		        resultCursor.close();
			}
			

		} catch(Exception ex) {
			ex.printStackTrace();
		}
		
		return missedCallCount;
	}
	
	/**
	 * Collects the _id of every missed call still flagged new and broadcasts them as one int
	 * array. When nothing matches or the query fails, the array is empty but the broadcast is
	 * still sent.
	 */
	public void sendIntentToClearNewMissedCallNotification(final Context context)	{
		ArrayList<Integer> vMissedCallIDList = new ArrayList<Integer>();

		ContentResolver CallLogResolver = context.getContentResolver();
		Uri CallURI = Uri.parse("content://logs/historys");

		String selection = null;
		String[] selectionArgs = null;
		String sortOrder = null;

		selection = "type=3 AND new=1"; //Querying only not viewed yet missed calls

		
		try {
			Cursor resultCursor = CallLogResolver.query(
	    			CallURI, 
	    			new String[] { "type", "new", "_id", "date" }, //projection
	    			selection,
	    			selectionArgs,
	    			sortOrder
	    			);

	    	if (resultCursor != null) {
		        if(resultCursor.moveToFirst())
		        {
		            do {
						int callID = resultCursor.getInt(resultCursor.getColumnIndex("_id"));
						vMissedCallIDList.add(callID);
		            } while(resultCursor.moveToNext());
		        }

		        resultCursor.close();
			}
			

		} catch(Exception ex) {
			ex.printStackTrace();
		}
		
		
		// The list is unboxed into an int[] because the IDs extra is put as an int array; for
		// example, IDs [7, 9] become {7, 9}.
		int[] vMissedCallIDArray = new int[vMissedCallIDList.size()];
		
		for(int i=0;i<vMissedCallIDList.size();i++)	{
			vMissedCallIDArray[i] = vMissedCallIDList.get(i);
		}
		
    	Intent i = new Intent("com.samsung.accessory.intent.action.UPDATE_NOTIFICATION_ITEM");
    	i.putExtra("NOTIFICATION_PACKAGE_NAME", "com.android.phone");
    	i.putExtra("NOTIFICATION_ITEM_ID", vMissedCallIDArray);
    	i.putExtra("NOTIFICATION_ITEM_URI", CallLog.Calls.CONTENT_URI);
    	context.sendBroadcast(i);

	}


	
	/**
	 * Clear the 'new' column in the Call-Log DB for the 'new' missed calls
	 * @param context
	 */
	public void clearNewMissedCallFromCallLog(final Context context)	{

		// This has to run first because it selects rows by new=1, which the update below sets to
		// 0.
		sendIntentToClearNewMissedCallNotification(context);

		Uri callLogUri = Uri.parse("content://logs/historys");
		
		ContentValues values = new ContentValues();
		// Matching rows end with new=0 and is_read=1.
		int newLeaveMail = 0, readLeaveMail = 1;
		values.put (CallLog.Calls.NEW, newLeaveMail);  
		values.put("is_read", readLeaveMail);
		
		StringBuilder where = new StringBuilder();
		where.append(CallLog.Calls.NEW);
		where.append(" = 1 AND ");
		where.append(CallLog.Calls.TYPE);
		where.append(" = ?");
		
		// The missed type is bound to the ? placeholder, so the where clause reads new = 1 AND
		// type = ? with the missed-type value as its argument.
		String[] whereArgs = new String[] { 
				Integer.toString(CallLog.Calls.MISSED_TYPE) 	//Missed call
				};
		
		// The returned row count is discarded, and no try block wraps this call, so a provider
		// exception reaches the caller.
		context.getContentResolver().update(callLogUri, values, where.toString(),whereArgs);

	}

	
	public ArrayList<DLCallLog> getAllCalllogList(final Context context, int hour, int itemCount) {
		String selection = null;
		String[] selectionArgs = null;
		String sortOrder = null;
	    
		// Rows of every logtype from the last 'hour' hours, newest first, at most 'itemCount' of them;
		// a non-positive value leaves that limit off.
		sortOrder = "date DESC ";
		if (hour > 0) {
			selection = "date > ?";
			// The long literal keeps the product out of int range trouble; for example, hour 2
			// gives now minus 7,200,000 ms.
			selectionArgs = new String[] { Long.toString(System.currentTimeMillis() - hour * 3600000L) };
		}
		if (itemCount > 0) {
			// The limit rides on the sort-order string, so itemCount 5 gives "date DESC LIMIT 5";
			// the space after DESC keeps the words apart.
			sortOrder += "LIMIT " + itemCount;
		}
		
		return getCalllogList(context, selection, selectionArgs, sortOrder);
	}

		
	
	/**
	 * 
	 * <p>Get list of logtype = 100 (call log), 200 (MMS), 300 (SMS), 400 (email), 500 (video call)
	 * 
	 * @param context
	 * @param selection
	 * @param selectionArgs
	 * @param sortOrder
	 * @return
	 */
	private ArrayList<DLCallLog> getCalllogList(final Context context, String selection, String[] selectionArgs, String sortOrder)	{
		// Filled row by row in cursor order, so the sort order passed in decides the list order.
		ArrayList<DLCallLog> contactList = new ArrayList<DLCallLog>();

		ContentResolver CallLogResolver = context.getContentResolver();
		Uri CallURI = Uri.parse("content://logs/historys");
	    String[] CallsProjection = new String[]{
	    		"type"
	    		, "name"
	    		, "number"
	    		, "duration"
	    		, "date"
	    		, "logtype"
	    		, "date" };

		
		try {
			Cursor resultCursor = CallLogResolver.query(
	    			CallURI, 
	    			CallsProjection, 
	    			selection,
	    			selectionArgs,
	    			sortOrder
	    			);
			
	    	if (resultCursor != null) {
		        if(resultCursor.moveToFirst())
		        {
		            do {
		            	
		            	// A row whose type matches no case keeps UNKNOWN and is still added, not
		            	// skipped.
		            	DLCallLog.CALLLOG_TYPE type = DLCallLog.CALLLOG_TYPE.UNKNOWN;
		            	
		            	int callType = resultCursor.getInt(resultCursor.getColumnIndex("type"));
		            	switch(callType) {
		        			case CallLog.Calls.INCOMING_TYPE:
		        				type = DLCallLog.CALLLOG_TYPE.INCOMING_TYPE;
		        				break;
		        			case CallLog.Calls.OUTGOING_TYPE:
		        				type = DLCallLog.CALLLOG_TYPE.OUTGOING_TYPE;
		        				break;
		        			case CallLog.Calls.MISSED_TYPE:
		        				type = DLCallLog.CALLLOG_TYPE.MISSED_TYPE;
		        				break;
		        			case CallLog.Calls.VOICEMAIL_TYPE:
		        				type = DLCallLog.CALLLOG_TYPE.VOICEMAIL_TYPE;
		        				break;
		        			case CallLog.Calls.REJECTED_TYPE:
		        				type = DLCallLog.CALLLOG_TYPE.REJECTED_TYPE;
		        				break;
		        			case CallLog.Calls.BLOCKED_TYPE:
		        				// BLOCKED_TYPE maps to AUTOREJECTED_TYPE, the one case whose name
		        				// differs between the two types.
		        				type = DLCallLog.CALLLOG_TYPE.AUTOREJECTED_TYPE;
		        				break;
		        			default:
		        				break;
		            	}
		            	
						String name = resultCursor.getString(resultCursor.getColumnIndex("name"));
						String phone = resultCursor.getString(resultCursor.getColumnIndex("number"));
						// Duration is read as text, matching the String that DLCallLogImpl stores.
						String duration = resultCursor.getString(resultCursor.getColumnIndex("duration"));
						long date = resultCursor.getLong(resultCursor.getColumnIndex("date"));
						// An unlisted logtype leaves UNKNOWN, just as an unlisted call type does
						// above.
						DLCallLog.LOG_TYPE logType = DLCallLog.LOG_TYPE.UNKNOWN;
						int _logType = resultCursor.getInt(resultCursor.getColumnIndex("logtype"));
						switch(_logType) {
							case 100:
								logType = DLCallLog.LOG_TYPE.LOG_TYPE_CALL;
								break;
							case 200:
								logType = DLCallLog.LOG_TYPE.LOG_TYPE_MMS;
								break;
							case 300:
								logType = DLCallLog.LOG_TYPE.LOG_TYPE_SMS;
								break;
							case 400:
								logType = DLCallLog.LOG_TYPE.LOG_TYPE_EMAIL;
								break;
							case 500:
								logType = DLCallLog.LOG_TYPE.LOG_TYPE_VIDEO;
								break;
							default:
								break;
						}
						
		                DLCallLogImpl contact = new DLCallLogImpl(type, logType, name, phone, duration, date);
		                contactList.add(contact);
		            } while(resultCursor.moveToNext());
		        }

		        resultCursor.close();
			}
			

		} catch(Exception ex) {
			ex.printStackTrace();
		}

		return contactList;
	}

}
