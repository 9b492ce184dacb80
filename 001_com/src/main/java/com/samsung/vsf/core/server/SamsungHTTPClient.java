package com.samsung.vsf.core.server;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.samsung.vsf.core.framework.SessionRuntime;
import com.samsung.vsf.core.framework.StateManager;
import com.samsung.vsf.core.framework.VoiceFrameworkService;
import com.samsung.vsf.shared.logging.VSFLog;

import java.util.Arrays;

import org.json.JSONObject;

/**
 * Client of the recognition server for the service. Each request becomes a numbered message on
 * the task list of the session thread, which talks to the server; the session thread's results
 * come back through {@link SamsungHTTPClientHandler} to the response listener.
 */
class SamsungHTTPClient {

    private static SamsungHTTPClient mSamsungHTTPClient = null;
    ClientSDKResponseListener mClientSDKResponseListener;
    static String TAG = "SamsungHTTPClient";
    int DEFAULT_TIMEOUT_VALUE = 50000;
    SessionThread mSessionThread;

    /**
     * Only the first call builds the client. Later calls return the existing instance.
     */
    public synchronized static SamsungHTTPClient getInstance(
            ClientSDKResponseListener clientSDKResponseListener, Context context) {
        if (mSamsungHTTPClient == null) {
            mSamsungHTTPClient = new SamsungHTTPClient(clientSDKResponseListener, context);
        }
        return mSamsungHTTPClient;
    }

    /**
     * Bound to the looper of the thread that first calls getInstance.
     */
    Handler samsungHTTPClientHandler = new SamsungHTTPClientHandler(this);

    private SamsungHTTPClient(ClientSDKResponseListener clientSDKResponseListener, Context context) {
        VSFLog.info(TAG, "MY THREAD ID UI : " + Thread.currentThread().getId());
        mClientSDKResponseListener = clientSDKResponseListener;
        mSessionThread = new SessionThread(samsungHTTPClientHandler, context);
        mSessionThread.setName("SessionThread");
        mSessionThread.start();
    }

    private void addTask(Message msg, int priority) {
        mSessionThread.addToTaskList(new QueueItems(msg, priority, System.currentTimeMillis()));
    }

    /**
     * A new request is placed: the upload timeout starts again.
     */
    private void restartUploadTimeout() {
        samsungHTTPClientHandler.removeMessages(SamsungHTTPClientHandler.COMMAND_CANCEL_TIME_OUT);
        samsungHTTPClientHandler.removeMessages(SamsungHTTPClientHandler.UPLOAD_DATA);
        samsungHTTPClientHandler.sendEmptyMessage(SamsungHTTPClientHandler.UPLOAD_DATA);
    }

    private void removeTimeouts() {
        samsungHTTPClientHandler.removeMessages(SamsungHTTPClientHandler.COMMAND_CANCEL_TIME_OUT);
        samsungHTTPClientHandler.removeMessages(SamsungHTTPClientHandler.UPLOAD_DATA);
        samsungHTTPClientHandler.removeMessages(SamsungHTTPClientHandler.LOCAL_TIMEOUT);
        samsungHTTPClientHandler.removeMessages(SamsungHTTPClientHandler.START_RECOREDING_TIMEOUT);
    }

    public void clearContext() {
        Message message = Message.obtain();
        message.what = OperationValue.CLEAR_CONTEXT;
        addTask(message, 1);
    }

    public void sendRequestToServer(String fileName) {
        // Recorded files are not sent; audio goes through sendAudioBufferToServer.
        VSFLog.info(TAG, "sendRequestToServer " + fileName);
    }

    public void handleClientException() {
        VSFLog.debug(TAG, " handleClientException() ");
        samsungHTTPClientHandler.removeMessages(SamsungHTTPClientHandler.UPLOAD_DATA);
        samsungHTTPClientHandler.removeMessages(SamsungHTTPClientHandler.LOCAL_TIMEOUT);
        StateManager.getInstance().updateSystemStates(1);
    }

