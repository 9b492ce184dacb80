package com.sec.android.automotive.drivelink.phone.backend.PhoneManagerHelperClass;

import android.content.Context;
import android.content.Intent;

/**
 * Declares three callbacks, each with the Context and Intent signature of a broadcast receiver's
 * onReceive, for a class to implement.
 */
public interface IPhoneManagerReceivers {

    void mWakeupDuringIncomingCallReceiver(Context context, Intent intent);

    void mLCallReceiver(Context context, Intent intent);

    void tTSMuteReceiver(Context context, Intent intent);

}
