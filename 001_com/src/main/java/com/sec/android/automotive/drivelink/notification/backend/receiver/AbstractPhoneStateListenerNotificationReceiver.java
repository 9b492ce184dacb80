package com.sec.android.automotive.drivelink.notification.backend.receiver;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * A notification source that listens to the telephony events of getFilterConstant()
 * (PhoneStateListener.LISTEN_*).
 */
public abstract class AbstractPhoneStateListenerNotificationReceiver extends PhoneStateListener implements INotificationReceiver {

    public abstract int getFilterConstant();

    @Override
    public void register(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(this, getFilterConstant());
    }

    @Override
    public void unregister(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(this, PhoneStateListener.LISTEN_NONE);
    }
}
