/*
 * Ends a call from a broadcast: the number in the "ph_number" extra goes to PhoneManager.endCall,
 * and after that the call notification is cancelled. The call is ended before the notification is
 * touched.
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

public class EndCallReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("EndCallReceiver","EndCallReceiver onReceive()!");

        // If extras are missing, this throws before endCall runs, and the notification is never
        // cancelled.
        Bundle bundle = intent.getExtras();
        String callerNumber = bundle.getString("ph_number");
        PhoneManager.getInstance().endCall(callerNumber);

        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Cancels the same call notification that CallRejectReceiver cancels. It is skipped when the service
        // is unavailable.
        if(notificationManager!=null)
            notificationManager.cancel(NotificationUtil.CALL_NOTIFICATION_ID);

    }

}
