/*
 * Keeps in-memory caches of SMS and MMS conversation data read from the Android telephony content
 * providers: a map from canonical address id to address, and a per-thread summary of contacts,
 * unread count and snippet. init hands this manager to a background thread, and terminate stops
 * that thread and clears the shared ready flag. buildThreadsCache resolves each thread's recipient
 * ids through the address map, so buildCannonicalAdrsHashMap must run first or the looked-up
 * numbers come back null. Both builders lock on mThreadsDataCache, so a rebuild of one never
 * overlaps a rebuild of the other.
 */
package com.sec.android.automotive.drivelink.backend;

import android.database.Cursor;
import android.net.Uri;
import android.util.Log;
import android.util.SparseArray;

import com.sec.android.automotive.drivelink.backend.data.DLContact;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.message.backend.InitThredsDataCacheThread;
import com.sec.android.automotive.drivelink.message.backend.data.DLSearchConversationData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MessageCacheManager {

    private static final String TAG = "[MessageCacheManager]";
    private InitThredsDataCacheThread initThread = null;
    /**
     * Static, so the ready flag is shared by every instance; in the code shown only
     * setThreadsCacheReady and terminate change it, and neither builder sets it.
     */
    private static boolean isThreadsCacheBuilt = false;
    /**
     * Keyed by the _id column of the canonical-addresses table; filled by
     * buildCannonicalAdrsHashMap and read by getPhoneNumFromRecipientIds.
     */
    private SparseArray<String> mCannonicalAdrsHashMap = new SparseArray<String>();

    /**
     * Keyed by thread id and also used as the lock for both rebuilds, so a reader holding the same
     * lock never sees a cache that is only half rebuilt.
     */
    public SparseArray<DLSearchConversationData> mThreadsDataCache = new
            SparseArray<DLSearchConversationData>();

    public static boolean isThreadsCacheReady() {
        return isThreadsCacheBuilt;
    }

    public static void setThreadsCacheReady(boolean isCacheBuilt) {
        isThreadsCacheBuilt = isCacheBuilt;
    }

    public void init() {
        Log.d(TAG, "init");
        // Each call creates a new thread and overwrites the reference, so terminate can only stop
        // the most recently started one.
        initThread = new InitThredsDataCacheThread("InitMessageCacheThread", this);
        initThread.start();
    }

    public void terminate() {
        Log.d(TAG, "onTerminate");
        if (initThread != null) {
            initThread.stopThread();
        }
        // Reset even when no thread was ever started, so isThreadsCacheReady reports false after
        // any terminate.
        isThreadsCacheBuilt = false;
    }

    public void buildCannonicalAdrsHashMap() {
        Log.d(TAG, "buildCannonicalAdrsHashMap : time = " + System.currentTimeMillis());
        synchronized (mThreadsDataCache) {
            // Cleared before querying, so ids no longer in the provider drop out, and a failed
            // query leaves the map empty.
            mCannonicalAdrsHashMap.clear();

            final Uri uri = Uri.parse("content://mms-sms/canonical-addresses");
            final String[] projection = new String[]{
                    "_id", "address" };
            Cursor cursor = null;

            try {
                cursor = CursorManager.getCursor(uri, projection, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        int contactIdKey = cursor.getInt(cursor
                                .getColumnIndex("_id"));
                        String contactAddress = cursor.getString(cursor
                                .getColumnIndex("address"));

                        mCannonicalAdrsHashMap.put(contactIdKey, contactAddress);
                    } while (cursor != null && cursor.moveToNext());
                }
            } catch (Exception e) {
                // Any exception is logged and swallowed; rows read before the failure stay in the
                // map.
                DLApplication.exceptionLogger(TAG, e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        Log.d(TAG, "buildCannonicalAdrsHashMap : time = " + System.currentTimeMillis());
    }

    public void buildThreadsCache() {
        Log.d(TAG, "buildThreadsCache : time = " + System.currentTimeMillis());
        synchronized (mThreadsDataCache) {
            // Cleared first, so every exit path below, including the early return, leaves only the
            // threads added in this pass.
            mThreadsDataCache.clear();
            Uri uri = Uri.parse("content://mms-sms/conversations?simple=true");


            String[] projection = new String[] {
                    "_id", "unread_count",
                    "recipient_ids", "snippet"
            };
            // Rows arrive newest first, but SparseArray keeps its keys in ascending order, so
            // iterating the cache gives thread-id order rather than date order.
            String selection = null, sortOrder = " date DESC";
            Cursor cursor = null;

            try {
                cursor = CursorManager.getCursor(uri, projection, selection, null, sortOrder);

                if (cursor != null && cursor.moveToFirst()) {
                    Set<Integer> smsThreadIds = getThreadsWithIncomingSMS();
                    Set<Integer> mmsThreadIds = getThreadsWithIncomingMMS();
                    // Both sets are fetched once per rebuild, not once per row. When both are
                    // empty, no thread can qualify, so the build stops with an empty cache.
                    if((smsThreadIds == null || smsThreadIds.size() == 0) &&
                       (mmsThreadIds == null || mmsThreadIds.size() == 0)){
                        Log.d(TAG, "buildThreadsCache : both sms threads list & mms threads are empty");
                       if (cursor != null) {
                           cursor.close();
                       }
                       // Nulling the reference keeps the finally block from closing the same
                       // cursor a second time.
                       cursor = null;
                       return;
                    }
                    do {
                        int tid = cursor.getInt(cursor.getColumnIndex("_id"));

                        // Threads found in neither set are skipped; for example, thread 12 with no
                        // id in either set is logged and left out of the cache.
                        if(!isIncomingMessageExistForThread(smsThreadIds, mmsThreadIds, tid)){
                            String message = "buildThreadsCache, for thread = " + tid + ", no incoming message present";
                            Log.d(TAG, message);
                        }
                        else{
                            int unreadCount = cursor.getInt(cursor.getColumnIndex("unread_count"));
                            String ids = cursor.getString(cursor.getColumnIndex("recipient_ids"));
                            String snippet = cursor.getString(cursor.getColumnIndex("snippet"));
                            List<String> conName = new ArrayList<String>();
                            List<Integer> conIds = new ArrayList<Integer>();
                            // One entry per recipient id, in recipient_ids order; the name list
                            // and the id list below are built index for index against it.
                            List<String> phoneNums = getPhoneNumFromRecipientIds(ids);

                            for (int i = 0; i < phoneNums.size(); i++) {
                                String phoneNumber = phoneNums.get(i);
                                DLContact contact = ContactDataManager.getInstance().getContactFromCache(phoneNumber);
                                // For a cached contact, a non-positive id is stored as 0 and a
                                // null name as an empty string. For an unknown number, the number
                                // itself is used as the name, with id 0.
                                if (contact != null) {
                                    if (contact.getmContactId() > 0) {
                                        conIds.add(contact.getmContactId());
                                    } else {
                                        conIds.add(0);
                                    }
                                    if (contact.getmDisplayName() != null) {
                                        conName.add(contact.getmDisplayName());
                                    } else {
                                        conName.add("");
                                    }
                                } else {
                                    conName.add(phoneNumber);
                                    conIds.add(0);
                                }
                            }

                            DLSearchConversationData instance = new DLSearchConversationData();

                            instance.setThreadId(tid);
                            instance.setContactNames(conName);
                            instance.setContactIds(conIds);
                            instance.setPhoneNums(phoneNums);
                            instance.setUnreadCount(unreadCount);
                            instance.setSnippet(snippet);

                            // put replaces any earlier entry with the same thread id.
                            mThreadsDataCache.put(tid, instance);
                        }
                    } while (cursor != null && cursor.moveToNext());
                }
            } catch (NullPointerException e) {
                Log.d(TAG, "buildThreadsCache : null exception");
                DLApplication.exceptionLogger(TAG, e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        Log.d(TAG, "buildThreadsCache : time = " + System.currentTimeMillis());
    }

    private Set<Integer> getThreadsWithIncomingSMS(){
        Set<Integer> tntSet = new HashSet<Integer>();

        Uri uri = Uri.parse("content://sms/inbox");
        String[] projection = new String[] {
                "thread_id",
                "MAX(date) as last_date"
        };
        // The closing parenthesis ends the provider's WHERE clause so that GROUP BY can be appended
        String selection = "type = 1) GROUP BY (thread_Id ";
        String orderBy = "thread_id";
        Cursor cursor = null;
        try {
            // A null cursor or any exception yields an empty set rather than null.
            cursor =  CursorManager.getCursor(uri, projection, selection, null, orderBy);
            if (cursor == null) return tntSet;

            Log.d(TAG, "getThreadsWithIncomingSMS : cursor size = " + cursor.getCount());

            if (cursor.moveToFirst()) {
                do {
                    // The GROUP BY gives one row per thread, and the HashSet would drop any repeat
                    // anyway.
                    tntSet.add(cursor.getInt(cursor.getColumnIndex("thread_id")));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            DLApplication.exceptionLogger(TAG, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return tntSet;
    }

    private Set<Integer> getThreadsWithIncomingMMS(){
        Set<Integer> tntSet = new HashSet<Integer>();

        Uri uri = Uri.parse("content://mms/inbox");
        String[] projection = new String[] {
                "thread_id",
                "MAX(date) as last_date"
        };
        // The closing parenthesis ends the provider's WHERE clause so that GROUP BY can be appended
        String selection = "msg_box=1) GROUP BY (thread_Id ";
        String orderBy = "thread_id";
        Cursor cursor = null;
        try {
            // Mirrors the SMS query against the MMS inbox, with the same empty-set result on a
            // null cursor or an exception.
            cursor =  CursorManager.getCursor(uri, projection, selection, null, orderBy);
            if (cursor == null) return tntSet;

            Log.d(TAG, "getThreadsWithIncomingMMS : cursor size = " + cursor.getCount());

            if (cursor.moveToFirst()) {
                do {
                    tntSet.add(cursor.getInt(cursor.getColumnIndex("thread_id")));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            DLApplication.exceptionLogger(TAG, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return tntSet;
    }

    /**
     * True when the thread id is in either set; a null set counts as not containing it.
     */
    private boolean isIncomingMessageExistForThread(Set<Integer> smsThreadIds, Set<Integer> mmsThreadIds, int tid){
        if(smsThreadIds != null && smsThreadIds.contains(tid))
            return true;
        if(mmsThreadIds != null && mmsThreadIds.contains(tid))
            return true;
        return false;
    }

    private List<String> getPhoneNumFromRecipientIds(String ids) {
        Log.d(TAG, "ids: " + ids);
        List<String> phoneNums = new ArrayList<String>();
        // Ids are space-separated. For example, "3  7" splits into "3", "" and "7"; the empty
        // token is skipped, and 3 and 7 are looked up in the address map. A non-numeric token
        // makes parseInt throw NumberFormatException.
        String[] recipientIds = ids.split(" ");
        for (int i = 0; i < recipientIds.length; i++) {
            if (!recipientIds[i].isEmpty()) {
                Log.d(TAG, "recipientIds[i]:" + recipientIds[i]);
                final int contactIdKey = Integer.parseInt(recipientIds[i]);
                // An id absent from the address map adds null, since SparseArray.get returns null
                // for a missing key.
                phoneNums.add(mCannonicalAdrsHashMap.get(contactIdKey));
            }
        }
        return phoneNums;
    }
}
