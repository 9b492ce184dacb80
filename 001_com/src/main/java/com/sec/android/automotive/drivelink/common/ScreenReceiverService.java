/*
 * Forwards screen-on and screen-off broadcasts to a ScreenReceiver for as long as this service
 * exists. It registers the receiver in onCreate and unregisters it in onDestroy, and onBind
 * returns null, so clients cannot bind to it.
 */
package com.sec.android.automotive.drivelink.common;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.sec.android.automotive.drivelink.utils.Log;

public class ScreenReceiverService extends Service {
    /**
     * Kept in a field so onDestroy unregisters the exact instance registered in onCreate;
     * unregistering an instance that was never registered throws.
     */
    ScreenReceiver screenReceiver;

    @Override
    public void onCreate() {

        super.onCreate();
        Log.c("ScreenReceiverService", "ScreenReceiverService -> onCreate()");
        final IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenReceiver = new ScreenReceiver();
        registerReceiver(screenReceiver, screenFilter);
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.c("ScreenReceiverService", "onBind()");
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.c("ScreenReceiverService", "onDestroy()");
        unregisterReceiver(screenReceiver);
    }
}
