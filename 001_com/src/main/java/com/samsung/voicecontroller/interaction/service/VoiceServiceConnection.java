/*
 * Adapts the platform's ServiceConnection callbacks to an IConnectionCallBacks object, passing
 * each connect and disconnect straight through with the same arguments.
 */
package com.samsung.voicecontroller.interaction.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * VoiceServiceConnection class implements ServiceConnection interface
 * The implemented methods are service connected, service disconnected
 */

public class VoiceServiceConnection implements ServiceConnection {

    private static final String TAG = VoiceServiceConnection.class.getName();
    /**
     * Must be non-null, because both callbacks dereference it without a check.
     */
    private final IConnectionCallBacks mIVoiceServiceCallBack;

    public VoiceServiceConnection(IConnectionCallBacks iVoiceServiceCallBack) {
        mIVoiceServiceCallBack = iVoiceServiceCallBack;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The IBinder is handed on unchanged, and converting it is left to the callback.
        mIVoiceServiceCallBack.onVoiceServiceConnected(name, service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        mIVoiceServiceCallBack.onVoiceServiceDisconnected(name);
    }
}
