/*
 * Gives the app one shared connectivity helper, built on first use from the application's
 * ConnectivityManager, that answers whether a network is currently connected and registers
 * receivers for connectivity change broadcasts.
 */
package com.sec.android.automotive.drivelink.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sec.android.automotive.drivelink.DLApplication;

public class DLConnection {
    private static DLConnection mInstance = null;

    private ConnectivityManager mConnectivityManager = null;

    private DLConnection() {
        mConnectivityManager = (ConnectivityManager)DLApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static DLConnection getInstance(){
        // Lazily creates the single instance; later calls return the same object.
        if(mInstance == null){
            mInstance = new DLConnection();
        }
        return mInstance;
    }
    
    public void registerConnectionChangedReceiver(Context context, BroadcastReceiver connectionChangedReceiver) {
        // Unregistering the receiver is left to the caller.
        IntentFilter connectivityIntentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(connectionChangedReceiver, connectivityIntentFilter);
    }
    
    public boolean isNetworkUsable() {
        boolean isNetUsable = false;
        // Returns false if the manager was unavailable, if there is no active network, or if that
        // network is not connected.
        if (mConnectivityManager != null) {
            NetworkInfo ni = mConnectivityManager.getActiveNetworkInfo();
            if (ni != null && ni.isConnected()) {
                isNetUsable = true;
            }
        }
        return isNetUsable;
    }
    
    public static boolean hasInternet() {
        return DLConnection.getInstance().isNetworkUsable();
    }
}
