package com.samsung.android.sdk.smp.marketing;

import android.content.Context;
import android.os.Bundle;

import com.samsung.android.sdk.smp.common.SmpLog;
import com.samsung.android.sdk.smp.display.DisplayManager;
import com.samsung.android.sdk.smp.display.DisplayResultHandler;
import com.samsung.android.sdk.smp.feedback.FeedbackEvent;
import com.samsung.android.sdk.smp.feedback.FeedbackManager;
import com.samsung.android.sdk.smp.storage.DBHandler;
import com.samsung.android.sdk.smp.task.SMarketingTask;
import com.samsung.android.sdk.smp.task.STask;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Takes a received marketing message from the card table to the screen. The message (the
 * "appdata" of the push) names its mid, its display type "msgtype" ("1" notification, "2" popup),
 * the template, the texts in "res", the links in "action" and the time "ttlto" until which it
 * stays shown.
 */
public class MarketingManager {
    private static final String TAG = MarketingManager.class.getSimpleName();

    public static void handleMarketingMessage(Context context, String appdata) {
        String mid;
        String msgType;
        try {
            JSONObject json = new JSONObject(appdata);
            mid = json.getString("mid");
            msgType = json.getString("msgtype");
        } catch (JSONException | NullPointerException e) {
            SmpLog.e(TAG, "invalid marketing message. " + e.toString());
            return;
        }

        DBHandler db = DBHandler.open(context);
        if (db == null) {
            SmpLog.e(TAG, mid, "fail to handle marketing. db open fail");
            return;
        }
        try {
            if (db.isMarketingExist(mid)) {
                SmpLog.w(TAG, mid, "the marketing is already received");
                return;
            }
            if (db.insertMarketingData(mid, appdata, msgType) < 0) {
                return;
            }
        } finally {
            db.close();
        }
        FeedbackManager.addFeedback(context, mid, FeedbackEvent.RECEIVED, null);
        prepareAndDisplay(context, mid);
    }

    public static void handleMarketingTask(Context context, SMarketingTask task) {
        String mid = task.getMid();
        if (STask.MarketingAction.DISMISS.equals(task.getAction())) {
            Marketing.setToGone(context, mid, true);
        } else if (task.getExtras() != null && "display".equals(task.getExtras().getString("basic_action"))) {
            display(context, mid, task.getExtras().getBoolean("is_first_display", true));
        }
    }

    public static void handleIncompletedMarketings(Context context) {
        for (String mid : getMarketingList(context, MarketingState.INCOMP_RESOURCE)) {
            prepareAndDisplay(context, mid);
        }
        for (String mid : getMarketingList(context, MarketingState.INCOMP_DISPLAY)) {
            display(context, mid, true);
        }
    }

    public static long numberOfIncompletedMarketings(Context context) {
        DBHandler db = DBHandler.open(context);
        if (db == null) {
            return 0;
        }
        try {
            return db.countIncompletedMarketings();
        } finally {
            db.close();
        }
    }

    /**
     * Shows again what was on screen before a reboot or a channel change.
     */
    public static void redisplayMarketing(Context context) {
        for (String mid : getMarketingList(context, MarketingState.DISPLAYED)) {
            display(context, mid, false);
        }
    }

    private static ArrayList<String> getMarketingList(Context context, MarketingState state) {
        DBHandler db = DBHandler.open(context);
        ArrayList<String> mids = null;
        if (db != null) {
            mids = db.getMarketingList(state);
            db.close();
        }
        return mids != null ? mids : new ArrayList<String>();
    }

    /**
     * The texts come with the message, so the resource step only checks the display type and the
     * links before the message waits for display.
     */
    private static void prepareAndDisplay(Context context, String mid) {
        DBHandler db = DBHandler.open(context);
        if (db == null) {
            return;
        }
        boolean valid;
        try {
            String msgType = db.getMarketingMsgType(mid);
            JSONObject data = new JSONObject(db.getMarketingUserdata(mid));
            valid = ("1".equals(msgType)
                    ? MarketingData.Notification.isSupportType(data.optInt("layout"), data.optInt("template_type"))
                    : "2".equals(msgType) && MarketingData.Popup.isSupportType(data.optInt("template_type")))
                    && MarketingLink.isValid(MarketingLink.parse(data), msgType);
            if (valid) {
                db.updateMarketingState(mid, MarketingState.INCOMP_DISPLAY);
            }
        } catch (JSONException | NullPointerException e) {
            SmpLog.e(TAG, mid, "invalid marketing data. " + e.toString());
            valid = false;
        } finally {
            db.close();
        }
        if (valid) {
            display(context, mid, true);
        } else {
            Marketing.setToFail(context, mid, FeedbackEvent.CLIENT_INTERNAL_ERROR, "invalid_data");
        }
    }

    private static void display(Context context, String mid, boolean isFirstDisplay) {
        DBHandler db = DBHandler.open(context);
        if (db == null) {
            SmpLog.e(TAG, mid, "fail to display. db open fail");
            return;
        }
        String msgType;
        Bundle bundle = new Bundle();
        long ttlto;
        try {
            msgType = db.getMarketingMsgType(mid);
            JSONObject data = new JSONObject(db.getMarketingUserdata(mid));
            bundle.putString("mid", mid);
            bundle.putInt("displayid", db.getMarketingDisplayId(mid));
            bundle.putInt("layout", data.optInt("layout"));
            bundle.putInt("template_type", data.optInt("template_type"));
            JSONObject res = data.optJSONObject("res");
            if (res != null) {
                for (java.util.Iterator<String> keys = res.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    bundle.putString(key, res.getString(key));
                }
            }
            ArrayList<MarketingLink> links = MarketingLink.parse(data);
            for (int i = 0; i < links.size(); i++) {
                bundle.putBundle("link" + i, links.get(i).toBundle());
            }
            ttlto = data.optLong("ttlto", -1);
        } catch (JSONException | NullPointerException e) {
            SmpLog.e(TAG, mid, "fail to display. " + e.toString());
            db.close();
            if (isFirstDisplay) {
                Marketing.setToFail(context, mid, FeedbackEvent.CLIENT_INTERNAL_ERROR, null);
            }
            return;
        }
        db.close();

        DisplayManager displayManager = DisplayManager.getDisplayManager(msgType);
        if (displayManager == null) {
            if (isFirstDisplay) {
                Marketing.setToFail(context, mid, FeedbackEvent.CLIENT_INTERNAL_ERROR, "not_supported_type");
            }
            return;
        }
        displayManager.display(context, bundle, new DisplayResultHandler(mid, ttlto, isFirstDisplay));
    }
}
