package com.sec.android.automotive.drivelink.notification.list.backend;

import android.content.ComponentName;
import android.content.Context;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import com.sec.android.automotive.drivelink.notification.backend.NotificationUtil;
import com.sec.android.automotive.drivelink.notification.backend.im.ProcessNotification;
import com.sec.android.automotive.drivelink.notification.list.backend.base.INotificationListItem;
import com.sec.android.automotive.drivelink.notification.list.backend.base.INotificationListListener;
import com.sec.android.automotive.drivelink.notification.list.backend.base.INotificationListManager;
import com.sec.android.automotive.drivelink.notification.list.backend.data.NotificationList;
import com.sec.android.automotive.drivelink.notification.list.backend.data.NotificationListItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the list of the phone's status bar notifications while car mode runs, as the
 * notification listener service (CarModeNotificationListenerService) reports them, for the
 * notification list screen. Each new notification of another app also goes through
 * ProcessNotification, which turns messenger and app notifications into car mode cards.
 */
public class NotificationListManager implements INotificationListManager {
    private static final String TAG = "[NotificationListManager]";

    private static NotificationListManager sInstance;

    private final NotificationList mNotificationList = new NotificationList();
    private final List<INotificationListListener> mListeners = new CopyOnWriteArrayList<INotificationListListener>();
    private Context mContext;
    private CarModeNotificationListenerService mService;
    private boolean mStarted = false;
    private long mCarModeStartTime = Long.MAX_VALUE;

    public static synchronized NotificationListManager getInstance() {
        if (sInstance == null) {
            sInstance = new NotificationListManager();
        }
        return sInstance;
    }

    /**
     * Car mode starts: notifications posted from now on are listed and processed.
     *
     * @return whether the listener service is connected
     */
    @Override
    public synchronized boolean startService(Context context) {
        mContext = context.getApplicationContext();
        mStarted = true;
        mCarModeStartTime = System.currentTimeMillis();
        Log.d(TAG, "startService connected " + (mService != null));
        if (mService == null) {
            try {
                NotificationListenerService.requestRebind(
                        new ComponentName(mContext, CarModeNotificationListenerService.class));
            } catch (RuntimeException e) {
                Log.e(TAG, "listener access not granted: " + e);
            }
        }
        return mService != null;
    }

    @Override
    public synchronized void stopService(Context context) {
        Log.d(TAG, "stopService");
        mStarted = false;
        mCarModeStartTime = Long.MAX_VALUE;
        mNotificationList.clear();
        notifyListeners();
    }

    public long getCarModeStartTime() {
        return mCarModeStartTime;
    }

    public boolean isStarted() {
        return mStarted;
    }

    public void registerListListener(INotificationListListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
            listener.onNotificationListChanged(getNotificationList());
        }
    }

    public void unregisterListListener(INotificationListListener listener) {
        mListeners.remove(listener);
    }

    public synchronized NotificationList getNotificationList() {
        return new NotificationList(new ArrayList<INotificationListItem>(mNotificationList));
    }

    /**
     * Removes the item from the list and its notification from the status bar.
     */
    public void reqRemoveNotification(INotificationListItem item) {
        synchronized (this) {
            mNotificationList.remove(item);
        }
        if (item instanceof NotificationListItem && mService != null) {
            StatusBarNotification sbn = ((NotificationListItem) item).getSystemData();
            if (sbn != null && sbn.isClearable()) {
                mService.cancelNotification(sbn.getKey());
            }
        }
        notifyListeners();
    }

    void onListenerConnected(CarModeNotificationListenerService service) {
        Log.d(TAG, "onListenerConnected");
        mService = service;
    }

    void onListenerDisconnected() {
        Log.d(TAG, "onListenerDisconnected");
        mService = null;
    }

    void onNotificationPosted(Context context, StatusBarNotification sbn) {
        if (!mStarted || sbn == null || sbn.getPackageName().equals(context.getPackageName())) {
            return;
        }
        NotificationListItem item = new NotificationListItem(sbn);
        item.setKey(sbn.getKey());
        synchronized (this) {
            mNotificationList.remove(item);
            mNotificationList.add(0, item);
        }
        notifyListeners();
        // Messages and calls have their own car mode listeners.
        if (!NotificationUtil.mNativeApps.contains(sbn.getPackageName()) && item.getType() == INotificationListItem.Type.OTHER
                && !sbn.isOngoing()) {
            new ProcessNotification(context, sbn).process();
        }
    }

    void onNotificationRemoved(StatusBarNotification sbn) {
        if (sbn == null) {
            return;
        }
        NotificationListItem item = new NotificationListItem(sbn);
        item.setKey(sbn.getKey());
        boolean removed;
        synchronized (this) {
            removed = mNotificationList.remove(item);
        }
        if (removed) {
            notifyListeners();
        }
    }

    private void notifyListeners() {
        NotificationList list = getNotificationList();
        for (INotificationListListener listener : mListeners) {
            listener.onNotificationListChanged(list);
        }
    }
}
