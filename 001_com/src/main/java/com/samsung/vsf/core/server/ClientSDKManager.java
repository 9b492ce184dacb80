/*
 * A lazily created, process-wide singleton that sits between the framework and the server client.
 * After init it forwards commands, audio buffers and session calls to a SamsungServerSDK, and it
 * is itself the listener that receives that SDK's responses. Incoming ASR, NLU and error callbacks
 * are dropped while the embedded engine's result is accepted. Otherwise they are recorded in
 * DebugMenu's short response history and handed to SamsungGenericResponseParser or SessionRuntime.
 * Before init, the forwarding methods do nothing and isServerTTSSupported returns false.
 */
package com.samsung.vsf.core.server;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.samsung.vsf.core.framework.embedded.EmbeddedFrameworkManager;
import com.samsung.vsf.core.framework.AudioSink;
import com.samsung.vsf.core.framework.RecognitionManager;
import com.samsung.vsf.core.framework.ServerResponseObject;
import com.samsung.vsf.core.framework.SessionRuntime;
import com.samsung.vsf.core.framework.StateManager;
import com.samsung.vsf.core.parser.SamsungGenericResponseParser;
import com.samsung.vsf.core.helper.DebugMenu;
import com.samsung.vsf.shared.logging.VSFLog;

import java.util.ArrayList;
import java.util.Properties;

import org.json.JSONObject;

public class ClientSDKManager implements ClientSDKResponseListener{
    /**
     * volatile, so the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile ClientSDKManager mClientSDKManager;
    private AbstractionAudioSink mAudioSink;
    private AbstractClientSDK mAbstractClientSDK;
    private static String TAG = "ClientSDKManager ";

    private ClientSDKManager(){

    }

    /**
     * The unsynchronized first check keeps later calls lock-free. The second check inside the lock
     * stops two racing threads from each creating an instance.
     */
    public static ClientSDKManager getInstance() {
        if (mClientSDKManager == null) {
            synchronized (ClientSDKManager.class) {
                if (mClientSDKManager == null) {
                    mClientSDKManager = new ClientSDKManager();
                }
            }

        }
        return mClientSDKManager;
    }

    /**
     * init
     *
     * @param context
     */
    public void init(Context context)
    {
        {
            // init must run before any forwarding; calling it again replaces the SDK and audio
            // sink with new ones. Passing this as the listener routes the SDK's responses back
            // into this class's callbacks.
            mAbstractClientSDK = new SamsungServerSDK(context, this);
        }

        mAudioSink = new AbstractionAudioSink();
        // Creates the debug history list, if absent, before the first final ASR result adds to it.
        initNLUResponseList();
    }

    public void createNewCommandFromUserInput(String content){
        if(mAbstractClientSDK!=null)
            mAbstractClientSDK.createNewRequestFromUserInput(content);
    }




    public void createNewRequestFromRecordedFile(int serviceSessionId, String content){
        if(mAbstractClientSDK!=null)
            mAbstractClientSDK.createNewRequestFromRecordedFile(serviceSessionId, content);
    }

    /**
     * Upload Data
     *
     * @param content JSON object containing data content
     */
    public void uploadData(JSONObject content) {
        if(mAbstractClientSDK!=null)
            mAbstractClientSDK.uploadData(content);
    }



    public void sendListItemClickEventsToServer(JSONObject jsonData){

        if(mAbstractClientSDK!=null){
            mAbstractClientSDK.sendListItemClickEventsToServer(jsonData);
        }

    }

    /**
     * Stop processing the current command
     */
    public void cancelCurrentCommand() {
        // The public cancel goes through stopProcessingCurrentCommand. By contrast,
        // cancelCurrentCmdWithoutCallback calls the SDK's cancelCurrentCommand with both trigger
        // flags false.
        if(mAbstractClientSDK!=null)
            mAbstractClientSDK.stopProcessingCurrentCommand();

    }

    public void cancelCurrentCmdWithoutCallback(){
        if(mAbstractClientSDK!=null)
            mAbstractClientSDK.cancelCurrentCommand(false, false);
    }

    public void destroy(){
        if(mAbstractClientSDK!=null)
            mAbstractClientSDK.destroyEngine();
    }

