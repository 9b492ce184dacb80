package com.samsung.android.sdk.smp.marketing;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.samsung.android.sdk.smp.common.BroadcastUtil;
import com.samsung.android.sdk.smp.common.SmpLog;
import com.samsung.android.sdk.smp.feedback.FeedbackEvent;
import com.samsung.android.sdk.smp.feedback.FeedbackManager;

/**
 * What the user did with a shown marketing message: a click opens its links, a clear drops it.
 */
public class UserActionLauncher {
    private static final String TAG = UserActionLauncher.class.getSimpleName();

    public static void onClick(Context context, Intent intent) {
        String mid = intent.getStringExtra("mid");
        String type = intent.getStringExtra("type");
        for (int i = 0; intent.hasExtra("click_link" + i); i++) {
            Bundle linkBundle = intent.getBundleExtra("click_link" + i);
            if (linkBundle != null) {
                launch(context, mid, MarketingLink.parse(linkBundle));
            }
        }
        Marketing.setToGone(context, mid, "noti".equals(type));
        FeedbackManager.addFeedback(context, mid, FeedbackEvent.CLICKED, null);
        BroadcastUtil.broadcastMarketingClear(context, "click", type, mid);
    }

    public static void onClear(Context context, Intent intent) {
        String mid = intent.getStringExtra("mid");
        String type = intent.getStringExtra("type");
        Marketing.setToGone(context, mid, false);
        FeedbackManager.addFeedback(context, mid, FeedbackEvent.IGNORED, null);
        BroadcastUtil.broadcastMarketingClear(context, "clear", type, mid);
    }

    private static void launch(Context context, String mid, MarketingLink link) {
        Intent launchIntent = null;
        if ("app".equals(link.mType)) {
            launchIntent = context.getPackageManager().getLaunchIntentForPackage(link.mPackageName);
        } else if ("url".equals(link.mType)) {
            launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link.mUrl));
        } else if ("intent".equals(link.mType)) {
            launchIntent = new Intent();
            if (!TextUtils.isEmpty(link.mAction)) {
                launchIntent.setAction(link.mAction);
            }
            if (!TextUtils.isEmpty(link.mData)) {
                launchIntent.setData(Uri.parse(link.mData));
            }
            if (!TextUtils.isEmpty(link.mClassName)) {
                launchIntent.setComponent(new ComponentName(link.mPackageName, link.mClassName));
            } else {
                launchIntent.setPackage(link.mPackageName);
            }
            if (link.mExtra != null) {
                launchIntent.putExtras(link.mExtra);
            }
        }
        if (launchIntent == null) {
            SmpLog.d(TAG, mid, "nothing to launch for " + link.mType);
            return;
        }
        String referrer = link.getReferrerString(context, mid);
        if (referrer != null) {
            launchIntent.putExtra("referrer", referrer);
        }
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(launchIntent);
        } catch (Exception e) {
            SmpLog.e(TAG, mid, "fail to launch link. " + e.toString());
        }
    }
}
