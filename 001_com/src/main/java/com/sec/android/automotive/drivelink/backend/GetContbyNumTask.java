/*
 * Searches contacts by a number, with special characters removed, and a search type on a
 * background thread. The result goes to a weakly held listener, and if the task was cancelled it
 * is not delivered.
 */
package com.sec.android.automotive.drivelink.backend;

import android.os.AsyncTask;

import com.sec.android.automotive.drivelink.backend.data.DLContact;
import com.sec.android.automotive.drivelink.backend.db.interfaces.IContactListener;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.utils.CommonUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class GetContbyNumTask extends AsyncTask<Void, Void, List<DLContact>> {

    private WeakReference<IContactListener> listener = null;
    private String searchNum = null;
    private int searchType;

    private static String TAG = "[GetContbyNumTask]";

    /**
     * params must have at least two elements, otherwise an ArrayIndexOutOfBoundsException is
     * thrown. An element of the wrong type is ignored, leaving searchNum null or searchType 0.
     */
    public GetContbyNumTask(Object[] params, WeakReference<IContactListener> listener){
        if(params[0] instanceof String){
            searchNum = (String) params[0];
        }
        if(params[1] instanceof Integer){
            searchType = (Integer) params[1];
        }
        this.listener = listener;
    }
    @Override
    protected List<DLContact> doInBackground(Void... contacts) {
        List<DLContact> list;
        // Checking isCancelled first means a task cancelled before it started skips the query and
        // returns null.
        if(!isCancelled()){list = ContactDataManager.getInstance().getMatchedBasedContacts(CommonUtils.removeSpecialChar(searchNum), searchType);}
        else {
            list = null;
            Log.v(TAG,"GetContbyNumTask doInBackground Cancelled");
        }
        return list;
    }

    @Override
    protected void onPostExecute(List<DLContact> contacts) {
        super.onPostExecute(contacts);
        // Nothing is delivered once the task is cancelled. The else branch also runs when no
        // listener reference was given, and logs the same message.
        if(listener != null && (!isCancelled())) {
            IContactListener tempListener = listener.get();
            if (tempListener != null) {
                tempListener.onContactsReceived(contacts);
            }
        }else {
            Log.v(TAG,"GetContbyNumTask onPostExecute Cancelled");
        }
    }
}
