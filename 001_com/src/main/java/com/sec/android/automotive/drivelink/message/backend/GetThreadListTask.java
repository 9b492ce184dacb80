/*
 * Loads the conversation thread list in the background, up to a limit and optionally unread only.
 * It delivers the list to onThreadListReceived if the weakly held listener still exists.
 */
package com.sec.android.automotive.drivelink.message.backend;

import android.os.AsyncTask;
import android.util.Log;

import com.sec.android.automotive.drivelink.message.backend.data.DLInbox;

import java.lang.ref.WeakReference;
import java.util.List;

public class GetThreadListTask extends AsyncTask<Void, Void, List<DLInbox>> {
	private WeakReference<IMessageListener> mListener = null;
	/**
	 * Passed unchanged to getMessageList.
	 */
	int limit = -1;
	boolean unreadOnly = false;

	public GetThreadListTask(WeakReference<IMessageListener> listener,
			int limit, boolean unreadOnly) {
		super();
		mListener = listener;
		this.limit = limit;
		this.unreadOnly = unreadOnly;
	}

	@Override
	protected List<DLInbox> doInBackground(Void... param) {
		Thread.currentThread().setName("GetIncomingSMSTask");
		Log.d("[GetThreadListTask]",
				"doInBackground : id = " + Thread.currentThread().getId());
		// Clears the shared flag that GetReadMsgsThreadListTask raises, so this query always runs
		// with it false.
		MessageDataManager.getInstance().totalOldMessagesList = false;
		return MessageDataManager.getInstance().getMessageList(limit,
				unreadOnly);
	}

	@Override
	protected void onPostExecute(List<DLInbox> listInbox) {
		super.onPostExecute(listInbox);
		if (mListener != null) {
			IMessageListener listener = mListener.get();
			if (listener != null) {
				listener.onThreadListReceived(listInbox);
			}
		}
	}
}
