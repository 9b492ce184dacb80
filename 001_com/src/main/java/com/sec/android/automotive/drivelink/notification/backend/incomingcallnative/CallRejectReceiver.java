/*
 * Rejects a call from a broadcast: it reads the caller's number from the "ph_number" extra and
 * asks PhoneManager to reject that call. It then removes the call notification through the id
 * shared in NotificationUtil.
 */
package com.sec.android.automotive.drivelink.notification.backend.incomingcallnative;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.sec.android.automotive.drivelink.notification.backend.NotificationUtil;
import com.sec.android.automotive.drivelink.phone.backend.PhoneManager;

public class CallRejectReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {

        Log.d("CallRejectReceiver","CallRejectReceiver onReceive()!");

        Bundle bundle = intent.getExtras();
        // The accept and end-call receivers read this same extra key, so one intent layout works
        // for all three.
        String callerNumber = bundle.getString("ph_number");
        PhoneManager.getInstance().rejectCall(callerNumber,false);

        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);


        // Removes the call notification. It is skipped when no notification service
        // is returned.
        if(notificationManager!=null)
            notificationManager.cancel(NotificationUtil.CALL_NOTIFICATION_ID);
    }

}
