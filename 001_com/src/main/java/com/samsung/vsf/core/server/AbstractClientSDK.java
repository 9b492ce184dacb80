package com.samsung.vsf.core.server;

import android.os.Bundle;

import org.json.JSONObject;

/**
 * Common interface the core service calls for server work, so the rest of the framework does not
 * depend on one client SDK. ClientSDKManager holds one implementation and forwards to it.
 */
interface AbstractClientSDK {

    /**
     * Upload data to server
     *
     * @param content
     */
    void uploadData(JSONObject content);



    /**
     * Cancel the command running for this session
     */
    void stopProcessingCurrentCommand();

    /**
     * Cancel the command running for this session
     */
    void cancelCurrentCommand(boolean isTriggerAgent, boolean isTriggerErrorMsg);

    /**
     * Create a command from a recorded file
     *
     * @param content
     */
    void createNewRequestFromRecordedFile(int serviceSessionId, String content);

    void createNewRequestFromUserInput(String text);

    void sendAudioBufferToServer(byte[] audioBuffer, boolean isLastBuffer);

    void sendListItemClickEventsToServer(JSONObject jsonData);

    void closeServerSession(int serviceSessionId);

    void prepareServerSession(Bundle bundle, boolean isVoiceCommand);

    void closeAndOpenSession();

    void sendHapticCommandsToServer(JSONObject jsonData);

    void sendServerTTSRequestToServer(String utterance);

    void sendPreProcessRequestToServer();

    void handleClientExceptions();

    void clearContext();

    /**
     * Callers use this to choose between server TTS and local speech, so it must answer without
     * throwing.
     */
    boolean isServerTTSSupported();
    void requestServerTTSAudioForProfile(Bundle bundle);


    void requestNLG(Bundle bundle);

    void clearCCLInstance();

    void destroyEngine();
}
