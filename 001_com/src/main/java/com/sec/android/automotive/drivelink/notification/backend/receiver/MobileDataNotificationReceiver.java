/*
 * Listens for connectivity change broadcasts and, on each one, rereads whether mobile data is
 * connected and passes the result to onDataConnectivityChanged.
 */
package com.sec.android.automotive.drivelink.notification.backend.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.sec.android.automotive.drivelink.notification.backend.NotificationUtil;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.MobileDataNotification;

public abstract class MobileDataNotificationReceiver extends AbstractBroadcastNotificationReceiver  {

    private Context mContext;

    @Override
    public IntentFilter getIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        return intentFilter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent is not inspected; availability is read fresh from the current state, so every
        // connectivity broadcast, even one about another network, produces a notification,
        // possibly with an unchanged value.
        boolean available = NotificationUtil.isMobileDataConnected(context);
        onDataConnectivityChanged(new MobileDataNotification(available));
    }

    /**
     *  Data connectivity changed
     * @param notification Mobile notification
     */
    public abstract void onDataConnectivityChanged(MobileDataNotification notification);
}
