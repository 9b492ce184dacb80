package com.samsung.android.sdk.smp.display;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.samsung.android.sdk.smp.R;
import com.samsung.android.sdk.smp.SmpPopupActivity;
import com.samsung.android.sdk.smp.SmpReceiver;
import com.samsung.android.sdk.smp.common.SmpLog;
import com.samsung.android.sdk.smp.exception.InternalException;
import com.samsung.android.sdk.smp.feedback.FeedbackEvent;

/**
 * Shows a marketing message as a popup (SmpPopupActivity). The popup reports its result back by
 * the HANDLE_DISPLAY_RESULT broadcast to SmpReceiver, which hands it to DisplayResultHandler.
 */
public class PopupDisplayManager extends DisplayManager {
    private static final String TAG = PopupDisplayManager.class.getSimpleName();

    /**
     * Display id of the popup on screen; -1 when none is.
     */
    private static int sCurrentDisplayID = -1;

    public static int getCurrentDisplayID() {
        return sCurrentDisplayID;
    }

    public static void setCurrentDisplayID(int displayId) {
        sCurrentDisplayID = displayId;
    }

    /**
     * Templates 1 text, 2 image, 3 image and text, 4 web page.
     */
    public static int getLayoutResID(int templateType) throws InternalException.NotSupportedTypeException {
        switch (templateType) {
            case 1:
                return R.layout.pop_text_only;
            case 2:
                return R.layout.pop_image_only;
            case 3:
                return R.layout.pop_image_text;
            case 4:
                return R.layout.pop_web_view;
            default:
                throw new InternalException.NotSupportedTypeException("popup template " + templateType);
        }
    }

    @Override
    public void display(Context context, Bundle bundle, DisplayResultHandler displayResultHandler) {
        Intent intent = new Intent(context, SmpPopupActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extra_popup", bundle);
        intent.putExtra("extra_is_first_display", displayResultHandler.isFirstDisplay());
        intent.putExtra("extra_ttlto", displayResultHandler.getTtlTo());
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            SmpLog.e(TAG, displayResultHandler.getMid(), "fail to start popup. " + e.toString());
            displayResultHandler.setAlarmForRetryDisplay(context);
        }
    }

    @Override
    public boolean clear(Context context, int appResId) {
        if (appResId != sCurrentDisplayID) {
            return false;
        }
        Intent intent = new Intent(context, SmpPopupActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("extra_clear", true);
        context.startActivity(intent);
        return true;
    }

    private static Intent getResultIntent(Context context, String mid, String result, boolean isFirstDisplay) {
        Intent intent = new Intent(context, SmpReceiver.class);
        intent.setAction("com.samsung.android.sdk.smp.HANDLE_DISPLAY_RESULT");
        intent.putExtra("display_result", result);
        intent.putExtra("mid", mid);
        intent.putExtra("is_first_display", isFirstDisplay);
        return intent;
    }

    public static void broadcastSuccessResult(Context context, String mid, long ttlto, boolean isFirstDisplay) {
        Intent intent = getResultIntent(context, mid, "success", isFirstDisplay);
        intent.putExtra("ttlto", ttlto);
        context.sendBroadcast(intent);
    }

    /**
     * Sent only for a first display, so the result handler reads it as one.
     */
    public static void broadcastFailResult(Context context, String mid, FeedbackEvent event, String detail) {
        Intent intent = getResultIntent(context, mid, "fail", true);
        intent.putExtra("feedback_event", event.value());
        intent.putExtra("feedback_detail", detail);
        context.sendBroadcast(intent);
    }

    public static void broadcastFailButRetryResult(Context context, String mid, boolean isFirstDisplay) {
        context.sendBroadcast(getResultIntent(context, mid, "fail_but_retry", isFirstDisplay));
    }

    public static void broadcastNoActionResult(Context context, String mid) {
        context.sendBroadcast(getResultIntent(context, mid, "no_action", true));
    }
}
