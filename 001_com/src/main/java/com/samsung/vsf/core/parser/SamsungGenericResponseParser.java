package com.samsung.vsf.core.parser;

import android.os.Bundle;
import android.os.Message;

import com.samsung.voicecontroller.SVResult;
import com.samsung.vsf.core.SVClientInternal;
import com.samsung.vsf.shared.logging.VSFLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Properties;

/**
 * Turns the server's ASR, NLU, server TTS and NLG responses into SVResults for the client's
 * recognition listener. The NLU JSON is passed on whole; the utterance id and the first agent
 * response's texts are copied out of it.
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
        VSFLog.info(TAG, "handleASRResponse islast:" + isLast);
        if (isLast) {
            SVClientInternal.onResults(result);
        } else {
            SVClientInternal.onPartialResults(result);
        }
    }

    public void handleNLUResponse(Message msg) {
        SVResult result = parseNLUResult((Properties) msg.obj);
        SVClientInternal.onResults(result);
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
            JSONArray agentResponses = resultObject.optJSONArray("agentResponses");
            if (agentResponses != null && agentResponses.optJSONObject(0) != null) {
                JSONObject agentResponse = agentResponses.optJSONObject(0);
                result.setDisplayText(agentResponse.optString("displayText"));
                result.setSpokenText(agentResponse.optString("spokenText"));
            }
        } catch (JSONException e) {
            VSFLog.info(TAG, "Exception ==> " + e.getMessage());
        }
        return result;
    }
}
