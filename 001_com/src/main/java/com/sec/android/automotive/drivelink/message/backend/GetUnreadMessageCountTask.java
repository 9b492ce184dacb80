/*
 * Counts unread messages in the background through MessageDataManager. It reports the number to
 * onUnreadMessageCountReceived on the UI thread when a listener was given.
 */
package com.sec.android.automotive.drivelink.message.backend;

import android.os.AsyncTask;
import android.util.Log;

public class GetUnreadMessageCountTask extends AsyncTask<Void, Void, Integer> {
	/**
	 * A strong reference, unlike the weak ones in the other tasks here, so the listener stays
	 * reachable as long as the task is.
	 */
	private IMessageListener mListener = null;
	
	public GetUnreadMessageCountTask(IMessageListener listener){
		super();
		mListener = listener;
	}
	
	@Override
	protected Integer doInBackground(Void... param){
		Thread.currentThread().setName("GetUnreadMessageCountTask");
		Log.d("[GetThreadListTask]", "doInBackground : id = " + Thread.currentThread().getId());
		return MessageDataManager.getInstance().getUnreadMessageCount();
	}
	
	@Override
	protected void onPostExecute(Integer val){
		super.onPostExecute(val);
		Log.d("[GetThreadListTask]", "onPostExecute val");
		if (mListener != null){
			Log.d("[GetThreadListTask]", "mListener not null");
			IMessageListener listener = mListener;
			if(listener!=null){
				Log.d("[GetThreadListTask]", "messagesListener not null");
				listener.onUnreadMessageCountReceived(val);
			}
			else{
				Log.d("[GetThreadListTask]", "messagesListener null");
			}
		}
	}
}