    /**
     * Null until init has run.
     */
    public AudioSink getAudioSink() {
        return mAudioSink;
    }

    /**
     * Adapter class for different implementations of audio engine
     */
    private class AbstractionAudioSink implements AudioSink {

        /**
         * Only the buffer and the last-buffer flag reach the SDK; bitsPerSample and samplingRate
         * are not passed on. The log line is written even when no SDK exists.
         */
        @Override
        public void addBuffer(byte[] buffer, int bitsPerSample, int samplingRate, boolean islast) {
            if(mAbstractClientSDK != null) {
                mAbstractClientSDK.sendAudioBufferToServer(buffer, islast);
            }
            VSFLog.info(TAG, "sending encoded buffer to sdk, isLastBuffer:" + islast);
        }

    }

    public void clearCCLInstance(){

        if(mAbstractClientSDK!=null)
            mAbstractClientSDK.clearCCLInstance();
    }


    @Override
    public void onError(int errorCodeId, Bundle extras) {

        // While the embedded recognizer's result is accepted, server errors are ignored and
        // SessionRuntime is not told.
        if(EmbeddedFrameworkManager.getInstance().getIsEmbeddedAccepted()){
            VSFLog.info(TAG, "onError Embedded Accepted Return");
            return;
        }else {
            VSFLog.info(TAG, "onError: " + errorCodeId);
            SessionRuntime.getInstance().onError(errorCodeId, extras);
        }
    }

    @Override
    public void onAsrResponseReceived(Properties responseObject) {
        if(EmbeddedFrameworkManager.getInstance().getIsEmbeddedAccepted()){
            VSFLog.info(TAG, "onAsrResponseReceived Embedded Accepted Return");
            return;
        }
        else {
            // Only a final ASR result starts a history entry, and that entry holds just the
            // utterance; partial results go straight to the parser. The list is capped at five
            // entries: after the add, reaching six drops the oldest, so a sixth result evicts the
            // first.
            if (Boolean.valueOf(responseObject.getProperty("islast"))) {
                ServerResponseObject serverResponseObject = new ServerResponseObject();
                serverResponseObject.setAsrResult(responseObject.getProperty("utterance"));
                initNLUResponseList();
                DebugMenu.getInstance().lastNluResponseList.add(serverResponseObject);
                if (DebugMenu.getInstance().lastNluResponseList.size() == 6) {
                    DebugMenu.getInstance().lastNluResponseList.remove(0);
                }
            }

            SamsungGenericResponseParser serverMessageUtils = new SamsungGenericResponseParser();
            serverMessageUtils.handleASRResponse(responseObject);
        }
    }

    @Override
    public void onNluResponseReceived(Message msg) {
        if(EmbeddedFrameworkManager.getInstance().getIsEmbeddedAccepted()){
            VSFLog.info(TAG, "onError Embedded Accepted Return");
            return;
        }else {
            // msg.obj must be a Properties; this cast runs before any check.
            Properties responseObject = (Properties) msg.obj;
            ServerResponseObject serverResponseObject = new ServerResponseObject();
            // With a missing or empty history no entry is recorded, but the response is still
            // parsed below.
            if (DebugMenu.getInstance().lastNluResponseList != null
                    && !DebugMenu.getInstance().lastNluResponseList.isEmpty()) {
                // The new entry copies the utterance from the latest entry and adds the NLU
                // "result".
                serverResponseObject.setAsrResult(DebugMenu.getInstance().lastNluResponseList.get(
                        DebugMenu.getInstance().lastNluResponseList.size() - 1).getAsrResult());
                serverResponseObject.setNluResult(responseObject.getProperty("result"));

                // Example: history [A(asr "x", nlu null)] becomes [B(asr "x", nlu r)], because the
                // ASR-only entry is replaced. If the last entry already has an NLU result, it is
                // kept and B is appended after it.
                if (DebugMenu.getInstance().lastNluResponseList.get(
                        DebugMenu.getInstance().lastNluResponseList.size() - 1).getNluResult() == null) {
                    DebugMenu.getInstance().lastNluResponseList.remove(
                            DebugMenu.getInstance().lastNluResponseList.size() - 1);
                }

                DebugMenu.getInstance().lastNluResponseList.add(serverResponseObject);
                if (DebugMenu.getInstance().lastNluResponseList.size() == 6) {
                    DebugMenu.getInstance().lastNluResponseList.remove(0);
                }
            }
            SamsungGenericResponseParser serverMessageUtils = new SamsungGenericResponseParser();
            serverMessageUtils.handleNLUResponse(msg);
        }
    }

