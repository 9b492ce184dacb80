/*
 * Runs a name search on a background thread: special characters are removed, then
 * ContactDataManager matches with a fixed search type. The result goes to a strongly held
 * listener, which is cleared once delivery is done.
 */
package com.sec.android.automotive.drivelink.backend;

import android.os.AsyncTask;

import com.sec.android.automotive.drivelink.backend.data.DLContact;
import com.sec.android.automotive.drivelink.backend.db.interfaces.IContactListener;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.utils.CommonUtils;

import java.util.List;

public class GetSearchedContactsTask extends AsyncTask<Void, Void, List<DLContact>> {

    private IContactListener listener = null;
    private String searchName = null;
    /**
     * Every search made by this task uses type 3, whatever the caller wants.
     */
    private int    searchType = 3;
    private int limit = -1;
    private final String TAG = "[GetSearchedContactsTask]";

    public GetSearchedContactsTask(String theSearchName, IContactListener theListener, int theLimit){
        this.searchName = theSearchName;
        this.listener = theListener;
        this.limit = theLimit;
    }

    @Override
    protected List<DLContact> doInBackground(Void... contacts) {
        return ContactDataManager.getInstance().getMatchedBasedContacts(
                CommonUtils.removeSpecialChar(searchName), searchType);
    }

    @Override
    protected void onPostExecute(List<DLContact> result) {
        super.onPostExecute(result);
        Log.d(TAG, "onPostExecute : listener = " + listener);
        if(listener != null) {
            listener.onContactsReceived(result);
        }
        // Clearing the field drops the strong reference. ContactManager keeps the last task in a
        // field, and without this it would keep the listener alive.
        listener = null;
    }

}
