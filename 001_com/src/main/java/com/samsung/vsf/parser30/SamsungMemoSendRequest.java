package com.samsung.vsf.parser30;

import com.samsung.android.util.SemLog;
import com.samsung.vsf.database30.MemoData;
import com.samsung.vsf.sharedlib30.SVUploadAction;
import com.samsung.vsf.sharedlib30.constants.SamsungDataConstants;
import com.samsung.vsf.sharedlib.database.UserClickEventDetails;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Generates a JSON object for the memo query data to be uploaded.
 */
public class SamsungMemoSendRequest {

    /**
     * Creating a String of JSON Object for the memo agent and memo action parameters to be
     * send to server.
     *
     * @param queryData The query data {@code SVUploadAction} instance
     * @return The JSON object generated for the memo details
     */
    public JSONObject createJson(SVUploadAction queryData) {

        JSONObject sendRequestData = new JSONObject();

        try {
            UserClickEventDetails userClickEventDetails = (UserClickEventDetails) queryData.getQueryData();
            sendRequestData.put("agent", userClickEventDetails.getAgent());
            sendRequestData.put("command", userClickEventDetails.getclickValue());


            // Only these two commands carry a memo context, and only when the list holds at least
            // one memo. The first memo is the one used.
            if ((userClickEventDetails.getclickValue().equalsIgnoreCase("No-op Stop Recording")) || (userClickEventDetails.getclickValue()
                    .equalsIgnoreCase("No-op Memo Details"))) {

                List memo = userClickEventDetails.getList();
                if ((memo != null) && (memo.size() != 0)) {
                    MemoData memoData = (MemoData) memo.get(0);
                    JSONObject context = new JSONObject();

                    // memo database id, empty when it is 0
                    context.put("id", ((memoData.getId() == 0) ? "" : String.valueOf(memoData.getId())));
                    SamsungDataConstants.MEMO_DB_ID = memoData.getId();
                    System.out.println("SVoice from Send request " + SamsungDataConstants.MEMO_DB_ID);


                    context.put("title", memoData.getTitle());
                    context.put("content", memoData.getContent());
                    context.put("locked", (memoData.isLocked() ? "True" : "False"));

                    context.put("voiceContent", (memoData.isVoiceContent() ? "True" : "False"));

                    // The recording-time flag is sent only when recording stops.
                    if (userClickEventDetails.getclickValue().equalsIgnoreCase("No-op Stop Recording")) {
                        context.put("maxRecordingTimeElapsed", (memoData.isMaxRecordingTimeElapsed() ? "True" : "False"));

                    }
                    sendRequestData.put("context", context);

                }
            }

        } catch (JSONException e) {
            SemLog.d("SamsungMemoSendRequest", "JSONException " + e.toString());
        }
        return sendRequestData;
    }

}