    /**
     * TTS, NLG and cancel callbacks are not gated on the embedded-accepted flag, unlike the ASR,
     * NLU and error callbacks.
     */
    @Override
    public void onServerTTSResponseReceived(Message msg) {
        SamsungGenericResponseParser serverMessageUtils = new SamsungGenericResponseParser();
        serverMessageUtils.handleServerTTSResponse(msg);
    }

    @Override
    public void onNLGResponseRecieved(Message msg) {
        SamsungGenericResponseParser serverMessageUtils = new SamsungGenericResponseParser();
        serverMessageUtils.handleNLGResponse(msg);
    }


    @Override
    public void onCommandCancelled(boolean sendUiEvent) {
        SessionRuntime.getInstance().onCommandCancelled(sendUiEvent);
    }

    /**
     * static synchronized, so concurrent first callers cannot each create a list. The initial
     * capacity of 6 covers the moment the list briefly holds six entries before the oldest is
     * removed.
     */
    public static synchronized void initNLUResponseList() {
        if (DebugMenu.getInstance().lastNluResponseList == null) {
            Log.d(TAG, "initNLUResponseList");
            DebugMenu.getInstance().lastNluResponseList = new ArrayList<ServerResponseObject>(6);
        }
    }

    public void clearContext() {
        if(mAbstractClientSDK!=null) {
            mAbstractClientSDK.clearContext();
        }
    }

    public void closeServerSession(int serviceSessionId){
        if(mAbstractClientSDK!=null) {
            mAbstractClientSDK.closeServerSession(serviceSessionId);
        }
        Log.d("SystemState","Updated by ClientSDKMngr : closeServerSession");
        // System state is updated to 1 after the close is forwarded, and also when no SDK exists.
        StateManager.getInstance().updateSystemStates(1);
    }

    public void closeAndOpenSession() {
        if(mAbstractClientSDK!=null){
            mAbstractClientSDK.closeAndOpenSession();
        }

    }

    public void prepareServerSession(Bundle extras, boolean isVoice){
        if(mAbstractClientSDK!=null) mAbstractClientSDK.prepareServerSession(extras, isVoice);
    }

    /**
     * Send HapticFeedback Commands to server.
     */
    public void sendHapticCommandsToServer(JSONObject jsonData){
        if(mAbstractClientSDK!=null){
            mAbstractClientSDK.sendHapticCommandsToServer(jsonData);
        }
    }

    /**
     * Send Tts requests/text to Server for getting Tts text to speech audio buffer from the server.
     */
    public void sendServerTTSRequestToServer(String utterance){
        if(mAbstractClientSDK!=null){
            mAbstractClientSDK.sendServerTTSRequestToServer(utterance);
        }

    }

    public void requestServerTTSAudioForProfile(Bundle extras){
        if(mAbstractClientSDK!=null){
            mAbstractClientSDK.requestServerTTSAudioForProfile(extras);
        }
    }

    public void requestNLG(Bundle extras){
        if(mAbstractClientSDK!=null){
            mAbstractClientSDK.requestNLG(extras);
        }
    }

    public void sendPreProcessRequestToServer() {
        if(mAbstractClientSDK!=null){
            mAbstractClientSDK.sendPreProcessRequestToServer();
        }
    }

    public boolean isServerTTSSupported(){
        if(mAbstractClientSDK!=null){
            return mAbstractClientSDK.isServerTTSSupported();
        }else{
            return false;
        }
    }

    public void handleClientException(){
        if(mAbstractClientSDK!=null){
            mAbstractClientSDK.handleClientExceptions();
        }
    }

    /**
     * Unlike the other methods, this goes to RecognitionManager rather than the server SDK,
     * passing false to stopListening.
     */
    public void stopRecording() {
        RecognitionManager.getInstance().stopListening(false);
    }
}
