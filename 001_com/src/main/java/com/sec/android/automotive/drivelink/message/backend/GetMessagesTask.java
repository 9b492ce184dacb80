/*
 * Loads the messages of one conversation thread off the main thread and hands them to a listener.
 * doInBackground asks MessageDataManager for the thread's list, passing the thread id, unread
 * count and limit given to the constructor. onPostExecute runs on the UI thread and passes the
 * result to onMessagesReceived, but only if the weakly held listener still exists.
 */
package com.sec.android.automotive.drivelink.message.backend;

import android.os.AsyncTask;
import android.util.Log;

import com.sec.android.automotive.drivelink.message.backend.data.DLMessage;

import java.lang.ref.WeakReference;
import java.util.List;

public class GetMessagesTask extends AsyncTask<Void, Void, List<DLMessage>> {
	/**
	 * A weak reference, so a pending task does not keep the listener alive. If the listener has
	 * been collected, the result is dropped.
	 */
	private WeakReference<IMessageListener> mListener = null;
	int limit = -1;
	int threadId = -1;
	int unreadCount = 0;

	public GetMessagesTask(int threadId, int unreadCount,
			WeakReference<IMessageListener> listener, int limit) {
		super();
		this.threadId = threadId;
		this.unreadCount = unreadCount;
		mListener = listener;
		this.limit = limit;
	}

	@Override
	protected List<DLMessage> doInBackground(Void... param) {
		Thread.currentThread().setName("GetIncomingSMSTask");
		Log.d("GetMessagesTask",
				"doInBackground : id = " + Thread.currentThread().getId());

		List<DLMessage> list = MessageDataManager.getInstance()
				.getMsgListByThreadId(threadId, unreadCount, limit);

		return list;

	}

	@Override
	protected void onPostExecute(List<DLMessage> listMessage) {
		super.onPostExecute(listMessage);
		if (mListener != null) {
			IMessageListener listener = mListener.get();
			if (listener != null) {
				listener.onMessagesReceived(listMessage);
			}
		}
	}
}
