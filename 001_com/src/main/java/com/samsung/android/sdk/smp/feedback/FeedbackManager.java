/*
 * Stores, checks and deletes per-message feedback events in the local database, opening a
 * DBHandler for each call and closing it before returning. addFeedback skips an event that repeats
 * the message's last event or that would put IGNORED after CLICKED, and asks DataManager to start
 * an upload only when the insert succeeds. hasFeedbacksToSend and deleteFeedbacks read and prune
 * the same store.
 */
package com.samsung.android.sdk.smp.feedback;

import android.content.Context;

import com.samsung.android.sdk.smp.common.SmpLog;
import com.samsung.android.sdk.smp.data.DataManager;
import com.samsung.android.sdk.smp.storage.DBHandler;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedbackManager {

    private static final String TAG = "FeedbackManager";

    public static void addFeedback(Context context, String messageId, FeedbackEvent fbEvent, String extra) {
        // Logged before the parameter check, so this line may show a null messageId or event.
        SmpLog.i(TAG, messageId, "==== << " + fbEvent + " >> ====");

        if (context == null || messageId == null || fbEvent == null) {
            SmpLog.e(TAG, messageId, "fail to add feedback. invalid params");
            return;
        }

        DBHandler dbHandler = DBHandler.open(context);
        if (dbHandler == null) {
            SmpLog.e(TAG, messageId, "fail to add feedback. db open fail.");
            return;
        }
        try {
            FeedbackEvent lastFbid = dbHandler.getLastFbid(messageId);

            // Comparing with the last stored event drops repeats, e.g. CLICKED arriving twice for
            // one message is stored once.
            if (fbEvent.equals(lastFbid)) {
                SmpLog.d(TAG, messageId, "the feedback is already added");
                return;
            }

            if (FeedbackEvent.CLICKED.equals(lastFbid) && FeedbackEvent.IGNORED.equals(fbEvent)) {
                SmpLog.w(TAG, messageId, "not add click/ignore feedback after click feedback");
                return;
            }

            if (dbHandler.addFeedbackData(messageId, fbEvent, extra)) {
                DataManager.triggerUploadClientsForFeedback(context);
            }
        } finally {
            // Runs on every path after a successful open, including the early returns above.
            dbHandler.close();
        }
    }

    public static boolean hasFeedbacksToSend(Context context) {
        DBHandler dbHandler = DBHandler.open(context);
        if (dbHandler != null) {
            Map<String, JSONArray> sendingFbMap = dbHandler.getAllFeedbacksToSend();
            dbHandler.close();
            // True when at least one message has pending feedback; a failed open counts as nothing
            // to send.
            if (sendingFbMap.size() > 0) {
                return true;
            }
        }
        return false;
    }

    public static void deleteFeedbacks(Context context, JSONArray messages) {
        if (messages == null) {
            return;
        }

        DBHandler dbHandler = DBHandler.open(context);
        if (dbHandler != null) {
            // Each entry needs string fields mid and feedback; a bad entry is logged and skipped,
            // so later entries are still deleted.
            for (int i = 0; i < messages.length(); i++) {
                try {
                    JSONObject msg = messages.getJSONObject(i);
                    dbHandler.deleteFeedbacks(msg.getString("mid"), msg.getString("feedback"));
                } catch (Exception e) {
                    SmpLog.e(TAG, "exception occurs while deleting feedbacks. " + e.toString());
                }
            }
            dbHandler.close();
        }
    }
}
