package com.sec.android.automotive.drivelink.voice.vsf30;

import android.content.SharedPreferences;
import android.os.Message;

import com.samsung.voicecontroller.SVClient;
import com.samsung.voicecontroller.SVResponse;
import com.samsung.vsf.responsehandler30.NLUResponseHandler;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.VoiceConstants.VoiceRecognitionErrors;
import com.sec.android.automotive.drivelink.voice.vsf30.easrstatehandlers.BaseStateHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.CommandProcessorHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.RecoStateHandler;

import org.json.JSONObject;

/**
 * Bridges the voice client and the command handlers: server NLU results go through the vsf
 * NLUResponseHandler, which parses them and hands them back here; embedded results go to the
 * handler of the current recognition state. Parsed results are dispatched on the main looper by
 * CommandProcessorHandler.
 */
public class CarModeNLUResponseHandler implements NLUResponseHandler.ResponseToAppListener,
        NLUResponseHandler.ResponseToVSFListener {
    private static final String TAG = " VSF3.0 : " + CarModeNLUResponseHandler.class.getSimpleName();

    private static CarModeNLUResponseHandler mInstance;

    private SVClient mSVClient;
    private CommandProcessorHandler mCommandProcessor;
    private int mCurrentRecoState;

    public static synchronized CarModeNLUResponseHandler getInstance() {
        if (mInstance == null) {
            mInstance = new CarModeNLUResponseHandler();
        }
        return mInstance;
    }

    public void init(SVClient svClient) {
        mSVClient = svClient;
        mCommandProcessor = new CommandProcessorHandler();
        NLUResponseHandler.getInstance().onInit(this, this);
    }

    public void setCurrentRecoState(int state) {
        mCurrentRecoState = state;
    }

    public int getCurrentRecoState() {
        return mCurrentRecoState;
    }

    /**
     * The utterance is stored first, so the handlers can read it. 201 is a server NLU result, 202
     * an embedded one.
     */
    public void handleNLUResponse(SVResponse response) {
        Log.i(TAG, "handleNLUResponse : action = " + response.getActionName()
                + " ,command = " + response.getCommandName());
        SharedPreferences.Editor editor = DLApplication.getInstance().getApplicationContext()
                .getSharedPreferences("SpokenText", 0).edit();
        editor.putString("Utterance", response.getUtterance());
        editor.commit();

        if (response.getRecognitionEngine() == 202) {
            BaseStateHandler handler = RecoStateHandler.getRecoStateHandler();
            // An embedded result in an unmapped recognition state is reported as error 6.
            if (handler == null) {
                Log.d(TAG, "handleNLUResponse : recostate handler is null");
                CarmodeVoiceEngine.getInstance().getErrorListener().onError(VoiceRecognitionErrors.ERROR_NO_MATCH, null);
                return;
            }
            handler.processResponse(response);
        } else {
            NLUResponseHandler.getInstance().handleNLUResponse(response);
        }
    }

    /**
     * Called by the NLU worker with the parsed response; only the newest waiting one is kept.
     */
    @Override
    public void sendProcessedSVActionToApp(SVResponse response) {
        Log.i(TAG, "sendProcessedSVActionToApp");
        Message msg = mCommandProcessor.obtainMessage(1, response);
        mCommandProcessor.removeMessages(1);
        mCommandProcessor.sendMessage(msg);
    }

    @Override
    public void sendDataResponseToVSF(JSONObject data) {
        mSVClient.processDataResponse(data);
    }

    @Override
    public void clearContext() {
        Log.d(TAG, "clearContext");
        mSVClient.clearNLUContext();
    }

    @Override
    public void setContext(String contextID) {
    }

    @Override
    public void sendListItemClickEventsToVSF(JSONObject eventJson) {
    }

    @Override
    public void sendHapticCommandsToVSF(JSONObject eventJson) {
        mSVClient.processHapticEvent(eventJson);
    }
}
