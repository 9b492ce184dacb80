/*
 * Wraps a view's click listener so that a click first restarts the barge-in dismiss timer for its
 * notification, if that timer is running. It then runs the wrapped listener.
 */
package com.sec.android.automotive.drivelink.notification.backend.voice;

import android.util.Log;
import android.view.View;

import com.sec.android.automotive.drivelink.notification.backend.BargeInViewManager;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.ANotification;

public class NotiClickListener implements View.OnClickListener {

    private View.OnClickListener actualListener;
    private ANotification anotification;
    private final String TAG = NotiClickListener.class.getSimpleName();

    public NotiClickListener(View.OnClickListener actualListener, ANotification aNotification ) {
        this.actualListener = actualListener;
        anotification = aNotification;
    }

    @Override
    public void onClick(View v) {

        if (BargeInViewManager.getInstance().isTimerRunnuing()) {
            Log.d(TAG, "calling reset dismiss timer from noticlicklistener");
            Log.d(TAG,"notification "+anotification);

            BargeInViewManager.getInstance().resetDismissTimer(anotification);
        }

        // With a null wrapped listener, a click only resets the timer.
        if (actualListener != null) {
            actualListener.onClick(v);
        }
    }

}
