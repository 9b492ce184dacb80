/*
 * Looks up contacts by WhatsApp number through ContactDataManager, using the caller's search type,
 * on a background thread. Unlike the other searches, searchName is passed without removing special
 * characters. The result goes to a strongly held listener, which is cleared after delivery.
 */
package com.sec.android.automotive.drivelink.backend;

import android.os.AsyncTask;

import com.sec.android.automotive.drivelink.backend.data.DLContact;
import com.sec.android.automotive.drivelink.backend.db.interfaces.IContactListener;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.List;

public class GetSearchedWhatsAppContactsTask extends AsyncTask<Void, Void, List<DLContact>> {

    private IContactListener listener = null;
    private String searchName = null;
    private int    searchType;

    public GetSearchedWhatsAppContactsTask(IContactListener listener, String searchName, int searchType) {
        this.listener = listener;
        this.searchName = searchName;
        this.searchType = searchType;
    }


    @Override
    protected List<DLContact> doInBackground(Void... contacts) {
        return ContactDataManager.getInstance().getWhatsAppNumBasedContacts(searchName, searchType);
    }

    @Override
    protected void onPostExecute(List<DLContact> contacts) {
        super.onPostExecute(contacts);
        Log.d("[GetSearchedWhatsAppContactsTask]", "onPostExecute : listener = " + listener);
        if(listener != null) {
                listener.onContactsReceived(contacts);
        }
        // Drops the listener after the single delivery, so a task that is still referenced does
        // not keep it alive.
        listener = null;
    }

}