    /**
     * Close types 2 and 3 close the session; other values are only logged.
     */
    void sessionClose(int closeType) {
        VSFLog.debug(TAG, " sessionClose() type = " + closeType);
        if (closeType == 2 || closeType == 3) {
            Message closeMsg = Message.obtain();
            closeMsg.what = OperationValue.SESSION_CLOSE;
            closeMsg.arg1 = closeType;
            addTask(closeMsg, 3);
            samsungHTTPClientHandler.removeMessages(SamsungHTTPClientHandler.UPLOAD_DATA);
            samsungHTTPClientHandler.removeMessages(SamsungHTTPClientHandler.COMMAND_CANCEL_TIME_OUT);
            samsungHTTPClientHandler.removeMessages(SamsungHTTPClientHandler.LOCAL_TIMEOUT);
        }
    }

    /**
     * The locale or server changed: the session closes and opens again on the current server.
     */
    public void closeAndOpenSession() {
        Message closeMsg = Message.obtain();
        closeMsg.what = OperationValue.SVOICE_CLIENT_NULL;
        addTask(closeMsg, 3);
        Message openMsg = Message.obtain();
        openMsg.what = OperationValue.SESSION_OPEN;
        addTask(openMsg, 1);
    }

    public void sendAudioBufferToServer(byte[] audioBufferArray, boolean isTriggerProcess) {
        if (isTriggerProcess) {
            process();
            return;
        }
        VSFLog.info(TAG, "SDK : Sending AudioBuffer : " + audioBufferArray.length);
        Message msg = Message.obtain();
        msg.what = OperationValue.SEND_BUFFER;
        addTask(msg, 1);
        // a two byte {1, 1} buffer marks the end of the audio stream
        if ((2 == audioBufferArray.length) && (audioBufferArray[0] == (byte) 1)
                && (audioBufferArray[1] == (byte) 1)) {
            if (!SessionThread.isCommandProcessPlaced) {
                process();
            }
        } else {
            SessionThread.isCommandProcessPlaced = false;
            byte[] tmpData = Arrays.copyOf(audioBufferArray, audioBufferArray.length);
            if (mSessionThread.mStreamLockObject != null) {
                synchronized (mSessionThread.mStreamLockObject) {
                    if (mSessionThread.mSendDataCache != null) {
                        mSessionThread.mSendDataCache.write(tmpData, 0, tmpData.length);
                    }
                }
            }
        }
    }

    private void process() {
        VSFLog.info(TAG, "Trigger process call for audio");
        Message notifyMsg = Message.obtain();
        notifyMsg.what = OperationValue.PROCESS;
        addTask(notifyMsg, 1);
        SessionThread.isCommandProcessPlaced = true;
        samsungHTTPClientHandler.removeMessages(SamsungHTTPClientHandler.UPLOAD_DATA);
        samsungHTTPClientHandler.sendEmptyMessage(SamsungHTTPClientHandler.UPLOAD_DATA);
    }

    public void sendListItemClickEventsToServer(JSONObject object) {
        Message msg = Message.obtain();
        msg.what = OperationValue.LIST_ITEM;
        Bundle data = new Bundle();
        data.putString("selectListItem", object.toString());
        msg.setData(data);
        addTask(msg, 1);
        restartUploadTimeout();
    }

    /**
     * Cancels the command on the session thread and tells the listener.
     */
    public void cancelCurrentCommand(boolean isTimeOut) {
        cancelCurrentCommand(isTimeOut, true);
    }

    /**
     * The listener is told only when noConfirmationReqd is true; the timeout paths pass false and
     * report an error instead.
     */
    public void cancelCurrentCommand(boolean isTimeOut, boolean noConfirmationReqd) {
        mSessionThread.cancel(isTimeOut);
        removeTimeouts();
        if (noConfirmationReqd) {
            mClientSDKResponseListener.onCommandCancelled(true);
        }
    }

    public void sendDriverResponseToServer(JSONObject jsonObject) {
        Message msg = Message.obtain();
        msg.what = OperationValue.SEND_DRIVER_RESPONSE;
        Bundle data = new Bundle();
        data.putString("driverResponse", jsonObject.toString());
        msg.setData(data);
        addTask(msg, 1);
        restartUploadTimeout();
    }

    public void sendTextCommandToServer(String input) {
        Message msg = Message.obtain();
        msg.what = OperationValue.SEND_TEXT;
        Bundle data = new Bundle();
        data.putString("textData", input);
        msg.setData(data);
        addTask(msg, 1);
        restartUploadTimeout();
    }

