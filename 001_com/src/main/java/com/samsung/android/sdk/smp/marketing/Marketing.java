package com.samsung.android.sdk.smp.marketing;

import android.content.Context;

import com.samsung.android.sdk.smp.common.SmpLog;
import com.samsung.android.sdk.smp.display.DisplayManager;
import com.samsung.android.sdk.smp.feedback.FeedbackEvent;
import com.samsung.android.sdk.smp.feedback.FeedbackManager;
import com.samsung.android.sdk.smp.storage.DBHandler;

/**
 * End states of a marketing message in the card table.
 */
public class Marketing {
    private static final String TAG = Marketing.class.getSimpleName();

    public static void setToFail(Context context, String mid, FeedbackEvent feedbackEvent, String errorCode) {
        DBHandler db = DBHandler.open(context);
        if (db == null) {
            SmpLog.e(TAG, mid, "fail to set to fail. db open fail");
            return;
        }
        db.updateMarketingState(mid, MarketingState.FAILED);
        db.close();
        FeedbackManager.addFeedback(context, mid, feedbackEvent, errorCode);
    }

    /**
     * The message is over (clicked, cleared, or its time ran out): its card is kept as GONE, so it
     * is never shown again, also when its mid is delivered again, and its feedback is still stored;
     * with clearDisplay, what is still on screen is taken away first.
     */
    public static void setToGone(Context context, String mid, boolean clearDisplay) {
        DBHandler db = DBHandler.open(context);
        if (db == null) {
            SmpLog.e(TAG, mid, "fail to set to gone. db open fail");
            return;
        }
        try {
            if (clearDisplay) {
                DisplayManager displayManager = DisplayManager.getDisplayManager(db.getMarketingMsgType(mid));
                if (displayManager != null) {
                    displayManager.clear(context, db.getMarketingDisplayId(mid));
                }
            }
            db.updateMarketingState(mid, MarketingState.GONE);
        } finally {
            db.close();
        }
    }
}
