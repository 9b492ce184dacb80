/*
 * Receives cover broadcasts. On ACTION_CLEAR_COVER_OPEN it stores the "coverOpen" extra, which
 * defaults to false when missing; any other action is only logged.
 */
package com.sec.android.automotive.drivelink.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.sec.android.automotive.drivelink.utils.Log;

public class ViewCoverReceiver extends BroadcastReceiver {
    private static final String TAG = ViewCoverReceiver.class.getSimpleName();


    public static final String ACTION_CLEAR_COVER_OPEN = "com.samsung.cover.OPEN";

    static String mState = TelephonyManager.EXTRA_STATE_IDLE;

    /**
     * Starts true and is overwritten per receiver instance, so the value lives only as long as
     * that instance.
     */
    boolean isCoverOpen = true;



    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_CLEAR_COVER_OPEN.equals(intent.getAction())) {

            isCoverOpen = intent.getBooleanExtra("coverOpen", false);

        } else {
            Log.d(TAG, "onReceive : do nothing - " + intent.getAction() );
        }
    }
}
