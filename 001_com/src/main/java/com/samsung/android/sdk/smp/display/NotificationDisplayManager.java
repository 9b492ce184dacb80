package com.samsung.android.sdk.smp.display;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;

import com.samsung.android.sdk.smp.common.BroadcastUtil;
import com.samsung.android.sdk.smp.common.SmpLog;
import com.samsung.android.sdk.smp.exception.InternalException;
import com.samsung.android.sdk.smp.feedback.FeedbackEvent;

import java.util.ArrayList;

/**
 * Shows a marketing message as a notification of the marketing channel: its "contentTitle" and
 * "contentText", a click that opens its links and a swipe that clears it.
 */
public class NotificationDisplayManager extends DisplayManager {
    private static final String TAG = NotificationDisplayManager.class.getSimpleName();

    @Override
    public void display(Context context, Bundle bundle, DisplayResultHandler displayResultHandler) {
        String mid = displayResultHandler.getMid();
        int displayId = bundle.getInt("displayid");
        String title = bundle.getString("contentTitle");
        String text = bundle.getString("contentText");
        ArrayList<Bundle> links = getLinkList(bundle, "link");
        try {
            NotificationManager manager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            String channelId = getNotificationChannelId(context, 2);
            Notification.Builder builder = channelId != null
                    ? new Notification.Builder(context, channelId) : new Notification.Builder(context);
            builder.setSmallIcon(getApplicationIcon(context))
                    .setContentTitle(title)
                    .setContentText(text)
                    .setAutoCancel(true)
                    .setContentIntent(PendingIntent.getBroadcast(context, displayId,
                            getClickIntent(context, mid, "noti", links),
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                    .setDeleteIntent(PendingIntent.getBroadcast(context, displayId,
                            getDeleteIntent(context, mid, "noti"),
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            manager.notify(displayId, builder.build());
        } catch (InternalException e) {
            SmpLog.e(TAG, mid, "fail to display notification. " + e.toString());
            displayResultHandler.onFail(context, FeedbackEvent.CLIENT_INTERNAL_ERROR, null);
            return;
        }
        displayResultHandler.onSuccess(context);
        String[] linkUris = new String[links.size()];
        for (int i = 0; i < links.size(); i++) {
            linkUris[i] = links.get(i).getString("url", links.get(i).getString("pkg"));
        }
        BroadcastUtil.broadcastMarketingDisplay(context, "display", "noti", mid,
                displayResultHandler.isFirstDisplay(), title, text, linkUris);
    }

    @Override
    public boolean clear(Context context, int appResId) {
        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return false;
        }
        manager.cancel(appResId);
        return true;
    }
}