    public void sendHapticCommandToServer(JSONObject object) {
        Message msg = Message.obtain();
        msg.what = OperationValue.SEND_COMMAND;
        Bundle data = new Bundle();
        data.putString("hapticCommand", object.toString());
        msg.setData(data);
        addTask(msg, 1);
        restartUploadTimeout();
    }

    public void sendServerTTSRequestToServer(String ttstext) {
        VSFLog.info(TAG, "serverTTSRequestText " + ttstext);
        Bundle data = new Bundle();
        data.putString("server_tts_request_text", ttstext);
        sendServerTTSRequest(OperationValue.SEND_TTS_TEXT_TO_SERVER, data);
    }

    /**
     * The bundle holds the text ("server_tts_request_text") and the voice profile
     * ("server_tts_audio_gender").
     */
    public void requestServerTTSAudioForProfile(Bundle bundle) {
        sendServerTTSRequest(OperationValue.SEND_PROFILE_TTS_TEXT_TO_SERVER, bundle);
    }

    private void sendServerTTSRequest(int what, Bundle data) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.setData(data == null ? new Bundle() : data);
        addTask(msg, 1);
        restartUploadTimeout();
    }

    /**
     * The bundle holds the "data" and its "content-type".
     */
    public void requestNLG(Bundle bundle) {
        Message msg = Message.obtain();
        msg.what = OperationValue.REQUEST_NLG;
        msg.setData(bundle == null ? new Bundle() : bundle);
        addTask(msg, 1);
        restartUploadTimeout();
    }

    public void sendPreProcessRequestToServer() {
        VSFLog.debug(TAG, "sendPreProcessRequestToServer");
        Message msg = Message.obtain();
        msg.what = OperationValue.PRE_PROCESS;
        addTask(msg, 1);
        restartUploadTimeout();
    }

    public void destroyEngine() {
        Message msg = Message.obtain();
        msg.what = OperationValue.DESTROY;
        addTask(msg, 3);
        removeTimeouts();
    }

    /**
     * After the user data was reset the server client is built again on the next open.
     */
    public void clearCCLInstance() {
        Message msg = Message.obtain();
        msg.what = OperationValue.CLEAR_CCL_INSTANTCE_POST_DATA_RESET;
        addTask(msg, 3);
    }

    public boolean isServerTTSSupported() {
        return mSessionThread != null && mSessionThread.isServerTTSSupported();
    }

    /**
     * Prepares the session for a voice command. extras carries the recognition state
     * (RECO_STATE_VALUE) when RECO_STATE_ENABLED is set.
     */
    public void prepareServerSession(Bundle extras, boolean isVoiceCommand) {
        VSFLog.info(TAG, "prepareServerSession " + extras + " voice " + isVoiceCommand);
        Message msg = Message.obtain();
        msg.what = OperationValue.PREPARE;
        boolean recoStateEnabled = extras != null && extras.getBoolean("RECO_STATE_ENABLED", false);
        msg.obj = recoStateEnabled ? extras : null;
        Bundle data = new Bundle();
        data.putBoolean("isSeamless", SessionRuntime.getSeamlessState());
        msg.setData(data);

        if (mSessionThread == null) {
            VSFLog.error(TAG, " prepareServerSession() mSessionThread is null!!");
            return;
        }
        Thread.State state = mSessionThread.getState();
        if (!mSessionThread.isAlive()) {
            VSFLog.info(TAG, "SessionThread was not alive. Restarting it");
            if (state == Thread.State.TERMINATED) {
                // A terminated thread cannot be restarted: a new client with its own thread is
                // built and takes the request.
                mSamsungHTTPClient = null;
                if (mSessionThread.mSendDataCache != null) {
                    mSessionThread.mSendDataCache.reset();
                    mSessionThread.mSendDataCache = null;
                }
                mSessionThread.mStreamLockObject = null;
                getInstance(mClientSDKResponseListener, VoiceFrameworkService.getSerivceContext())
                        .mSessionThread.addToTaskList(new QueueItems(msg, 1, System.currentTimeMillis()));
                return;
            } else if (state == Thread.State.NEW) {
                mSessionThread.start();
            }
        }
        addTask(msg, 1);
    }
}
