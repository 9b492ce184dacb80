/*
 * Builds a map from category name to contacts on a background thread, then hands it to a weakly
 * held listener on the UI thread. The map holds up to 15 favorites, up to 15 frequently contacted
 * entries, and all contacts, which are requested with a limit of -1. The three queries run one
 * after another on the same worker thread.
 */
package com.sec.android.automotive.drivelink.backend;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.sec.android.automotive.drivelink.backend.data.DLContact;
import com.sec.android.automotive.drivelink.backend.db.interfaces.IAllContactsListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetContactsTask extends AsyncTask<Void, Void, Map<String, List<DLContact>>> {

	private WeakReference<IAllContactsListener> listener = null;
	private int limit = -1;
	private final String TAG = "[GetContactsTask]";
	
	public GetContactsTask(WeakReference<IAllContactsListener> listener, int limit){
		this.listener = listener;
		this.limit = limit;
	}
	
    @Override
    protected Map<String, List<DLContact>> doInBackground(Void... contacts) {
        List<DLContact> allTypeContacts;
        Map<String, List<DLContact>> listHashMap = new HashMap<String, List<DLContact>>();
        
        allTypeContacts = ContactDataManager.getInstance().getContacts("FAVORITES", 15);
        addContacts(listHashMap, allTypeContacts, "FAVORITES");

        allTypeContacts = ContactDataManager.getInstance().getContacts("FREQUENTLY CONTACTED", 15);
        addContacts(listHashMap, allTypeContacts, "FREQUENTLY CONTACTED");

        allTypeContacts = ContactDataManager.getInstance().getContacts("CONTACTS", -1);
        addContacts(listHashMap, allTypeContacts, "CONTACTS");
        return listHashMap;
    }

    /**
     * Adds only lists that are non-null and non-empty. For example, if the favorites query returns
     * an empty list, the map has no "FAVORITES" key at all, so the listener must treat a missing
     * key as an empty category.
     */
    private void addContacts(Map<String, List<DLContact>> listHashMap, List<DLContact> conatacts , String contactType) {
        if(conatacts != null && (!conatacts.isEmpty()) && (!TextUtils.isEmpty(contactType))){
            listHashMap.put(contactType, conatacts);
        }
    }

    @Override
    protected void onPostExecute(Map<String, List<DLContact>> contacts) {
        super.onPostExecute(contacts);
        if(listener != null) {
            IAllContactsListener tempListener = listener.get(); 
            if (tempListener != null && tempListener.isActive()) {
                tempListener.onContactsReceived(contacts);
            }
        }
    }
	
}
