package com.sec.android.automotive.drivelink.notification.backend.receiver;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

/**
 * A notification source that watches getFilterUri() and its descendants; changes arrive on the
 * main thread.
 */
public abstract class AbstractContentObserverNotificationReceiver extends ContentObserver implements INotificationReceiver {

    public AbstractContentObserverNotificationReceiver() {
        super(new Handler(Looper.getMainLooper()));
    }

    public abstract Uri getFilterUri();

    @Override
    public void register(Context context) {
        context.getContentResolver().registerContentObserver(getFilterUri(), true, this);
    }

    @Override
    public void unregister(Context context) {
        context.getContentResolver().unregisterContentObserver(this);
    }
}
