/*
 * Callbacks for errors with a code and Bundle, ASR results as Properties, NLU, server TTS and NLG
 * results as Messages, and cancellation with a UI-event flag.
 */
package com.samsung.vsf.core.server;

import android.os.Bundle;
import android.os.Message;

import java.util.Properties;

/**
 * Client call back listener
 *
 */
public interface ClientSDKResponseListener {

    void onError(int errorCode, Bundle extras);
    void onAsrResponseReceived(Properties nluResponse);
    void onNluResponseReceived(Message nluResponse);
    void onCommandCancelled(boolean sendEventToUi);
    void onServerTTSResponseReceived(Message messgae);
    void onNLGResponseRecieved(Message msg);
}
