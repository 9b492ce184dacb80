/*
 * Connects the voice framework to a server-side client SDK through a single shared instance. init
 * creates the SDK object, registers this class as its response listener, and builds an audio sink
 * that passes encoded buffers on to it. Outgoing work such as commands, audio, context and session
 * control is delegated to that SDK object. The ASR, NLU and error callbacks return at once when
 * the embedded engine has been accepted; otherwise they go to a new response parser or to the
 * session runtime. Final ASR results and their NLU results are also kept in a debug history of at
 * most five entries, held by DebugMenu.
 */
package com.samsung.vsf.core.clientsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;

import com.samsung.android.util.SemLog;
import com.samsung.vsf.core.SVClientInternal;
import com.samsung.vsf.core.VoiceServicePlatformSdk;
import com.samsung.vsf.core.framework.AudioSink;
import com.samsung.vsf.core.framework.RecognitionManager;
import com.samsung.vsf.core.framework.ServerResponseObject;
import com.samsung.vsf.core.framework.SessionRuntime;
import com.samsung.vsf.core.framework.StateManager;
import com.samsung.vsf.core.framework.embedded.EmbeddedFrameworkManager;
import com.samsung.vsf.core.helper.DebugMenu;
import com.samsung.vsf.core.parser.SamsungGenericResponseParser;
import com.samsung.vsf.sharedlib.logging.SVoiceLog;

import java.util.ArrayList;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class interacts with lower layer clientsdk module
 */
public class ClientSDKManager implements ClientSDKResponseListener {
    /**
     * Null until init runs, so each method that checks it does nothing before init.
     */
    private AbstractClientSDK mAbstractClientSDK;
    /**
     * Returned by getAudioSink; every buffer written to it goes on to the SDK object.
     */
    private AbstractionAudioSink mAudioSink;
    private static String TAG = "ClientSDKManager ";
    public static final int DISPLAY_ERROR_MSG = 0;
    public static final int DONOT_DISPLAY_ERROR_MSG = 1;
    /**
     * The only instance, created lazily by getInstance.
     */
    private static ClientSDKManager mClientSDKManager = null;

    private ClientSDKManager() {
    }

    /**
     * Synchronized so two threads making the first call at the same time cannot create two
     * instances.
     */
    public static synchronized ClientSDKManager getInstance() {
        if (mClientSDKManager == null) {
            mClientSDKManager = new ClientSDKManager();
        }
        return mClientSDKManager;
    }

    /**
     * A second call replaces both objects; sinks handed out earlier still reach the new SDK,
     * because the inner sink reads the outer field on every call.
     */
    public void init(Context aContext) {
        mAbstractClientSDK = new SamsungServerSDK(aContext, this);
        mAudioSink = new AbstractionAudioSink();
        initNLUResponseList();
    }

    public void createNewCommandForServer(int aMode) {
        if (mAbstractClientSDK != null) {
            mAbstractClientSDK.createNewRequestForServer(aMode);
        }
    }

    public void createNewCommandFromUserInput(int aMode, String aCommand) {
        if (mAbstractClientSDK != null) {
            mAbstractClientSDK.createNewRequestFromUserInput(aMode, aCommand);
        }
    }

    public void createNewRequestFromRecordedFile(int aMode, String aFilePath) {
        if (mAbstractClientSDK != null) {
            mAbstractClientSDK.createNewRequestFromRecordedFile(aMode, aFilePath);
        }
    }

    public void stopRecordingForCommand() {
        if (mAbstractClientSDK != null) {
            mAbstractClientSDK.stopRecording();
        }
    }

    public void uploadData(JSONObject uploadRequest) {
        if (mAbstractClientSDK != null) {
            mAbstractClientSDK.uploadData(uploadRequest);
        }
    }

    public void sendListItemClickEventsToServer(JSONObject listObject) {
        mAbstractClientSDK.sendListItemClickEventsToServer(listObject);
    }

    public void cancelCurrentCommand() {
        if (mAbstractClientSDK != null) {
            mAbstractClientSDK.stopProcessingCurrentCommand();
        }
    }

    /**
     * Uses a different SDK entry point than cancelCurrentCommand, passing false for both of its
     * flags.
     */
    public void cancelCurrentCmdWithoutCallback() {
        if (mAbstractClientSDK != null) {
            mAbstractClientSDK.cancelCurrentCommand(false, false);
        }
    }

