/*
 * Turns a memo user-click event into the JSON sent as a command: agent and command are always set,
 * and for the Stop Recording and Memo Details commands a context object describes the first memo
 * in the event's list.
 */
package com.samsung.vsf.parser;

import com.samsung.android.util.SemLog;
import com.samsung.vsf.database.MemoData;
import com.samsung.vsf.sharedlib.SVUploadAction;
import com.samsung.vsf.sharedlib.constants.SamsungDataConstants;
import com.samsung.vsf.sharedlib.database.UserClickEventDetails;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SamsungMemoSendRequest {
    private static final String TAG = "SamsungMemoSendRequest";

    /**
     * A JSONException is logged, and the object built up to that point is still returned.
     */
    public JSONObject createJson(SVUploadAction svUploadAction) {
        JSONObject jsonObject = new JSONObject();
        try {
            UserClickEventDetails mUserclickEvent = (UserClickEventDetails) svUploadAction.getQueryData();
            jsonObject.put("agent", mUserclickEvent.getAgent());
            jsonObject.put("command", mUserclickEvent.getclickValue());

            if (mUserclickEvent.getclickValue().equalsIgnoreCase("No-op Stop Recording") ||
                    mUserclickEvent.getclickValue().equalsIgnoreCase("No-op Memo Details")) {
                List<MemoData> memoList = (List<MemoData>) mUserclickEvent.getList();
                if (memoList != null && memoList.size() != 0) {
                    MemoData memo = memoList.get(0);
                    JSONObject mJSONData = new JSONObject();
                    // An id of 0 is sent as an empty string; the raw id is also stored in the
                    // shared MEMO_DB_ID constant.
                    mJSONData.put("id", memo.getId() == 0 ? "" : String.valueOf(memo.getId()));
                    SamsungDataConstants.MEMO_DB_ID = memo.getId();
                    System.out.println("SVoice from Send request " + SamsungDataConstants.MEMO_DB_ID);

                    mJSONData.put("title", memo.getTitle());
                    mJSONData.put("content", memo.getContent());
                    mJSONData.put("locked", memo.isLocked() ? "True" : "False");
                    mJSONData.put("voiceContent", memo.isVoiceContent() ? "True" : "False");
                    if (mUserclickEvent.getclickValue().equalsIgnoreCase("No-op Stop Recording")) {

                        // Only Stop Recording reports whether the maximum recording time was
                        // reached.
                        mJSONData.put("maxRecordingTimeElapsed", memo.isMaxRecordingTimeElapsed() ? "True" : "False");
                    }
                    jsonObject.put("context", mJSONData);

                }
            }

        } catch (JSONException e) {
            SemLog.d(TAG, "JSONException " + e.toString());
        }
        return jsonObject;
    }
}
