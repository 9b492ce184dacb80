/*
 * Applies the outcome of a marketing display attempt, identified by mid, to stored state and
 * scheduled tasks. A success marks the marketing displayed, records consumed feedback and the
 * display time, and may schedule a dismiss alarm. A failure marks it failed. A retryable failure
 * counts attempts in the database and schedules a redisplay task. State changes for success and
 * failure happen only when the attempt was the first display. Popup results arrive as a Bundle
 * through handlePopupDisplayResult, which picks the path from its "display_result" string.
 */
package com.samsung.android.sdk.smp.display;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.samsung.android.sdk.smp.common.BroadcastUtil;
import com.samsung.android.sdk.smp.common.SmpLog;
import com.samsung.android.sdk.smp.feedback.FeedbackEvent;
import com.samsung.android.sdk.smp.feedback.FeedbackManager;
import com.samsung.android.sdk.smp.marketing.Marketing;
import com.samsung.android.sdk.smp.marketing.MarketingState;
import com.samsung.android.sdk.smp.storage.DBHandler;
import com.samsung.android.sdk.smp.task.SMarketingTask;
import com.samsung.android.sdk.smp.task.STask;
import com.samsung.android.sdk.smp.task.STaskDispatcher;

import java.util.TimeZone;

public class DisplayResultHandler {
    private static final String TAG = DisplayResultHandler.class.getSimpleName();

    private String mMid;
    /**
     * Local-time deadline for dismissal. A value of zero or less means no dismiss alarm is set.
     */
    private long mTtlTo;
    private boolean mIsFirstDisplay;

    public DisplayResultHandler(String mid, long ttlto, boolean isFirstDisplay) {
        mMid = mid;
        mTtlTo = ttlto;
        mIsFirstDisplay = isFirstDisplay;
    }

    /**
     * Used for failure paths, where mTtlTo is unused, so it is fixed at 0.
     */
    private DisplayResultHandler(String mid, boolean isFirstDisplay) {
        mMid = mid;
        mTtlTo = 0;
        mIsFirstDisplay = isFirstDisplay;
    }

    String getMid() {
        return mMid;
    }

    long getTtlTo() {
        return mTtlTo;
    }

    boolean isFirstDisplay() {
        return mIsFirstDisplay;
    }

    void onSuccess(Context context) {
        if (mIsFirstDisplay) {
            DBHandler db = DBHandler.open(context);
            // If the database cannot be opened, the success is silently dropped and no dismiss
            // alarm is set.
            if (db != null) {
                db.updateMarketingState(mMid, MarketingState.DISPLAYED);
                FeedbackManager.addFeedback(context, mMid, FeedbackEvent.CONSUMED, null);
                db.updateMarketingDisplayedTime(mMid, System.currentTimeMillis());
                db.close();
                if (mTtlTo > 0) {
                    setAlarmForDismissMarketing(context, mTtlTo, mMid);
                }
            }
        }
    }

    void onFail(Context context, FeedbackEvent feedbackEvent, String errorCode) {
        if (mIsFirstDisplay) {
            Marketing.setToFail(context, mMid, feedbackEvent, errorCode);
        }
    }

    private void onFailButRetry(Context context) {
        DBHandler db = DBHandler.open(context);
        if (db == null) {
            SmpLog.e(TAG, mMid, "fail to retry display. db open fail");
            return;
        }

        boolean retry;
        try {
            // The count read is the number of earlier failures, and it is incremented before the
            // check. Counts 0 through 4 retry, giving five retries in all. At count 5, this sixth
            // failure marks the marketing failed with C1009.
            int count = db.getMarketingFailCount(mMid);
            db.updateMarketingFailCount(mMid, count + 1);

            retry = count < 5;
            if (!retry) {
                SmpLog.w(TAG, mMid, "fail to retry display. over retry count");
                if (mIsFirstDisplay) {
                    Marketing.setToFail(context, mMid, FeedbackEvent.CONSUME_FAIL, "C1009");
                }
            }
        } finally {
            db.close();
        }

        // The alarm is set after the finally block, so the database is already closed when
        // scheduling happens.
        if (retry) {
            setAlarmForRetryDisplay(context);
        }
    }

    void setAlarmForRetryDisplay(Context context) {
        Bundle extra = new Bundle();
        extra.putString("basic_action", "display");
        // Carries the first-display flag into the retried task, so the retry updates state the
        // same way the original attempt would have.
        extra.putBoolean("is_first_display", mIsFirstDisplay);
        STask task = new SMarketingTask(STask.MarketingAction.BASIC, extra, mMid);
        // retry after 30 minutes
        long triggerTime = System.currentTimeMillis() + 1800000L;
        STaskDispatcher.setDispatchAlarm(context, task, triggerTime);
    }

    private void setAlarmForDismissMarketing(Context context, long ttlto, String mid) {
        if (ttlto > 0) {
            // ttlto is given in local time; convert it to UTC
            TimeZone tz = TimeZone.getDefault();
            // For example, with a +9h zone, TimeZone.getOffset returns 32,400,000 ms, which is
            // subtracted so the alarm fires at that local wall-clock time.
            long triggerAtTime = ttlto - tz.getOffset(System.currentTimeMillis());
            STask task = new SMarketingTask(STask.MarketingAction.DISMISS, null, mid);
            STaskDispatcher.setDispatchAlarm(context, task, triggerAtTime);
        }
    }

    public static void handlePopupDisplayResult(Context context, Bundle data) {
        if (data == null) {
            return;
        }

        // Defaults to "" because a switch on a null String throws. Unknown or missing results fall
        // through and do nothing.
        String displayResult = data.getString("display_result", "");
        boolean isFirstDisplay = data.getBoolean("is_first_display");
        String mid = data.getString("mid");

        if (TextUtils.isEmpty(mid)) {
            SmpLog.e(TAG, "fail to handle display result. mid null");
            return;
        }

        switch (displayResult) {
            case "success":
                // A missing "ttlto" becomes -1, which onSuccess treats as no dismiss alarm.
                long ttlto = data.getLong("ttlto", -1);
                new DisplayResultHandler(mid, ttlto, isFirstDisplay).onSuccess(context);
                break;

            case "fail":
                int feedbackEventNum = data.getInt("feedback_event", -1);
                FeedbackEvent feedbackEvent = FeedbackEvent.fromInt(feedbackEventNum);
                // If no FeedbackEvent matches the number, the failure is ignored and no state
                // changes.
                if (feedbackEvent != null) {
                    String errorcode = data.getString("feedback_detail");
                    new DisplayResultHandler(mid, isFirstDisplay).onFail(context, feedbackEvent, errorcode);
                }
                break;

            case "fail_but_retry":
                new DisplayResultHandler(mid, isFirstDisplay).onFailButRetry(context);
                break;

            case "no_action":
                // Unlike success and failure, this branch updates state and sends feedback whether
                // or not this was the first display.
                Marketing.setToGone(context, mid, false);
                FeedbackManager.addFeedback(context, mid, FeedbackEvent.NONE_REACTION, null);
                BroadcastUtil.broadcastMarketingClear(context, "clear", "popup", mid);
                break;
        }
    }
}
