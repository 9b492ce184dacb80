/*
 * Reads the device's SMS and MMS content providers to build conversation-level inbox entries and,
 * on request, the received messages inside them. getInboxList drives the path: getInboxThreadIds
 * collects the threads holding inbox SMS or MMS rows, merging both sources with a CursorJoiner and
 * keeping one date per thread in milliseconds; getAddrMap turns the threads' recipient ids into
 * addresses; getInboxListCursor fetches the matching conversation rows newest first. When messages
 * are wanted, retrieveDLMessageListFromCursor converts each thread's received rows and adds MMS
 * attachment summaries from the part table. Id sets reach the providers as SQL IN lists made from
 * ArrayList.toString with the brackets stripped, and the codec lists are the only instance state
 * besides the log tag.
 */
package com.sec.android.automotive.drivelink.framework.manager.content.message;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.CursorJoiner;
import android.database.MatrixCursor;
import android.net.Uri;
import android.util.Log;

import com.sec.android.automotive.drivelink.framework.iface.data.DLContact;
import com.sec.android.automotive.drivelink.framework.iface.data.DLInbox;
import com.sec.android.automotive.drivelink.framework.iface.data.DLMessage;
import com.sec.android.automotive.drivelink.framework.manager.content.ContentBaseHandler;
import com.sec.android.automotive.drivelink.framework.manager.content.contact.DLContactImp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeSet;

public class MessageDataHandler extends ContentBaseHandler {

	

	private String TAG = "MessageDataHandler";

	/**
	 * Pairs the comma-separated thread id list used in IN clauses with a map from thread id to
	 * that thread's inbox message time in milliseconds, as built by getInboxThreadIds.
	 */
	public class InboxThreadIDsNDate {

		private String mThreadIds = null;
		private HashMap<Integer, Long> mLastDateMap = null;

		public InboxThreadIDsNDate(String threadIds, HashMap<Integer, Long> lastDateMap) {
			mThreadIds = threadIds;
			mLastDateMap = lastDateMap;
		}

		public String getThreadIds() {
			return mThreadIds;
		}

		public HashMap<Integer, Long> getmLastDateMap() {
			return mLastDateMap;
		}
	}

	/**
	 * The image, contact, audio, video and calendar lists classify MMS parts in
	 * getAttachmentsInfo; checks run in that order, so a type present in several lists is counted
	 * only under the first match, and a type in none of them is ignored.
	 */
	private ArrayList<String> AudioCodec = new ArrayList<String>(Arrays.asList(MessageConstant.AudioType));
	private ArrayList<String> VideoCodec = new ArrayList<String>(Arrays.asList(MessageConstant.videoType));
	private ArrayList<String> ImageCodec = new ArrayList<String>(Arrays.asList(MessageConstant.imageType));
	private ArrayList<String> TextCodec = new ArrayList<String>(Arrays.asList(MessageConstant.textType));
	private ArrayList<String> CalendarCodec = new ArrayList<String>(Arrays.asList(MessageConstant.calendarType));
	private ArrayList<String> ContactCodec = new ArrayList<String>(Arrays.asList(MessageConstant.contactType));

	/**
	 * Does no setup beyond logging and always reports success.
	 */
	public boolean initialize(Context context){
		Log.i(TAG, "initialize");
		return true;
	}
	
	public void terminate(Context context){
		Log.i(TAG, "terminate");
	}
	
