/*
 * Responds to its broadcast by taking the caller's number from the "ph_number" extra and passing
 * it to PhoneManager's conference-call check; it does nothing else.
 */
package com.sec.android.automotive.drivelink.notification.backend.incomingcallnative;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.sec.android.automotive.drivelink.phone.backend.PhoneManager;

public class CallAcceptReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {

        Log.d("CallRejectReceiver","CallAcceptReceiver onReceive()!");

        Bundle bundle = intent.getExtras();
        // The sender must attach extras, because the bundle is used with no null check.
        String callerNumber = bundle.getString("ph_number");
        PhoneManager.getInstance().checkForConferenceCall(callerNumber);
    }

}
