/*
 * Turns a completed reply task into a reply sent through the messaging app's notification action.
 * createInstance reads the reply text from the result JSON and posts it, after a 200 ms delay on
 * the main looper, to ResendMessage. SetData reloads the notification details from the shared
 * IMReplyData bundle, and both createJsonForSendCommand and ResendMessage call it first, so each
 * uses the bundle as it is at call time. createJsonForSendCommand wraps those same details into
 * the command that reports an incoming message for reply catching.
 */
package com.samsung.vsf.parser;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;

import com.samsung.voicecontroller.SVResult;
import com.samsung.vsf.sharedlib.Handlers.N66_CommonHandler;
import com.samsung.vsf.sharedlib.SVUploadAction;
import com.samsung.vsf.sharedlib.database.IMReplyData;

import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

public class SamsungIMParser extends ParserMethods {
    String TAG = SamsungIMParser.class.getSimpleName();
    /**
     * Holds the most recently extracted reply text; it is instance state, so a later task
     * overwrites it.
     */
    String MessageStr = "";

    public SVResult createInstance(SVResult svAction) throws JSONException,ParseException {
        try {
            // Only an action whose type equals "Task Complete" schedules a send. Any other type,
            // or an exception caught below, schedules nothing, and createInstance returns null in
            // every case.
            if (new JSONObject(svAction.getJSONData()).optJSONObject("action").optString("type").equals("Task Complete")) {
                MessageStr = new JSONObject(svAction.getJSONData()).optJSONObject("data").optJSONObject("message").optString("value");
                Log.d(TAG, "MessageStr: " + MessageStr);
                final String messageToSend = MessageStr;
                // The handler is bound to the main looper, so ResendMessage runs on the main
                // thread whatever thread called createInstance.
                final Handler mStartASRHandler = new Handler(Looper.getMainLooper());
                mStartASRHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // This sends the text captured when the task was posted, so a second
                            // call within the 200 ms does not replace it.
                            ResendMessage(messageToSend);
                            Log.d(TAG, "IMResiver send!!");
                        } catch (Exception e) {
                            Log.d(TAG, "Exception " + (e.toString()));
                        }
                    }
                }, 200);

            }
        } catch (Exception e) {
            Log.d(TAG, "Exception " + (e.toString()));
        }
        return null;
    }

    @Override
    public org.json.JSONObject createJsonForSendCommand(SVUploadAction action) throws JSONException {
        Log.d(TAG, "createJsonForSendCommand");
        JSONObject IMJsonObject = new JSONObject();
        JSONObject IMDetailJson = new JSONObject();
        // SetData must run before the puts; otherwise the context would carry field values left
        // over from an earlier call, or nulls on first use.
        SetData();
        IMDetailJson.put("sender", IM_MessageSender);
        IMDetailJson.put("senderId", IM_MessageSenderId);
        IMDetailJson.put("provider", IM_AppName);
        IMDetailJson.put("incoming_message", IM_MessageText);
        // The numeric id is sent as its decimal string, not as a JSON number.
        IMDetailJson.put("incoming_messageId", Integer.toString(IM_MessageId));
        IMDetailJson.put("clientData", "555-010-00000");
        IMJsonObject.put("agent", "Instant Message").put("command", "Incoming Instant Message - Reply Catch").put("context", IMDetailJson);
        return IMJsonObject;
    }

    @Override
    public org.json.JSONObject createJson(SVUploadAction action) throws JSONException {
        return null;
    }

    private String IM_AppName;
    private String IM_MessageSender;
    private String IM_MessageText;
    private int IM_MessageId;
    private String IM_MessageSenderId;
    private Notification.Action IM_ReplyAction;

    /**
     * Copies app name, sender and text from the shared bundle. The reply action is the entry at
     * key 0 of the sparse array, and it is replaced only when the array is present, so a bundle
     * without it keeps the previous action. Id and sender id are fixed values.
     */
    private void SetData() {
        Bundle IMReplyBundle = IMReplyData.getinstance().getData();
        IM_AppName = IMReplyBundle.getString("imappname");
        IM_MessageSender = IMReplyBundle.getString("imsender");
        IM_MessageText = IMReplyBundle.getString("imtext");
        SparseArray<Notification.Action> sparseAction;
         sparseAction= IMReplyBundle.getSparseParcelableArray("imaction");
        if (null != sparseAction) {
            IM_ReplyAction = sparseAction.get(0);
        }
        IM_MessageId = 244;
        IM_MessageSenderId = "UnknownSender1";
    }

    public void ResendMessage(String answerStr) {
        Log.d(TAG, "ResendMessage");
        SetData();
        final PendingIntent mActionIntent;
        final RemoteInput[] mRemoteInputs;
        mActionIntent = IM_ReplyAction.actionIntent;
        mRemoteInputs = IM_ReplyAction.getRemoteInputs();
        Context context = N66_CommonHandler.getApplicationContext();

        Intent replyIntent = new Intent();
        Bundle results = new Bundle();
        // The answer goes under "voice_reply" first. The loop then adds the same text under each
        // result key the action declares that is not already present, so every remote input
        // receives the answer.
        results.putCharSequence("voice_reply", answerStr);

        for (RemoteInput remoteInput : mRemoteInputs) {
            if (results.containsKey(remoteInput.getResultKey())) {
                continue;
            }
            Log.e(TAG, remoteInput.getResultKey() + " : will change this key");
            results.putCharSequence(remoteInput.getResultKey(), answerStr);
        }
        // Attaches the bundle as remote-input results to replyIntent. The receiver reads them back
        // with RemoteInput.getResultsFromIntent.
        RemoteInput.addResultsToIntent(IM_ReplyAction.getRemoteInputs(), replyIntent, results);
        try {
            Log.e(TAG, "MessageSend!!");
            // With no application context the intent is not sent, and nothing but "MessageSend!!"
            // is logged.
            if (null != context)
                mActionIntent.send(context, 0, replyIntent);
        } catch (PendingIntent.CanceledException e) {
            // A cancelled PendingIntent is only logged; the reply is dropped.
            Log.d(TAG, "PendingIntent.CanceledException " + (e.toString()));
        }
    }
}
