package com.samsung.vsf.core.clientsdk;

import org.json.JSONObject;

/**
 * 
 * This class is used to Prepare the Service for Processing the incoming Request Events
 * 
 */

abstract class AbstractClientSDK {

    /**
     * init method is used for initializing the clientsdk code like creating directory for temp
     * files and initialize recognizerworker thread if required
     */

    public abstract void init();

    /**
     * This function is used to initiate a new request for the server
     * @param requestType type of the response to be recorded
     */
    public abstract void createNewRequestForServer(int requestType);

    /**
     * This function is used to stop processing of the current command
     */
    public abstract void stopProcessingCurrentCommand();

    /**
     * This function is used to set the context of the current machine
     * @param contextData Data regarding context of the current machine
     */
    public abstract void setContext(String contextData);

    /**
     * This function is used to create a new request from userinput
     * @param requestType Type of the response to be received
     * @param message
     */
    public abstract void createNewRequestFromUserInput(int requestType, String message);

    /**
     * This function is called after a command is changed or needs to be cancelled.
     */
    public abstract void cancelCurrentCommand(boolean dmRfcResponse, boolean resetWakeup);

    /**
     * This function is used to stop recording
     */

    public abstract void stopRecording();
    /**
     * This function is used to close the session in order to change the server
     */
    public abstract void closeSessionToChangeServer();
    /**
     * This function needs to be implemented to handle client side related exceptions
     */
    public abstract void handleClientExceptions();

    /**
     * This function prepares Server to handle any incoming requests from client
     */
    public abstract void openServerSession();

    /**
     * This function prepares Server to handle any incoming requests from client
     * @param requestType Type of response exppected
     * @param dmRfcResponse boolean value for DMResponse
     */
    public abstract void prepareServerSession(int requestType, boolean dmRfcResponse);

    /**
     * This function is used to upload any data that the application wants to upload to the server
     * @param deltaData The data that needs to be uploaded to the server
     */
    public abstract void uploadData(JSONObject deltaData);

    /**
     * This function sends custom haptic commands to the Haptic Jar
     * @param hapticCommands JSONObject containing the commands and configuration of the Custom Haptic Commands
     */
    public abstract void sendHapticCommandsToServer(JSONObject hapticCommands);
    /**
     * This function sends the entity details of a clicked item to the server
     */
    public abstract void sendListItemClickEventsToServer(JSONObject clickEventData);

    /**
     *  This function is used to close the session for the current command execution which was initiated by Server.
     * @param requestType Type of response Expected
     */
    public abstract void closeServerSession(int requestType);

    /**
     * This function is used to get a check on the implementation support of TTS by a client
     */
    public abstract boolean isServerTTSSupported();

    /**
     * This function is used to send any text to TTS Mapper on the server end
     * @param message Text which is needed to be sent to the server to be mapped to TTS.
     */
    public abstract void sendServerTTSRequestToServer(String message);

    /**
     * This function needs to be implemented to trigger any pre-process requests from the trigger module.
     * Examples will be from a wakeup command.
     */
    public abstract void sendPreProcessRequestToServer();

    /**
     * This function is used to create a new request from a recorded audio file.
     */
    public abstract void createNewRequestFromRecordedFile(int audioDataType, String path);

    /**
     * This function is used to clear any existing context on Server.
     */
    public abstract void clearContext();

    /**
     * This function is used to send an audio buffer from client to server performing an implementation for streaming
     */
    public abstract void sendAudioBufferToServer(byte[] audiobuffer, boolean eStream);
}
