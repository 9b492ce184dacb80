/*
 * Relays each broadcast that reaches the single shared receiver instance to every observer
 * registered through registerObserver. Observers are held only by weak references, so registering
 * does not keep them alive. Registering the same object twice is ignored because of an identity
 * search before adding.
 */
package com.sec.android.automotive.drivelink.settings.backend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sec.android.automotive.drivelink.settings.backend.interfaces.IBroadcastReceiverObserver;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

/**
 * Forwards received broadcasts to the registered observers.
 *
 */
public class HomeAppsCacheInstallBroadcastReceiver extends BroadcastReceiver {

    /**
     * Created lazily by getInstance with a double check inside a class-level lock, so concurrent
     * first calls still build only one instance.
     */
    private static HomeAppsCacheInstallBroadcastReceiver instance = null;

    private List<WeakReference<IBroadcastReceiverObserver>> observers = new LinkedList<WeakReference<IBroadcastReceiverObserver>>();

    public static HomeAppsCacheInstallBroadcastReceiver getInstance() {
        if (instance == null) {
            synchronized (HomeAppsCacheInstallBroadcastReceiver.class) {
                if (instance == null) {
                    instance = new HomeAppsCacheInstallBroadcastReceiver();
                }
            }
        }
        return instance;
    }

    /**
     * Observers are notified in registration order; entries whose referent has been collected are
     * skipped, not removed, so they stay in the list.
     */
    @Override
    public void onReceive(Context context, Intent intent) {

        // When a new intent is received, notify all observers.
        for(WeakReference<IBroadcastReceiverObserver> weakObserver : observers) {
            IBroadcastReceiverObserver observer = weakObserver.get();
            if( observer != null ) {
                observer.onBroadcastReceived(context, intent);
            }
        }


    }

    public void registerObserver(IBroadcastReceiverObserver observer) {

        /* Check if the observer is already registered. */
        if( findWeakReference(observer) == null ) {
            WeakReference<IBroadcastReceiverObserver> weak = new WeakReference<IBroadcastReceiverObserver>(observer);
            observers.add(weak);
        }

    }


    /**
     * Scans the whole list and keeps the last entry whose referent is the very same object (==),
     * returning null when none matches; a null argument would match any cleared entry.
     */
    private WeakReference<IBroadcastReceiverObserver> findWeakReference( IBroadcastReceiverObserver observer ) {

        WeakReference<IBroadcastReceiverObserver> weakObserverFound = null;

        for(WeakReference<IBroadcastReceiverObserver> weakObserver : observers) {
            if (weakObserver.get() == observer) {
                weakObserverFound = weakObserver;
            }
        }

        return weakObserverFound;
    }
}
