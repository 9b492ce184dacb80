/*
 * Binds to the service that matches a fixed intent action and passes its replies through a
 * ResultReceiver to the controller singleton. Requests made before the connection arrives are kept
 * in two pending fields and replayed in onServiceConnected after registration. Stop calls made
 * while unbound only clear that pending state. bindService must run before the other methods,
 * since it sets the context, client info and receiver they use, and unBindService dereferences
 * that context.
 */
package com.samsung.vsf.voicecontroller;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ResultReceiver;

import com.samsung.android.util.SemLog;
import com.samsung.voicecontroller.ClientInfo;
import com.samsung.voicecontroller.IRemoteServiceConnection;
import com.samsung.vsf.sharedlib.logging.SVoiceLog;

class VoiceServiceClientConnection implements ServiceConnection {
    private IRemoteServiceConnection service;

    private static final String TAG = "VoiceServiceClientConnection";

    private ResultReceiver mResultReceiver;
    private Context mContext;
    private ClientInfo mClientInfo;
    private static final String VOICE_SERVICE_ACTION = "com.samsung.voiceserviceplatform.start";
    /**
     * Set when a command client is requested while unbound; onServiceConnected consumes it once,
     * after registering.
     */
    private boolean mCommandClientPending;
    /**
     * Wake-up mode requested while unbound, or null when none is pending. Only the latest request
     * is kept, so two calls before connecting replay just the second mode.
     */
    private Integer mPendingWakeUpMode;

    void bindService(Context context, ClientInfo  client) {
        SVoiceLog.info(TAG, "  BindService");
        mContext = context;
        mClientInfo = client;
        // A Handler built with no Looper uses the calling thread's looper, so onReceiveResult runs
        // on that thread; every result bundle goes to the controller whatever the resultCode.
        mResultReceiver = new ResultReceiver(new Handler()) { 
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                super.onReceiveResult(resultCode, resultData);
                System.out.println("  onReceiveResult");
                VoiceServiceController.getInstance().onResponseReceived(resultData);
            }
        };
        Intent mIntent = new Intent(VOICE_SERVICE_ACTION);
        // BIND_AUTO_CREATE starts the service if needed; the connection callback comes later, so
        // calls made before then land in the pending fields.
        mContext.bindService(mIntent, this, Context.BIND_AUTO_CREATE);
    }

    void unBindService() {
        SVoiceLog.info(TAG, "  unBindService");

        try {
            // Unregisters with the same receiver and client info used to register; a
            // RemoteException is only logged and unbinding still goes ahead.
            if (service != null)
            service.registerClient(VoiceServiceController.CLIENT_UNREGISTRATION_REQUEST,
                    mResultReceiver, mClientInfo);
        } catch (RemoteException e) {
            SemLog.d(TAG, "RemoteException " + e.toString());
        }
        mContext.unbindService(this);
        // Pending requests are dropped so a later bind does not replay them.
        mCommandClientPending = false;
        mPendingWakeUpMode = null;
        mClientInfo = null;
        mResultReceiver = null;
        if (service != null)
        service = null;
    }

    public void onServiceConnected(ComponentName className, IBinder service2) {
        SVoiceLog.info(TAG, "  onServiceConnected"+" service =  "+ service );

        try {
            // asInterface yields null for a null binder, which is why each step below checks
            // service again.
            service = (IRemoteServiceConnection.Stub.asInterface(service2));
            // Registration comes first, then the pending command client and wake-up mode are
            // replayed in that order, each cleared so it fires only once.
            if (service != null)
            service.registerClient(VoiceServiceController.CLIENT_REGISTRATION_REQUEST, mResultReceiver,
                    mClientInfo);
            if (service != null && mCommandClientPending) {
                mCommandClientPending = false;
                service.createCommandClient();
            }
            if (service != null && mPendingWakeUpMode != null) {
                service.startWakeUp(mPendingWakeUpMode);
                mPendingWakeUpMode = null;
            }
        } catch (RemoteException e) {
            SemLog.d(TAG, "RemoteException " + e.toString());
        }
    }

    public void onServiceDisconnected(ComponentName className) {
        SVoiceLog.info(TAG, "  onServiceDisconnected");
        try {
            service.registerClient(VoiceServiceController.CLIENT_UNREGISTRATION_REQUEST,
                    mResultReceiver, mClientInfo);
        } catch (RemoteException e) {
            SemLog.d(TAG, "RemoteException " + e.toString());
        }
        service = null;
    }

    /**
     * While unbound the request is deferred; otherwise it goes straight to the service and any
     * RemoteException reaches the caller.
     */
    public void createCommandClientConn() throws RemoteException {
        SVoiceLog.info(TAG, "  createCommandClientConn");
        if (service == null) {
            mCommandClientPending = true;
            return;
        }
        service.createCommandClient();
    }

    public void stopCommandListening() throws RemoteException {
        if (service == null) {
            // Cancels a deferred command client so that connecting later does not create one.
            mCommandClientPending = false;
            return;
        }
        service.stopCommandClient();
    }
    
    public void startWakeUp(int mMode) throws RemoteException {
        if (service == null) {
            // Example: startWakeUp(3) while unbound stores 3; onServiceConnected then calls
            // startWakeUp(3) and resets this field to null.
            mPendingWakeUpMode = mMode;
            return;
        }
        service.startWakeUp(mMode);
    }
    
    public void stopWakeUp() throws RemoteException {
        if (service == null) {
            mPendingWakeUpMode = null;
            return;
        }
        service.stopWakeUp();
    }
}
