package com.samsung.vsf.core.server;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.samsung.vsf.core.SVClientInternal;
import com.samsung.vsf.core.framework.StateManager;
import com.samsung.vsf.shared.logging.VSFLog;

import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Results and timers of {@link SamsungHTTPClient}. The session thread posts its results here; the
 * timeouts are delayed messages to this handler. Requests for the session thread go through its
 * task list instead.
 */
class SamsungHTTPClientHandler extends Handler {

    public static final int ASR_RESULT = 5;
    public static final int NLU_RESULT = 6;
    public static final int SVOICE_EXCEPTION = 9;
    public static final int CHANGE_THE_STATE = 16;
    public static final int START_RECOREDING_TIMEOUT = 17;
    public static final int UPLOAD_DATA = 18;
    public static final int LOCAL_TIMEOUT = 19;
    public static final int COMMAND_CANCEL_TIME_OUT = 20;
    public static final int SEND_TTS_TEXT_TO_SERVER = 21;
    public static final int NLG_RESULT = 26;

    private final SamsungHTTPClient mClient;

    SamsungHTTPClientHandler(SamsungHTTPClient samsungHTTPClient) {
        mClient = samsungHTTPClient;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case ASR_RESULT:
                if (mClient.mClientSDKResponseListener != null) {
                    Properties asrProp = (Properties) msg.obj;
                    VSFLog.debug(SamsungHTTPClient.TAG, "SVoice asr::" + asrProp.getProperty("utterance"));
                    mClient.mClientSDKResponseListener.onAsrResponseReceived(asrProp);
                }
                break;
            case NLU_RESULT: {
                Properties props = (Properties) msg.obj;
                String resultData = props == null ? null : props.getProperty("result");
                // An empty result ends the command with error 3007.
                if (resultData == null || resultData.isEmpty()) {
                    VSFLog.info(SamsungHTTPClient.TAG, "NLU result received is empty or null");
                    StateManager.getInstance().updateSystemStates(1);
                    SVClientInternal.onError(3007);
                    break;
                }
                String parsedResult = null;
                try {
                    JSONObject result = new JSONObject(resultData).optJSONObject("result");
                    parsedResult = result == null ? null : result.optString("type");
                    // A driver request waits for the app's answer (state 2).
                    if (parsedResult != null && parsedResult.equalsIgnoreCase("Driver Request")) {
                        StateManager.getInstance().updateSystemStates(2);
                    }
                } catch (JSONException e) {
                    StateManager.getInstance().updateSystemStates(1);
                    SVClientInternal.onError(3006);
                    VSFLog.debug(SamsungHTTPClient.TAG, "JSONException " + e.toString());
                    break;
                }
                if (mClient.mClientSDKResponseListener != null) {
                    removeMessages(LOCAL_TIMEOUT);
                    mClient.mClientSDKResponseListener.onNluResponseReceived(msg);
                    if (parsedResult != null && !parsedResult.equalsIgnoreCase("Driver Request")) {
                        StateManager.getInstance().updateSystemStates(1);
                    }
                }
                break;
            }
            case NLG_RESULT:
                removeMessages(LOCAL_TIMEOUT);
                if (mClient.mClientSDKResponseListener != null) {
                    mClient.mClientSDKResponseListener.onNLGResponseRecieved(msg);
                }
                break;
            case UPLOAD_DATA:
                // Each request pushes the answer deadline back by DEFAULT_TIMEOUT_VALUE.
                removeMessages(LOCAL_TIMEOUT);
                sendEmptyMessageDelayed(LOCAL_TIMEOUT, mClient.DEFAULT_TIMEOUT_VALUE);
                break;
            case LOCAL_TIMEOUT:
                // No answer in time: the command is cancelled and 3003 reported, unless it has
                // already ended.
                if (StateManager.getInstance().getSystemState() != 1) {
                    VSFLog.info(SamsungHTTPClient.TAG, "SDK : cancelRequest got called because of default timeout");
                    StateManager.getInstance().updateSystemStates(1);
                    mClient.cancelCurrentCommand(true, false);
                    SVClientInternal.onError(3003);
                }
                break;
            case COMMAND_CANCEL_TIME_OUT:
                VSFLog.info(SamsungHTTPClient.TAG, "SDK : cancelRequest got called because of prepare timeout");
                StateManager.getInstance().updateSystemStates(1);
                mClient.cancelCurrentCommand(false, false);
                SVClientInternal.onError(3003);
                break;
            case SVOICE_EXCEPTION:
                // arg2 is the session thread's error code; arg1 0 marks it fatal.
                if (mClient.mClientSDKResponseListener != null) {
                    Bundle extras = new Bundle();
                    extras.putBoolean("isFatalError", msg.arg1 == 0);
                    if (msg.obj != null) {
                        extras.putString("errorDetail", msg.obj.toString());
                    }
                    mClient.mClientSDKResponseListener.onError(msg.arg2, extras);
                }
                removeMessages(COMMAND_CANCEL_TIME_OUT);
                removeMessages(START_RECOREDING_TIMEOUT);
                removeMessages(LOCAL_TIMEOUT);
                removeMessages(UPLOAD_DATA);
                break;
            case SEND_TTS_TEXT_TO_SERVER:
                removeMessages(LOCAL_TIMEOUT);
                if (mClient.mClientSDKResponseListener != null) {
                    mClient.mClientSDKResponseListener.onServerTTSResponseReceived(msg);
                    StateManager.getInstance().updateSystemStates(1);
                } else {
                    StateManager.getInstance().updateSystemStates(1);
                    SVClientInternal.onError(3010);
                }
                break;
            case START_RECOREDING_TIMEOUT: {
                // 40 seconds of audio: the command is processed with what was sent.
                VSFLog.info(SamsungHTTPClient.TAG, "Trigger process call for audio 40 sec over");
                Message notifyMsg = Message.obtain();
                notifyMsg.what = OperationValue.PROCESS;
                mClient.mSessionThread.addToTaskList(new QueueItems(notifyMsg, 3, System.currentTimeMillis()));
                ClientSDKManager.getInstance().stopRecording();
                removeMessages(UPLOAD_DATA);
                sendEmptyMessage(UPLOAD_DATA);
                break;
            }
            case CHANGE_THE_STATE:
                StateManager.getInstance().updateSystemStates(1);
                break;
            default:
                break;
        }
    }
}
