package com.samsung.vsf.core.clientsdk;

import android.os.Message;

import java.util.Properties;

/**
 * Callbacks from the client SDK. ClientSDKManager passes itself as the listener when it creates
 * the SDK.
 */
public interface ClientSDKResponseListener {
    /**
     * Called when the ServerSDK(client sdk) is connected
     */
    public void onServiceConnected();

    /**
     * Called when the ServerSDK(client sdk) is disconnected
     */
    public void onServiceDisconnected();

    /**
     * Called when an ASR response is received from the server.
     * 
     * @param asrResponse
     *            Properties of the ASR response
     */
    public void onAsrResponseReceived(Properties asrResponse);

    /**
     * Called when an NLU response is received from the server.
     * 
     * @param nluResponse
     *            Message carrying the NLU response properties
     */
    public void onNluResponseReceived(Message nluResponse);

    /**
     * Called when the server sends TTS data to the client.
     * 
     * @param serverTTSResponse
     *            Message carrying the TTS response
     */
    public void onServerTTSResponseReceived(Message serverTTSResponse);

    /**
     * Called when an error is reported.
     * 
     * @param errorCode
     *            Error Code
     * @param errorDetail
     *            Error Details
     * @param isInternalError
     *            whether the error is internal
     */
    public void onError(String errorCode,  String errorDetail, boolean isInternalError);
    
    /**
     * Called when the current command has been cancelled. The manager forwards it to
     * SessionRuntime.
     */
    public void onCommandCancelled();
}
