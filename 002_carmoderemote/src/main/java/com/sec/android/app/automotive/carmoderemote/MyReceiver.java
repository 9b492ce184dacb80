/*
 * Starts or stops DeathCheckService when a broadcast carries this package's START_SERVICE or
 * STOP_SERVICE action; any other action is only logged.
 */
package com.sec.android.app.automotive.carmoderemote;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class MyReceiver extends BroadcastReceiver {
    public MyReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        Intent i = new Intent(context, DeathCheckService.class);
        String action = intent.getAction();
        Log.d("DriveLinkRemote", "recieved:" + action);
        // Calling equals on the constant means a null action matches neither branch and does
        // nothing.
        if ("com.sec.android.app.automotive.carmoderemote.START_SERVICE".equals(action)) {
            context.startService(i);
        } else if ("com.sec.android.app.automotive.carmoderemote.STOP_SERVICE".equals(action)) {
            context.stopService(i);
        }
    }
}