	/**
	 * itemCount caps the number of threads returned and msgLimitCount caps the messages per thread
	 * when isGetAllMessage is true; zero or less means no cap for either. Returns null when the
	 * context is null or no thread id list could be built, otherwise a possibly empty list ordered
	 * newest conversation first.
	 */
	public ArrayList<DLInbox> getInboxList(Context context, int itemCount, boolean isGetAllMessage, int msgLimitCount) {
		if (context == null)
			return null;
		InboxThreadIDsNDate threadIdsnDate = getInboxThreadIds(context);
		if (threadIdsnDate == null || threadIdsnDate.getThreadIds() == null)
			return null;
		HashMap<Integer, String> addrMap = getAddrMap(context, threadIdsnDate.getThreadIds());
		ArrayList<DLInbox> inboxItemList = new ArrayList<DLInbox>();
		Cursor cursor = getInboxListCursor(context, threadIdsnDate.getThreadIds(), itemCount);
		long startTime = System.currentTimeMillis();
		if (cursor != null && cursor.moveToFirst()) {
			do {
				int id = cursor.getInt(cursor.getColumnIndex("_id"));
				long date;
				// The date comes from the inbox join, so it reflects only received SMS/MMS rows;
				// the conversation row's own date column is read only when no map exists. Each row
				// here has an entry in that map because the query selects exactly those thread
				// ids.
				if (threadIdsnDate.getmLastDateMap() != null) {
					date = threadIdsnDate.getmLastDateMap().get(id);
				} else {
					date = cursor.getLong(cursor.getColumnIndex("date"));
				}

				int unreadCount = cursor.getInt(cursor.getColumnIndex("unread_count"));
				// recipient_ids is read as a single integer and looked up in the canonical-address
				// map; a key that is not present gives a null address.
				int recipient_ids = cursor.getInt(cursor.getColumnIndex("recipient_ids"));
				String address = addrMap.get(recipient_ids);
				// The contact is a fresh DLContactImp; no contact lookup is done for the address
				// here.
				DLContact contact = new DLContactImp();
				Cursor msglistCursor = null;
				if (isGetAllMessage) {
					// Each thread issues its own message query and, when it holds MMS rows, a part
					// query, so the cost grows with the number of threads.
					msglistCursor = makeGetIncommingMessagListByThreadID(context, id, msgLimitCount);
					ArrayList<DLMessage> msgList =  retrieveDLMessageListFromCursor(context, msglistCursor);
					inboxItemList.add(new DLInboxImpl(contact, unreadCount, id, date, address, msgList));
				}
				else {
					inboxItemList.add(new DLInboxImpl(contact, unreadCount, id, date, address));
				}
			} while (cursor.moveToNext());
		}
		if (cursor != null)
			cursor.close();
		Log.d(TAG, " thread, addr result: " + (System.currentTimeMillis() - startTime));
		return inboxItemList;
	}

	
	/**
	 * Returns the received messages of the inbox's thread, newest first; itemCount of zero or less
	 * returns all of them.
	 */
	public ArrayList<DLMessage> getIncommingMessageList(Context context, DLInboxImpl inbox, int itemCount){
		int threadID = inbox.getMsgThreadID();
		Cursor cursor = makeGetIncommingMessagListByThreadID(context, threadID, itemCount);
		return retrieveDLMessageListFromCursor(context, cursor);
	}
	
	/**
	 * Reads unread_count from the conversation row whose _id equals the inbox's thread id; 0 is
	 * returned when no such row exists.
	 */
	public int getUnreadMessageCountByInbox(Context context, DLInboxImpl inbox){
		int threadID = inbox.getMsgThreadID();
		int unreadCount = 0;
		
		Uri MESSAGE_URI =  Uri.parse("content://mms-sms/conversations?simple=true");
		String selection = "_id=" + threadID;

		Cursor cursor = context.getContentResolver().query(MESSAGE_URI, null,
				selection, null, null);
		if (cursor != null && cursor.moveToFirst()) {
			unreadCount = cursor.getInt(cursor.getColumnIndex("unread_count")); 
		}
		if (cursor != null)
			cursor.close();
		
		Log.i(TAG, "getUnreadMessageCountByThread : threadID " + threadID + " unread count " + unreadCount);
		return unreadCount;
	}

	/**
	 * Sums two COUNT queries for read=0: received SMS from the SMS inbox, and MMS from the whole
	 * MMS table rather than only its inbox.
	 */
	public int getUnreadMessageCount(Context context){
		int smsUnreadCount = getUnreadMessageCount(context, Uri.parse("content://sms/inbox"));
		int mmsUnreadCount = getUnreadMessageCount(context, Uri.parse("content://mms"));
		Log.i(TAG, "getUnreadMessageCount :" + (smsUnreadCount+mmsUnreadCount));
		return smsUnreadCount + mmsUnreadCount;
	}

	/**
	 * Returns the same value as getUnreadMessageCount(Context) and only adds a log line.
	 */
	public int getUreadMessageCountBySync(Context context){
		int unreadCount = getUnreadMessageCount(context);
		Log.i(TAG, "getUreadMessageCountBySync :" + unreadCount);
		return unreadCount;
	}
	
