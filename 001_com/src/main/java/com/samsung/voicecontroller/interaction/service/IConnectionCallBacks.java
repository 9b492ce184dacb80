package com.samsung.voicecontroller.interaction.service;

import android.content.ComponentName;
import android.os.IBinder;

/**
 * IConnectionCallBacks interface has service connected/disconnected methods
 * for the connection between the client and voice service
 */

public interface IConnectionCallBacks {
    /**
     * VoiceServiceConnection forwards its onServiceConnected and onServiceDisconnected arguments
     * here unchanged.
     */
    public void onVoiceServiceConnected(ComponentName componentName, IBinder iBinder);
    public void onVoiceServiceDisconnected(ComponentName componentName);
}
