/*
 * Adapts the AbstractClientSDK calls to one SamsungHTTPClient, which the constructor gets from
 * SamsungHTTPClient.getInstance with the listener and context. Each method forwards its call,
 * often under a different name, and mostly with its arguments unchanged. The exceptions are noted
 * below: the recorded-file request drops its session id, and stopProcessingCurrentCommand fills in
 * a fixed flag.
 */
package com.samsung.vsf.core.server;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONObject;

/**
 * Client SDK.This class acts as the middle man, which mediates between the CoreService (Messages, Service Calls) and the Client SDKs
 * client SDK might be proprietary and might not have a fixed API convention, this class ensures that the CoreService
 * can function in the same way for any client SDK.
 *
 */
class SamsungServerSDK implements AbstractClientSDK {

    /**
     * Set only in the constructor. Every method except isServerTTSSupported calls it without a
     * null check.
     */
    private SamsungHTTPClient mSamsungHTTPClient;

    /**
     * Constructor
     *
     *
     * @param context Android Context
     * @param listener ClientSDKResponseListener which receives the server responses
     */
    public SamsungServerSDK(Context context, ClientSDKResponseListener listener)
    {
        mSamsungHTTPClient = SamsungHTTPClient.getInstance(listener, context);
    }

    @Override
    public void uploadData(JSONObject content) {
        // Uploaded data goes out through the client's driver-response path.
        mSamsungHTTPClient.sendDriverResponseToServer(content);
    }


    @Override
    public void stopProcessingCurrentCommand() {
        // Uses the one-argument cancel with false, unlike cancelCurrentCommand below, which passes
        // both flags through.
        mSamsungHTTPClient.cancelCurrentCommand(false);
    }

    @Override
    public void cancelCurrentCommand(boolean isTriggerAgent, boolean isTriggerErrorMsg) {
        mSamsungHTTPClient.cancelCurrentCommand(isTriggerAgent, isTriggerErrorMsg);
    }

    @Override
    public void createNewRequestFromRecordedFile(int serviceSessionId, String audioFilePath) {
        // serviceSessionId is not forwarded; only the content string goes on, as the audio file
        // path for the request.
        mSamsungHTTPClient.sendRequestToServer(audioFilePath);
    }

    @Override
    public void createNewRequestFromUserInput(String text) {
        mSamsungHTTPClient.sendTextCommandToServer(text);
    }

    @Override
    public void sendAudioBufferToServer(byte[] audioBuffer, boolean isLastBuffer){
        mSamsungHTTPClient.sendAudioBufferToServer(audioBuffer, isLastBuffer);
    }

    @Override
    public void sendListItemClickEventsToServer(JSONObject jsonData) {
        // ListItemClick Event is sent to server.
        mSamsungHTTPClient.sendListItemClickEventsToServer(jsonData);
    }

    @Override
    public void closeServerSession(int serviceSessionId) {
        // Here the session id is passed on, to sessionClose.
        mSamsungHTTPClient.sessionClose(serviceSessionId);
    }

    @Override
    public void prepareServerSession(Bundle extras, boolean isVoiceCommand) {
        mSamsungHTTPClient.prepareServerSession(extras, isVoiceCommand);
    }

    @Override
    public void closeAndOpenSession() {
        mSamsungHTTPClient.closeAndOpenSession();
    }

    @Override
    public void sendHapticCommandsToServer(JSONObject jsonData) {
        // Forwards to the singular-named sendHapticCommandToServer.
        mSamsungHTTPClient.sendHapticCommandToServer(jsonData);
    }

    @Override
    public void sendServerTTSRequestToServer(String utterance) {
        mSamsungHTTPClient.sendServerTTSRequestToServer(utterance);
    }

    @Override
    public void sendPreProcessRequestToServer() {
        mSamsungHTTPClient.sendPreProcessRequestToServer();
    }

    @Override
    public void handleClientExceptions() {
        mSamsungHTTPClient.handleClientException();
    }


    @Override
    public void clearContext() {
        mSamsungHTTPClient.clearContext();
    }

    @Override
    public boolean isServerTTSSupported(){
        // The only method that checks the client for null, returning false when it is missing.
        if(mSamsungHTTPClient!=null){
            return mSamsungHTTPClient.isServerTTSSupported();
        }else{
            return false;
        }
    }

    @Override
    public void requestNLG(Bundle bundle) {
        mSamsungHTTPClient.requestNLG(bundle);
    }


    @Override
    public void clearCCLInstance() {

        mSamsungHTTPClient.clearCCLInstance();
    }

    @Override
    public void destroyEngine() {
        mSamsungHTTPClient.destroyEngine();
    }

    @Override
    public void requestServerTTSAudioForProfile(Bundle bundle){
        mSamsungHTTPClient.requestServerTTSAudioForProfile(bundle);
    }

}
