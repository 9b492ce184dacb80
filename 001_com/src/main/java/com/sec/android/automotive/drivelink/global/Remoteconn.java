/*
 * Holds the client side of the binding to the remote service. On connect it wraps the binder in a
 * Messenger, sends one message, and keeps the Messenger in mService until disconnect.
 */
package com.sec.android.automotive.drivelink.global;

import com.sec.android.automotive.drivelink.DLApplication;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

public class Remoteconn implements ServiceConnection {

    private static final String TAG = DLApplication.class.getSimpleName();

    public Messenger mService = null;

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {

        Log.d(TAG, "onServiceConnected - DeathCheckService");
        mService = new Messenger(binder);

        // Message with what 100 and zero args and no handler target; a failed send is only logged.
        Message msg = Message.obtain(null, 100, 0, 0);
        try {
            mService.send(msg);
        } catch (RemoteException e) {
            DLApplication.exceptionLogger(TAG, e);
        }
    }
    @Override
    public void onServiceDisconnected(ComponentName name) {
        Log.d(TAG, "onServiceDisconnected - DeathCheckService");
        // Cleared so that callers checking mService can see the link is gone.
        mService = null;
    }
}
