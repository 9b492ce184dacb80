package com.sec.android.automotive.drivelink.notification.backend.receiver;

import android.util.Log;

import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.call.MissedCallNotification;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Missed call manager checks if missed call belongs to an existing notification
 *
 */
public class MissedCallManager {

    private static final String TAG = MissedCallManager.class.getSimpleName();
    private static MissedCallManager missedCallManager = null;

    /**
     *  Key is ID and value contains the newest missed call notification
     */
    private Map<String, MissedCallNotification> notificationIDHashMaps = null;

    private MissedCallManager() {
        // ConcurrentHashMap rejects null keys and values, so a null phone number or notification
        // throws instead of being stored.
        notificationIDHashMaps = new ConcurrentHashMap<String, MissedCallNotification>();
    }

    /**
     * The holder class, and so the single instance, is created on the first call here. Every
     * caller shares one map.
     */
    public static synchronized MissedCallManager getInstance() {
        return SingletonHelper.mInstance;
    }

    /**
     * Use singleton holder to achieve consistent singleton implementation.
     */
    private static class SingletonHelper {

        private static MissedCallManager mInstance = new MissedCallManager();
    }

    /**
     * Stores the missed call unless a newer one is already stored for the same key
     *
     * @param notification notification representing the missed call
     * @return true if the missed call is new or newer than the stored one
     */
    public synchronized boolean putMissedCall(String phoneNumber, MissedCallNotification notification) {
        boolean ret = true;
        // Entries are keyed by the phone number passed in. The lookup and replace stay consistent
        // because the whole method is synchronized.
        if (notificationIDHashMaps.containsKey(phoneNumber)) {
            MissedCallNotification previousMissedCallNotification = notificationIDHashMaps.get(phoneNumber);
            // The comparison is strict, so an equal date counts as old. For example, stored 1000
            // and incoming 1000 returns false, and a repeated report of the same call is dropped.
            if (notification.getDate() > previousMissedCallNotification.getDate()) {
                Log.i(TAG, "Fresh missed call arrived send it");
                // Remove the old missed call and put the new one
                notificationIDHashMaps.remove(phoneNumber);
                notificationIDHashMaps.put(phoneNumber, notification);
            }
            else {
                Log.i(TAG, "Old missed call arrived don't send it");
                ret = false;
            }
        }
        else {
            Log.i(TAG, "Altogether new missed call arrived send it");
            notificationIDHashMaps.put(phoneNumber, notification);
        }
        return ret;
    }
}
