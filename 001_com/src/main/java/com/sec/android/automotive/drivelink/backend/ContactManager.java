/*
 * Singleton front for contact lookups. Name searches run as a background AsyncTask on the shared
 * thread pool. Phone-number, id and line-type lookups are passed straight to the
 * ContactDataManager singleton and answered on the calling thread. Only one name search is kept at
 * a time, because each new search cancels the one before it. On app start the contact cache is
 * initialised through ContactDataManager's cache manager.
 */
package com.sec.android.automotive.drivelink.backend;

import android.os.AsyncTask;
import android.util.Log;

import com.sec.android.automotive.drivelink.backend.data.DLContact;
import com.sec.android.automotive.drivelink.backend.db.interfaces.IContactListener;
import com.sec.android.automotive.drivelink.common.IBaseManager;
import com.sec.android.automotive.drivelink.DLApplication;

import java.util.ArrayList;
import java.util.List;

public class ContactManager implements IBaseManager {
    public static final String TAG = "ContactManager";
    private static ContactManager mContactManager;

    public GetSearchedWhatsAppContactsTask mGetSearchedWhatsAppContactsTask = null;
    /**
     * Holds the latest name search. Each getSearchedContacts call replaces it, and
     * getContactsTaskInstance exposes it so callers can check or cancel it.
     */
    private GetSearchedContactsTask mGetSearchedContactsTask = null;


    /**
     * Creates the shared instance lazily. The second null check, made inside the class lock, stops
     * two threads that both saw null from each creating an instance.
     */
    public static ContactManager getInstance() {
        if (mContactManager == null) {
            synchronized (ContactManager.class) {
                if (mContactManager == null) {
                    mContactManager = new ContactManager();
                }
            }
        }

        return mContactManager;
    }

    public GetSearchedContactsTask getContactsTaskInstance() {
        return mGetSearchedContactsTask;
    }

    public ContactManager() { }

    @Override
    public void onInitialize() {

    }

    @Override
    public void onAppStarted() {
        Log.i(TAG, "onAppStarted()");
        // The contact cache is started here, so cache-backed lookups such as
        // getContactByPhonenumber depend on onAppStarted having run.
        ContactDataManager.getInstance().getContactCacheManager().init();
        Log.i(TAG, "onApplicationStarted ends");
    }

    @Override
    public void onAppStopped() {
        Log.i(TAG, "onApplicationStopped");
    }

    /**
     * Cancelling the previous task with cancel(true) means AsyncTask calls its onCancelled instead
     * of onPostExecute, so an older query never reaches its listener. Any exception, for example
     * one thrown while starting the task, is logged and swallowed, and the listener then gets no
     * callback.
     */
    public void getSearchedContacts(String searchName, IContactListener listener) {
        try {
            if (mGetSearchedContactsTask != null) {
                mGetSearchedContactsTask.cancel(true);
            }
            mGetSearchedContactsTask = new GetSearchedContactsTask(searchName, listener, -1);
            // The thread pool lets searches run alongside other tasks instead of waiting on the
            // default serial executor.
            mGetSearchedContactsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void [])null);
        } catch (Exception e) {
            Log.v(TAG, "Exception in getSearchedContacts");
            DLApplication.exceptionLogger(TAG, e);
        }
    }

    /**
     * A null task is ignored. Passing true allows a running doInBackground to be interrupted.
     */
    public void cancelRunningTask(AsyncTask<Void, Void, List<DLContact>> task){
        if(task != null){
            task.cancel(true);
        }
    }

    public DLContact getContactByPhonenumber(String phoneNumber) {
        return ContactDataManager.getInstance().getContactFromCache(phoneNumber);
    }

    public ArrayList<DLContact> getContactsfromId(ArrayList<String> ids) {
        return ContactDataManager.getInstance().getContactsfromId(ids);
    }

    public int getLineTypeByPhoneNumber(String phoneNumber) {
        return ContactDataManager.getInstance().getLineTypeByPhoneNumber(phoneNumber);
    }


}
