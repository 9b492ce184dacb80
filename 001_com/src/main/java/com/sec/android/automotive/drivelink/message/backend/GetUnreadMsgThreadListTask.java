/*
 * Loads the conversation list from MessageDataManager on an AsyncTask worker thread and hands it
 * to a listener on the main thread. The listener is held through a weak reference. The result is
 * dropped if that reference is null or the listener has already been collected.
 */
package com.sec.android.automotive.drivelink.message.backend;

import android.os.AsyncTask;
import android.util.Log;

import com.sec.android.automotive.drivelink.message.backend.data.DLInbox;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * This task loads the conversation list in the background and passes it to the listener.
 */
public class GetUnreadMsgThreadListTask extends AsyncTask<Void, Void, List<DLInbox>> {

    private static final String TAG = "GetUnreadMsgThreadListTask";

    /**
     * Passed straight to getConversationList. The constructor always overwrites the initial -1.
     */
    int limit = -1;

    private WeakReference<IMessageListener> mListener;

    public GetUnreadMsgThreadListTask(WeakReference<IMessageListener> listener, int mlimit) {
        mListener = listener;
        limit = mlimit;
    }

    @Override
    protected List<DLInbox> doInBackground(Void... params) {
        // This renames the pool thread the task runs on. The name stays on that thread after the
        // task ends.
        Thread.currentThread().setName("GetIncomingSMSTask");
        Log.d(TAG, "doInBackground : id = " + Thread.currentThread().getId());

        // get conversation list
        return MessageDataManager.getInstance().getConversationList(limit);
    }

    @Override
    protected void onPostExecute(List<DLInbox> list) {
        super.onPostExecute(list);

        // Both the reference and its referent are checked, since either may be null by the time
        // the load finishes.
        if (mListener != null) {
            IMessageListener listener = mListener.get();

            if (listener != null) {
                listener.onThreadListReceived(list);
            }
        }
    }
}
