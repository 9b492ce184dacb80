package com.samsung.vsf.core.parser;

import android.os.Bundle;
import android.os.Message;

import com.samsung.voicecontroller.SVResult;
import com.samsung.vsf.core.SVClientInternal;
import com.samsung.vsf.shared.logging.VSFLog;
import com.samsung.vsf.sharedlib.constants.SamsungDataConstants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Properties;

/**
 * Turns the server's ASR, NLU, server TTS and NLG responses into SVResults for the client's
 * recognition listener. An NLU result (type 102) names its agent and action from the first agent
 * response (from the result itself for a driver request), whose JSON it passes on for the
 * application's parser, and its texts from that agent response; an ASR result is type 101.
 */
public class SamsungGenericResponseParser {
    private static final String TAG = "SamsungGenericResponseParser";

    /**
     * "utterance", "utteranceid" and "islast" of the ASR result; a result not marked last goes
     * out as a partial result.
     */
    public void handleASRResponse(Properties response) {
        if (response == null) {
            return;
        }
        boolean isLast = Boolean.valueOf(response.getProperty("islast"));
        SVResult result = new SVResult();
        result.setUtterance(response.getProperty("utterance"));
        result.setUtteranceId(response.getProperty("utteranceid"));
        result.setIsLast(isLast);
        result.setResultType(SamsungDataConstants.KEY_RESULT_TYPE_ASR);
        VSFLog.info(TAG, "handleASRResponse islast:" + isLast);
        if (isLast) {
            SVClientInternal.onResults(result);
        } else {
            SVClientInternal.onPartialResults(result);
        }
    }

    public void handleNLUResponse(Message msg) {
        SVResult result = parseNLUResult((Properties) msg.obj);
        SVClientInternal.onResults(result.setResultType(SamsungDataConstants.KEY_RESULT_TYPE_NLU));
    }

    /**
     * The decoded server TTS audio comes in the message data as "SERVER_TTS_BUFFER", with the NLU
     * result in msg.obj when there is one.
     */
    public void handleServerTTSResponse(Message msg) {
        SVResult result = parseNLUResult((Properties) msg.obj);
        Bundle data = msg.getData();
        if (data != null && data.getByteArray("SERVER_TTS_BUFFER") != null) {
            result.setServerTTSBuffer(data.getByteArray("SERVER_TTS_BUFFER"));
        }
        SVClientInternal.onResults(result);
    }

    public void handleNLGResponse(Message msg) {
        SVResult result = parseNLUResult((Properties) msg.obj);
        SVClientInternal.onResults(result);
    }

    private SVResult parseNLUResult(Properties response) {
        SVResult result = new SVResult();
        result.setIsLast(true);
        if (response == null || response.isEmpty()) {
            return result;
        }
        String json = response.getProperty("result");
        result.setStatus(response.getProperty("status"));
        result.setJSONResponse(json);
        if (json == null || json.equals("")) {
            return result;
        }
        try {
            JSONObject resultObject = new JSONObject(json).optJSONObject("result");
            if (resultObject == null) {
                return result;
            }
            JSONObject client = resultObject.optJSONObject("client");
            if (client != null) {
                result.setUtteranceId(client.optString("utteranceId"));
            }
            result.setResponseType(resultObject.optString("type"));
            // The agent's part: the first agent response, or the result itself for a driver request.
            JSONObject body = resultObject;
            JSONArray agentResponses = resultObject.optJSONArray("agentResponses");
            if (agentResponses != null && agentResponses.optJSONObject(0) != null) {
                body = agentResponses.optJSONObject(0);
                result.setDisplayText(body.optString("displayText"));
                result.setSpokenText(body.optString("spokenText"));
            }
            JSONObject action = body.optJSONObject("action");
            result.setAgentName(body.optString("agent")).setCommandName(body.optString("commandName"))
                    .setDataType(body.optString("dataType")).setDriverRequestId(body.optString("driverRequestId"))
                    .setJSONResponse(body.toString());
            if (action != null) {
                result.setActionName(action.optString("name")).setActionType(action.optString("type"));
            }
        } catch (JSONException e) {
            VSFLog.info(TAG, "Exception ==> " + e.getMessage());
        }
        return result;
    }
}
