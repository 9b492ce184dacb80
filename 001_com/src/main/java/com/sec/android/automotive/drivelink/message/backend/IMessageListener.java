package com.sec.android.automotive.drivelink.message.backend;

import com.sec.android.automotive.drivelink.message.backend.data.DLInbox;
import com.sec.android.automotive.drivelink.message.backend.data.DLInboxSearchItem;
import com.sec.android.automotive.drivelink.message.backend.data.DLMessage;

import java.util.List;

/**
 * The AsyncTask-based message tasks call these from onPostExecute, which runs on the main thread.
 */
public interface IMessageListener {
	public void onUnreadMessageCountReceived(int totalCount);
	public void onThreadListReceived(List<DLInbox> threadList);	
	public void onMessagesReceived(List<DLMessage> msgList);
	
	/**
	 * Called when a Search list has been updated with new items
	 * @param inboxSearchList
	 */
	public void onInboxSearchListReceived(List<DLInboxSearchItem> inboxSearchList);
}
