package com.belviren.core.internal.lmttvocon.contentobserver;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.belviren.core.internal.lmttvocon.UploadContext;

/**
 * Watches content URIs and tells its listener of changes, once the changes have stopped for a
 * delay. Each notification doubles the delay (up to a limit), so content that keeps changing is
 * not uploaded over and over; resetDelay returns to the initial delay.
 */
public class ContentChangesObserver {
    public static final long INITIAL_DELAY_MS = 5000;
    public static final long MAX_DELAY_MS = 5 * 60 * 1000;

    private final UploadContext uploadContext;
    private final Uri[] uris;
    private ContentObserver observer;
    private ContentChangesObserverListener listener;
    private long delay = INITIAL_DELAY_MS;

    private final Runnable notifyRunnable = new Runnable() {
        @Override
        public void run() {
            ContentChangesObserverListener l = listener;
            if (l != null) {
                delay = Math.min(delay * 2, MAX_DELAY_MS);
                l.onContentChanges();
            }
        }
    };

    public ContentChangesObserver(UploadContext uploadContext, Uri... uris) {
        this.uploadContext = uploadContext;
        this.uris = uris;
    }

    public synchronized void watchForContentUpdates(ContentChangesObserverListener listener) {
        stopWatchingForContentUpdates();
        this.listener = listener;
        final Handler handler = uploadContext.getWorkerHandler();
        observer = new ContentObserver(handler) {
            @Override
            public void onChange(boolean selfChange) {
                handler.removeCallbacks(notifyRunnable);
                handler.postDelayed(notifyRunnable, delay);
            }
        };
        for (Uri uri : uris) {
            uploadContext.getContext().getContentResolver().registerContentObserver(uri, true, observer);
        }
    }

    public synchronized void stopWatchingForContentUpdates() {
        if (observer != null) {
            uploadContext.getContext().getContentResolver().unregisterContentObserver(observer);
            uploadContext.getWorkerHandler().removeCallbacks(notifyRunnable);
            observer = null;
        }
        listener = null;
    }

    public synchronized void resetDelay() {
        delay = INITIAL_DELAY_MS;
    }
}
