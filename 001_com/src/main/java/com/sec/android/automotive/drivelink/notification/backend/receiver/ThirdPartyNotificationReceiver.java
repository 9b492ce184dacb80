/*
 * Receives local broadcasts for third party app notifications and converts their package, title
 * and text extras into a ThirdPartyNotification for onThirdPartyAppNotificationReceived.
 */
package com.sec.android.automotive.drivelink.notification.backend.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.ThirdPartyNotification;

public abstract class ThirdPartyNotificationReceiver extends AbstractLocalBroadcastNotificationReceiver {

    @Override
    public IntentFilter getIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        // Senders must use this exact action string and send it as a local broadcast for it to
        // arrive here.
        intentFilter.addAction("thirdPartyNotification");
        return intentFilter;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Missing extras come back as null and are passed on unchecked; note the "title" extra
        // becomes the ticker text.
        String notiPackage = intent.getStringExtra("notiPackage");
        String tickerText = intent.getStringExtra("title");
        String content = intent.getStringExtra("text");

        onThirdPartyAppNotificationReceived(new ThirdPartyNotification(notiPackage, tickerText, content));
    }

    /**
     * Notification received
     *
     * @param notification Third party application notification
     */
    public abstract void onThirdPartyAppNotificationReceived(ThirdPartyNotification notification);

}