    @Override
    public void onServiceConnected() {
    }

    @Override
    public void onServiceDisconnected() {
    }

    public AudioSink getAudioSink() {
        return mAudioSink;
    }

    /**
     * A non-static inner class, so it always uses whatever SDK object the enclosing manager holds
     * at the time of the call.
     */
    private class AbstractionAudioSink implements AudioSink {

        @Override
        public void addBuffer(byte[] buffer, int offset, int size, boolean isLastBuffer) {
            if (mAbstractClientSDK != null) {
                mAbstractClientSDK.sendAudioBufferToServer(buffer, isLastBuffer);
            }
            SVoiceLog.info(TAG, "sending encoded buffer to sdk, isLastBuffer:" + isLastBuffer);
        }

        @Override
        public void audiobufferSavedInFile(String fileName) {
        }

    }

    @Override
    public void onError(String messageKey, String errorDetail, boolean isInternalError) {
        if (EmbeddedFrameworkManager.getInstance().getIsEmbeddedAccepted()) {
            SVoiceLog.info(TAG,  "onError Embedded Accepted Return");
            return;
        }

        // The session runtime is told about the error before any message is shown or parsed.
        SessionRuntime.getInstance().onError();

        if (!isInternalError) {
            SamsungGenericResponseParser samsungGenericResponseParser = new SamsungGenericResponseParser();
            samsungGenericResponseParser.handleErrorMessage(messageKey, messageKey, "Task Complete",
                    errorDetail);
        } else {
            // Internal errors are only shown as a toast when debugging is enabled
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(VoiceServicePlatformSdk
                    .getAppContext());
            boolean isDebugEnabled = preferences.getBoolean("enable_debug", false);
            if (isDebugEnabled) {
                SessionRuntime.getInstance().showToastMessage(messageKey);
            }
        }
    }

    @Override
    public void onAsrResponseReceived(Properties response) {
        if (EmbeddedFrameworkManager.getInstance().getIsEmbeddedAccepted()) {
            SVoiceLog.info(TAG,  "onAsrResponseReceived Embedded Accepted Return");
            return;
        }
        if (Boolean.valueOf(response.getProperty("islast"))) {
            ServerResponseObject serverResponseObject = new ServerResponseObject();
            serverResponseObject.setAsrResult(response.getProperty("utterance"));
            // clearNLUResponseList may have set the list to null, so it is recreated before the
            // add.
            initNLUResponseList();
            DebugMenu.getInstance().lastNluResponseList.add(serverResponseObject);
            // Keeps at most five entries: adding to a list of five makes six, and the oldest, at
            // index 0, is dropped.
            if (DebugMenu.getInstance().lastNluResponseList.size() == 6) {
                DebugMenu.getInstance().lastNluResponseList.remove(0);
            }
        }
        SamsungGenericResponseParser samsungGenericResponseParser = new SamsungGenericResponseParser();
        samsungGenericResponseParser.handleASRResponse(response);
    }

    @Override
    public void onNluResponseReceived(Message response) {
        if (EmbeddedFrameworkManager.getInstance().getIsEmbeddedAccepted()) {
            SVoiceLog.info(TAG,  "onError Embedded Accepted Return");
            return;
        }
        // Cast from Message.obj, so a non-Properties payload throws ClassCastException.
        Properties props = (Properties) response.obj;
        ServerResponseObject serverResponseObject = new ServerResponseObject();

        // If no final ASR result has been recorded since the last clear, the history is left as
        // is, but the parser still runs.
        if (DebugMenu.getInstance().lastNluResponseList != null
                && !DebugMenu.getInstance().lastNluResponseList.isEmpty()) {
            serverResponseObject.setAsrResult(DebugMenu.getInstance().lastNluResponseList.get(
                    DebugMenu.getInstance().lastNluResponseList.size() - 1).getAsrResult());
            serverResponseObject.setNluResult(props.getProperty("result"));
            // Replace the last entry if it only holds an ASR result
            if (DebugMenu.getInstance().lastNluResponseList.get(
                    DebugMenu.getInstance().lastNluResponseList.size() - 1).getNluResult() == null) {
                DebugMenu.getInstance().lastNluResponseList.remove(DebugMenu.getInstance().lastNluResponseList
                        .size() - 1);
            }
            DebugMenu.getInstance().lastNluResponseList.add(serverResponseObject);
            if (DebugMenu.getInstance().lastNluResponseList.size() == 6) {
                DebugMenu.getInstance().lastNluResponseList.remove(0);
            }
        }
        SamsungGenericResponseParser samsungGenericResponseParser = new SamsungGenericResponseParser();
        samsungGenericResponseParser.handleNLUResponse(response);
    }