	/**
	 * Does not write to the message provider: it broadcasts an update-notification intent carrying
	 * the message id in a one-element array and the sms or mms base URI, then always returns true.
	 * Type 0 selects SMS, matching the type retrieveDLMessageListFromCursor gives SMS rows; any
	 * other type selects MMS.
	 */
	public boolean changeMessageStatusToRead(Context context, DLMessageImpl message) {
		String baseUri;
		if (message.getMsgType() == 0)
			baseUri = "content://sms";
		else
			baseUri = "content://mms";

		int msgId = message.getMsgID();
		Intent intent = new Intent("com.samsung.accessory.intent.action.UPDATE_NOTIFICATION_ITEM");
		intent.putExtra("NOTIFICATION_PACKAGE_NAME", "com.android.mms");
		intent.putExtra("NOTIFICATION_ITEM_ID", new int[] {msgId});
		intent.putExtra("NOTIFICATION_ITEM_URI", baseUri);
		context.sendBroadcast(intent);
		return true;
	}
	
	/**
	 * Builds a cursor with one row per thread that has received SMS. Provider rows are folded into
	 * a map keyed by thread id, so each thread keeps the date of the last row read for it, then
	 * re-emitted in TreeSet string order because CursorJoiner needs both inputs sorted ascending
	 * on the join key the way it compares them.
	 */
	private Cursor getSMSInboxCursor(Context context) {
		if( context == null ) {
			return null;
		}
		long startTime = System.currentTimeMillis();

		Uri SMS_INBOX_URI = Uri.parse("content://sms/inbox");
		// date is aliased to last_date so the SMS and MMS cursors expose the same column names to
		// the joiner.
		String[] projection = { "thread_Id", "date as last_date" };
		String selection = "type=1";

		String sortOrder = "thread_Id";
		MatrixCursor sortedSmsCursor = null;

		// With no matching rows the result is an empty MatrixCursor, not null. An exception is
		// printed and the cursor built so far is returned, which is null only if the query call
		// itself threw.
		try {
			Cursor cursor = context.getContentResolver().query(
					SMS_INBOX_URI, projection, selection, null, sortOrder);

			sortedSmsCursor = new MatrixCursor(new String[] { "thread_Id",
					"last_date" });

			if (cursor.moveToFirst()) {
				HashMap<String, String> crows = new HashMap<String, String>();
				String thread_id = "";
				String date = "";

				int col_thread_id = cursor.getColumnIndex("thread_id");
				int col_last_date = cursor.getColumnIndex("last_date");

				do {
					thread_id = cursor.getString(col_thread_id);
					date = cursor.getString(col_last_date);

					crows.put(thread_id, date);
				} while (cursor.moveToNext());

				// Example: threads 3, 12 and 40 are emitted as 12, 3, 40, since the keys are
				// compared as strings.
				for (Iterator iter = new TreeSet<String>(crows.keySet()).iterator(); iter.hasNext();) {
					String key = (String) iter.next();
					sortedSmsCursor.addRow(new String[] { key, crows.get(key) });
				}
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.d(TAG, " getInboxList smsCursor : "
				+ (System.currentTimeMillis() - startTime));
		return sortedSmsCursor;
	}

	/**
	 * Same steps as getSMSInboxCursor against the MMS inbox with msg_box=1; MMS dates are in
	 * seconds and are scaled to milliseconds later in getInboxThreadIds.
	 */
	private Cursor getMMSInboxCursor(Context context) {
		if( context == null ) {
			return null;
		}
		long startTime = System.currentTimeMillis();
		Uri MMS_INBOX_URI = Uri.parse("content://mms/inbox");
		String[] projection = { "thread_Id", "date as last_date" };
		String selection = "msg_box=1";

		String sortOrder = "thread_Id";
		MatrixCursor sortedMmsCursor = null;
		try {
			Cursor cursor = context.getContentResolver().query(
					MMS_INBOX_URI, projection, selection, null, sortOrder);

			sortedMmsCursor = new MatrixCursor(new String[] { "thread_Id",
					"last_date" });

			if (cursor.moveToFirst()) {
				HashMap<String, String> crows = new HashMap<String, String>();
				String thread_id = "";
				String date = "";

				int col_thread_id = cursor.getColumnIndex("thread_id");
				int col_last_date = cursor.getColumnIndex("last_date");

				do {
					thread_id = cursor.getString(col_thread_id);
					date = cursor.getString(col_last_date);

					crows.put(thread_id, date);
				} while (cursor.moveToNext());

				for (Iterator iter = new TreeSet<String>(crows.keySet()).iterator(); iter.hasNext();) {
					String key = (String) iter.next();
					sortedMmsCursor.addRow(new String[] { key, crows.get(key) });
				}
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.d(TAG, " getInboxList mmsCursor : "
				+ (System.currentTimeMillis() - startTime));
		return sortedMmsCursor;
	}

	/**
	 * Removes every square bracket, turning an ArrayList.toString result such as "[3, 12]" into
	 * "3, 12" for an SQL IN list; null stays null.
	 */
	private String trimString(String srcString) {
		if (srcString == null)
			return null;
		String out = srcString.replace("[", "");
		return out.replace("]", "");
	}

	/**
	 * get thread ids by join mms, sms
	 */
	private InboxThreadIDsNDate getInboxThreadIds(Context context) {
		// Returns null if either source cursor is null, closing the SMS cursor in that case.
		// Thread ids are collected in the joiner's walk order over the string-sorted keys, one
		// entry per key.
		HashMap<Integer, Long> mLastDateMap =  new HashMap<Integer, Long>();
		Cursor smsCursor = getSMSInboxCursor(context);
		if (smsCursor == null)
			return null;
		Cursor mmsCursor = getMMSInboxCursor(context);
		if (mmsCursor == null) {
			if (smsCursor != null) {
				smsCursor.close();
			}
			return null;
		}

		long startTime = System.currentTimeMillis();
		String[] conversationColumns = new String[] { "thread_Id" };

		CursorJoiner joiner = new CursorJoiner(smsCursor, conversationColumns,
				mmsCursor, conversationColumns);

		int msgThreadID;
		ArrayList<Integer> thread_ids = new ArrayList<Integer>();
		for (CursorJoiner.Result joinerResult : joiner) {
			switch (joinerResult) {
			case LEFT:
				// handle case where a row in cursor1 is unique
				msgThreadID = smsCursor.getInt(smsCursor.getColumnIndex("thread_id"));
				thread_ids.add(Integer.valueOf(msgThreadID));
				mLastDateMap.put(msgThreadID, smsCursor.getLong(smsCursor.getColumnIndex("last_date")));
				break;
			case RIGHT:
				// handle case where a row in cursor2 is unique
				msgThreadID = mmsCursor.getInt(smsCursor.getColumnIndex("thread_id"));
				thread_ids.add(Integer.valueOf(msgThreadID));
				mLastDateMap.put(msgThreadID, mmsCursor.getLong(smsCursor.getColumnIndex("last_date")) * 1000);
				break;
			case BOTH:
				// handle case where a row with the same key is in both cursors
				msgThreadID = smsCursor.getInt(smsCursor.getColumnIndex("thread_id"));
				thread_ids.add(Integer.valueOf(msgThreadID));
				long smsTime = smsCursor.getLong(smsCursor.getColumnIndex("last_date"));
				long mmsTime = mmsCursor.getLong(smsCursor.getColumnIndex("last_date")) * 1000;
				// Keeps the later time once both are in milliseconds; for example an SMS at 5000
				// ms and an MMS at 6 s (6000 ms) store 6000.
				long lastTime = smsTime;
				if (smsTime < mmsTime) {
					lastTime = mmsTime;
				}
				mLastDateMap.put(msgThreadID, lastTime);
				break;
			}

		}
		smsCursor.close();
		mmsCursor.close();
		// Example: the list [3, 12, 40] becomes "3, 12, 40".
		String threadIds = trimString(thread_ids.toString());
		InboxThreadIDsNDate retValue = new InboxThreadIDsNDate(threadIds, mLastDateMap);
		Log.d(TAG, " getInboxList mms,sms cursor join : "
				+ (System.currentTimeMillis() - startTime));
		return retValue;
	}

	/**
	 * get recipient id list
	 * 
	 * @param context
	 * @param threadIds
	 * @return recipient id list that string.
	 */
	private String getRecipientIds(Context context, String threadIds) {
		// Returns null only for a null thread list; otherwise each matching conversation row's
		// recipient_ids is read as an integer and the set is returned as a comma-separated string
		// for the address query.
		if (threadIds == null)
			return null;
		Uri RECIPIENT_URI = Uri.parse("content://mms-sms/conversations?simple=true");
		String[] recipientProjection = new String[] { "recipient_ids" };
		String selection = "_id IN (" + threadIds + ")";

		ArrayList<Integer> recipientIds = new ArrayList<Integer>();
		Cursor recipientCursor = context.getContentResolver()
				.query(RECIPIENT_URI, recipientProjection, selection, null, null);

		if (recipientCursor != null && recipientCursor.moveToFirst() && recipientCursor.getCount() > 0) {

			do {
				recipientIds.add(Integer.valueOf(recipientCursor.getInt(recipientCursor.getColumnIndex("recipient_ids"))));
			} while (recipientCursor.moveToNext());
		}
		String recipientId = trimString(recipientIds.toString());

		if (recipientCursor != null) {
			recipientCursor.close();
		}

		return recipientId;
	}

	/**
	 * get address hash map
	 * 
	 * @param context
	 * @param threadIds
	 * @return address hash map
	 */
	private HashMap<Integer, String> getAddrMap(Context context, String threadIds) {
		// Maps canonical-address _id to address for the recipients of the given threads, so
		// getInboxList can resolve a thread's address from its recipient_ids value. Returns null
		// when the thread list is null.
		String recipientId = getRecipientIds(context, threadIds);
		if (recipientId == null)
			return null;

		long startTime = System.currentTimeMillis();
		// make address hash map from previous recipient Id.
		Uri ADDRESS_URI = Uri.parse("content://mms-sms/canonical-addresses");
		String[] addrProjection = new String[] { "_id", "address" };
		String selection = "_id IN (" + recipientId + ")";
		Cursor addrcursor = context.getContentResolver().query(ADDRESS_URI,
				addrProjection, selection, null, null);
		HashMap<Integer, String> addrMap = new HashMap<Integer, String>();
		if (addrcursor != null && addrcursor.moveToFirst()
				&& addrcursor.getCount() > 0) {
			do {
				addrMap.put(
						addrcursor.getInt(addrcursor.getColumnIndex("_id")),
						addrcursor.getString(addrcursor
								.getColumnIndex("address")));
			} while (addrcursor.moveToNext());
		}
		if (addrcursor != null)
			addrcursor.close();
		Log.d(TAG, " getInboxList address cursor : "
				+ (System.currentTimeMillis() - startTime));
		return addrMap;
	}

	/**
	 * Queries the simple conversations view for the given thread ids, newest first. A positive
	 * itemCount is appended to the sort clause as a LIMIT, so 5 gives " date DESC LIMIT 5"; zero
	 * or less returns every matching thread. The provider may return a null cursor, which is
	 * passed through.
	 */
	private Cursor getInboxListCursor(Context context, String threadIds,
			int itemCount) {

		long startTime = System.currentTimeMillis();
		// get final inbox message list cursor
		Uri MESSAGE_URI = Uri.parse("content://mms-sms/conversations?simple=true");
		String[] inboxProjection = new String[] { "_id", "date", "unread_count", "recipient_ids" };
		String selection = "_id IN (" + threadIds + ")";

		String sortOrder = " date DESC";
		if (itemCount > 0)
			sortOrder = sortOrder + " LIMIT " + itemCount;
		Cursor cursor =//
				context.getContentResolver().query(MESSAGE_URI,
				inboxProjection, selection, null, sortOrder);
		Log.d(TAG, " getInboxList thread cursor : "
				+ (System.currentTimeMillis() - startTime));
		return cursor;
	}

	/**
	 * Queries one conversation's rows, keeping SMS rows with type 1 and MMS rows with m_type 132
	 * or 130 that are not hidden, newest normalized_date first, with the same LIMIT rule as
	 * getInboxListCursor. The projection mixes SMS columns such as body and type with MMS columns
	 * such as m_type and sub.
	 */
	private Cursor makeGetIncommingMessagListByThreadID(Context context,
			int threadID, int itemCount) {
		//getting uri
		Uri NEW_URI = ContentUris.withAppendedId(Uri.parse("content://mms-sms/conversations"), threadID);
		String[] projection = new String[] { "_id", "thread_id", "date", "body", "address" ,//
				"m_type", "read", "hidden", "type", "sub", "sub_cs"};
		String selection = "thread_id=" + threadID + //
				" And ( type = 1 OR m_type = 132 OR m_type = 130 ) AND hidden=0";
		
		// make sort option
		String sortOrder = " normalized_date DESC";
		if (itemCount > 0)
			sortOrder = sortOrder + " LIMIT " + itemCount;
		
		Cursor cursor = context.getContentResolver().query(NEW_URI, projection,
				selection, null, sortOrder);
		
		return cursor;
	}

	/**
	 * Converts conversation rows into messages in cursor order and closes the cursor. A non-zero
	 * m_type marks an MMS row: its date is in seconds and is multiplied by 1000, its id is queued
	 * for the attachment lookup, and its message type becomes 1; SMS rows keep their millisecond
	 * date and type 0.
	 */
	private ArrayList<DLMessage> retrieveDLMessageListFromCursor(Context context, Cursor cursor){
		ArrayList<DLMessage> msgList = new ArrayList<DLMessage>();
		ArrayList<DLMessageImpl> tempMsgList = new ArrayList<DLMessageImpl>();
		ArrayList<String> msgids = new ArrayList<String>();
		ArrayList<Integer> mmsids = new ArrayList<Integer>();
		
		long startTime = System.currentTimeMillis();
		if (cursor != null && cursor.moveToFirst()) {
			do {
				int msgThreadID = cursor.getInt(cursor.getColumnIndex("thread_id"));
				int msgId = cursor.getInt(cursor.getColumnIndex("_id"));
				String address = cursor.getString(cursor.getColumnIndex("address"));
				String msgBody = cursor.getString(cursor.getColumnIndex("body"));
				long receivedDate = cursor.getLong(cursor.getColumnIndex("date"));
				int msgtype = cursor.getInt(cursor.getColumnIndex("m_type"));
				int readStatus = cursor.getInt(cursor.getColumnIndex("read"));
				// msgids runs parallel to tempMsgList. SMS ids get an "s" prefix because SMS and
				// MMS ids come from separate tables and can collide: SMS 7 is stored as "s7" and
				// MMS 7 as "7", so indexOf("7") finds only the MMS entry.
				String tempMsgId;
				if (msgtype != 0) {
					mmsids.add(Integer.valueOf(msgId));
					receivedDate = receivedDate * 1000L;
					tempMsgId = Integer.toString(msgId);
				} else {
					tempMsgId = "s" + msgId;
				}
				msgids.add(tempMsgId);

				Log.d(TAG, "message : msgThreadID " + msgThreadID + " msgId "
						+ msgId + " receivedDate " + receivedDate
						+ " msgtype " + msgtype + " readStatus "
						+ readStatus);
				tempMsgList.add(new DLMessageImpl(msgThreadID, msgId, receivedDate, msgBody, //
						(msgtype == 0)? 0 : 1, readStatus, address, null));
			} while (cursor.moveToNext());
		}
		if (cursor != null)
			cursor.close();

		Log.d(TAG, " getIncommingList conversion cursor : "
				+ (System.currentTimeMillis() - startTime));

		// Attachment info is set only on MMS messages, each located by its id's index in msgids;
		// SMS messages keep the null attachment passed to their constructor.
		if (mmsids.size() > 0) {
			// get attachment information
			startTime = System.currentTimeMillis();
			HashMap<Integer, DLMessageAttachmentImpl> attachmentList = getAttachmentsInfo(context, mmsids);
			for (int index = 0; index < mmsids.size(); index++) {
				int msgId = mmsids.get(index).intValue();
				int indexid = msgids.indexOf(Integer.toString(msgId));
				tempMsgList.get(indexid).setAttachmentInfo(attachmentList.get(msgId));
			}
			Log.d(TAG, " getIncommingList get attachmentList : " + (System.currentTimeMillis() - startTime));

		}
		startTime = System.currentTimeMillis();
		// Copies the messages into the DLMessage-typed result list in the same order, logging each
		// one.
		for (int msgIndex = 0; msgIndex < msgids.size(); msgIndex++) {
			DLMessageImpl msg = tempMsgList.get(msgIndex);
			msgList.add(msg);
			Log.d(TAG, "message : msgThreadID " + msg.getMsgThreadID()
					+ " msgId " + msg.getMsgID()
					+ " receivedDate " + msg.getReceivedTime()
					+ " msgtype " + msg.getMsgType()
					+ " readStatus " + msg.getReadStatus());
		}
		Log.d(TAG, " getIncommingList merge with attachment  : " + (System.currentTimeMillis() - startTime));
		return msgList;
	}

	private HashMap<Integer, DLMessageAttachmentImpl> getAttachmentsInfo(
			Context context, ArrayList<Integer> mmsids) {
		HashMap<Integer, DLMessageAttachmentImpl> attachments = new HashMap<Integer, DLMessageAttachmentImpl>();
		String msgIds = trimString(mmsids.toString());
		if (msgIds == null)
			return null;
		for (int index = 0; index < mmsids.size(); index++) {
			attachments.put(mmsids.get(index), new DLMessageAttachmentImpl());
		}

		String selection = "mid IN (" + msgIds + ")";

		Cursor cursor = context.getContentResolver().query(Uri.parse("content://mms/part"), null, selection,
				null, null);
		if (cursor != null && cursor.moveToFirst()) {
			do {
				String partId = cursor.getString(cursor.getColumnIndex("_id"));
				int msgId = cursor.getInt(cursor.getColumnIndex("mid"));

				String type = cursor.getString(cursor.getColumnIndex("ct"));
				if ("text/plain".equals(type)) {
					boolean isText = true;
					String data = cursor.getString(cursor.getColumnIndex("_data"));
					String body;
					// A non-null _data means the part's text lives in a file, read through the
					// part URI; otherwise the inline text column holds it. A null body leaves the
					// text and text flag unchanged.
					if (data != null) {
						// MMS Text Part in a File
						body = getMmsTextUsingStringBuilder(context, partId);
					} else {
						body = cursor.getString(cursor.getColumnIndex("text"));
					}
					if (body != null) {
						attachments.get(msgId).setText(body);
						attachments.get(msgId).setIsText(isText);
					}
				} else if (ImageCodec.contains(type)) {
					attachments.get(msgId).setImageCount(attachments.get(msgId).getImageCount() + 1);
				} else if (ContactCodec.contains(type)) {
					attachments.get(msgId).setContactCount(attachments.get(msgId).getContactCount() + 1);
				} else if (AudioCodec.contains(type)) {
					attachments.get(msgId).setAudioCount(attachments.get(msgId).getAudioCount() + 1);
				} else if (VideoCodec.contains(type)) {
					attachments.get(msgId).setVideoCount(attachments.get(msgId).getVideoCount() + 1);
				} else if (CalendarCodec.contains(type)) {
					attachments.get(msgId).setCalendarCount(attachments.get(msgId).getCalendarCount() + 1);
				}
			} while (cursor.moveToNext());
		}
		if (cursor != null)
			cursor.close();
		return attachments;
	}

	/**
	 * Reads the part stream as UTF-8 line by line and concatenates the lines; readLine drops line
	 * terminators, so "a\nb" comes back as "ab". A null stream gives an empty string, and after an
	 * IOException the text read so far is returned.
	 */
	private String getMmsTextUsingStringBuilder(Context context, String id) {
		InputStream inputStream = null;
		StringBuilder stringBuilder = new StringBuilder();
		try {
			inputStream = context.getContentResolver().openInputStream(//
					Uri.parse("content://mms/part/" + id));
			if (inputStream != null) {
				InputStreamReader isr = new InputStreamReader(inputStream,
						"UTF-8");
				BufferedReader reader = new BufferedReader(isr);
				String temp = reader.readLine();
				while (temp != null) {
					stringBuilder.append(temp);
					temp = reader.readLine();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return stringBuilder.toString();
	}

	/**
	 * Counts rows with read=0 at the given URI through a COUNT(*) projection aliased as
	 * unread_count; returns 0 when the query gives no cursor or no row.
	 */
	private int getUnreadMessageCount(Context context, Uri uri) {
		int count = 0;
		String[] projection = { "COUNT(*) AS unread_count" };
		String selection = "read= 0";
		Cursor cursor = context.getContentResolver().query(uri, projection, selection, null, null);
		if (cursor != null && cursor.moveToFirst()) {
			count = cursor.getInt(cursor.getColumnIndex("unread_count"));
		}
		if (cursor != null)
			cursor.close();
		return count;
	}
}
