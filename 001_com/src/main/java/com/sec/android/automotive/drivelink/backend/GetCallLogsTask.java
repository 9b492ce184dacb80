/*
 * Loads call logs from ContactDataManager on a background thread, passing the stored limit, and
 * hands them to a listener on the UI thread. The listener is held weakly so that a task outliving
 * its screen does not keep that screen alive.
 */
package com.sec.android.automotive.drivelink.backend;

import android.os.AsyncTask;

import com.sec.android.automotive.drivelink.backend.data.DLCallLogs;
import com.sec.android.automotive.drivelink.backend.db.interfaces.ICallLogListener;
import com.sec.android.automotive.drivelink.utils.Log;

import java.lang.ref.WeakReference;
import java.util.List;

public class GetCallLogsTask extends AsyncTask<Void, Void, List<DLCallLogs>> {

	/**
	 * The reference itself may also be null, and onPostExecute checks for that before calling get.
	 */
	private WeakReference<ICallLogListener> listener = null;
	private int limit = -1;
	private final String TAG = "[GetCallLogsTask]";
	
	public GetCallLogsTask(WeakReference<ICallLogListener> listener, int limit){
		this.listener = listener;
		this.limit = limit;
	}
	
    @Override
    protected List<DLCallLogs> doInBackground(Void... contacts) {
    	Log.d("PerformanceCheck : doInBackground", "start GetCallLogsTask" + System.currentTimeMillis());
        List<DLCallLogs> lstCallLog= ContactDataManager.getInstance().getCallLogs(limit);
        Log.d("PerformanceCheck : doInBackground", "end GetCallLogsTask" + System.currentTimeMillis());
        return lstCallLog;
    }

    @Override
    protected void onPostExecute(List<DLCallLogs> contacts) {
        super.onPostExecute(contacts);
        
        if(listener != null) {
            ICallLogListener tempListener = listener.get(); 
            // Delivery is skipped when the listener has been collected or reports that it is not
            // active, so nothing is sent to a screen that is gone.
            if (tempListener != null && tempListener.isActive()) {
                tempListener.onCallLogsReceived(contacts);
            }
        }
    }
	
}