    @Override
    public void onServerTTSResponseReceived(Message ttsResponse) {
        SamsungGenericResponseParser samsungGenericResponseParser = new SamsungGenericResponseParser();
        samsungGenericResponseParser.handleServerTTSResponse(ttsResponse);
    }

    /**
     * Class-level synchronization keeps this from interleaving with clearNLUResponseList. Six is
     * only the initial capacity; callers enforce the five-entry limit.
     */
    public static synchronized void initNLUResponseList() {
        if (DebugMenu.getInstance().lastNluResponseList == null) {
            Log.d(TAG, "initNLUResponseList");
            DebugMenu.getInstance().lastNluResponseList = new ArrayList<ServerResponseObject>(6);
        }
    }

    /**
     * After the list is set to null, NLU callbacks skip the history until the next final ASR
     * result or an init recreates it.
     */
    public static synchronized void clearNLUResponseList() {
        if (DebugMenu.getInstance().lastNluResponseList != null) {
            Log.d(TAG, "clearNLUResponseList");

            DebugMenu.getInstance().lastNluResponseList.clear();
            DebugMenu.getInstance().lastNluResponseList = null;
        }
    }

    @SuppressWarnings("unused")
    private String getutteranceIdFromNLUResult(String inputString) {
        String utteranceID = null;
        if (inputString != null && !inputString.isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(inputString);
                if (jsonObject.optJSONObject("result").has("client")) {
                    utteranceID = jsonObject.optJSONObject("result")
                            .optJSONObject("client").optString("utteranceId");
                }
            } catch (JSONException e) {
                SemLog.d(TAG, "JSONException " + e.toString());
            }

        }
        return utteranceID;
    }

    public void clearContext() {
        mAbstractClientSDK.clearContext();
    }

    public void setContext(String aContextData) {
        mAbstractClientSDK.setContext(aContextData);
    }

    /* public methods which call clientSDK methods */
    public void openServerSession() {
        mAbstractClientSDK.openServerSession();
    }

    /**
     * The SDK close is skipped before init, but the system-state update and the error report to
     * SVClientInternal always run.
     */
    public void closeServerSession(int reason) {
        if (mAbstractClientSDK != null) {
            mAbstractClientSDK.closeServerSession(reason);
        }
        Log.d("SystemState", "Updated by ClientSDKMngr : closeServerSession" );
        StateManager.getInstance().updateSystemStates(1);
        SVClientInternal.onError(3005);
    }

    public void closeSessionToChangeServer() {
        mAbstractClientSDK.closeSessionToChangeServer();
    }

    public void prepareServerSession(int aInputMode, boolean openMic) {
        mAbstractClientSDK.prepareServerSession(aInputMode, openMic);
    }

    public void sendHapticCommandsToServer(JSONObject hapticCommand) {
        mAbstractClientSDK.sendHapticCommandsToServer(hapticCommand);
    }

    public void sendServerTTSRequestToServer(String ttsText) {
        mAbstractClientSDK.sendServerTTSRequestToServer(ttsText);
    }

    public void sendPreProcessRequestToServer() {
        mAbstractClientSDK.sendPreProcessRequestToServer();
    }

    public boolean isServerTTSSupported() {
        // Reports false before init.
        return mAbstractClientSDK != null ? mAbstractClientSDK.isServerTTSSupported() : false;
    }

    public void handleClientException() {
        mAbstractClientSDK.handleClientExceptions();
    }

    public void stopRecording() {
        // Stops the recognizer rather than calling the SDK directly as stopRecordingForCommand
        // does.
        RecognitionManager.getInstance().stopListening(false);
    }

    @Override
    public void onCommandCancelled() {
        SessionRuntime.getInstance().onCommandCancelled();
    }

    public void sendAudioBufferToServer(byte[] buffer, boolean isLast) {
        mAbstractClientSDK.sendAudioBufferToServer(buffer, isLast);
    }
}
