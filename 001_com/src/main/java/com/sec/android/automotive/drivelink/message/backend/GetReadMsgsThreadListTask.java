/*
 * Loads the list of read conversation threads in the background and delivers it through
 * onThreadListReceived while the weakly held listener still exists.
 */
package com.sec.android.automotive.drivelink.message.backend;

import android.os.AsyncTask;
import android.util.Log;

import com.sec.android.automotive.drivelink.message.backend.data.DLInbox;

import java.lang.ref.WeakReference;
import java.util.List;

public class GetReadMsgsThreadListTask extends
		AsyncTask<Void, Void, List<DLInbox>> {
	private WeakReference<IMessageListener> mListener = null;
	int limit = -1;

	public GetReadMsgsThreadListTask(WeakReference<IMessageListener> listener,
			int limit_param) {
		super();
		mListener = listener;
		limit = limit_param;
	}

	@Override
	protected List<DLInbox> doInBackground(Void... param) {
		Thread.currentThread().setName("GetReadMsgsThreadListTask");
		Log.d("GetReadMsgsThreadListTask", "doInBackground : id = "
				+ Thread.currentThread().getId());

		// The returned count is not kept. This call only runs before the list query.
		MessageDataManager.getInstance().getUnreadMessageCount();

		// Get all read threads
		MessageDataManager.getInstance().totalOldMessagesList = true;
		// Only read threads are requested. totalOldMessagesList on the shared MessageDataManager
		// instance is set true just for this query and reset to false after it. GetThreadListTask
		// clears the same flag before its own query.
		List<DLInbox> list2 = MessageDataManager.getInstance().getMessageList(
				limit, false);
		MessageDataManager.getInstance().totalOldMessagesList = false;

		return list2;
	}

	@Override
	protected void onPostExecute(List<DLInbox> threadList) {
		super.onPostExecute(threadList);
		if (mListener != null) {
			IMessageListener listener = mListener.get();
			if (listener != null) {
				// Runs on the UI thread. The result is dropped if the listener has been collected.
				listener.onThreadListReceived(threadList);
			}
		}
	}

}
