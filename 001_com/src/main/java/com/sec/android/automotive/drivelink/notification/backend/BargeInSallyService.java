package com.sec.android.automotive.drivelink.notification.backend;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;

import com.sec.android.automotive.drivelink.notification.backend.notificationdata.ANotification;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.AlarmData;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.PlayTTSNotification;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.ReminderData;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.call.ConferenceCallEndedNotification;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.message.IMMessageNotification;
import com.sec.android.automotive.drivelink.notification.backend.view.AlarmDetailLayout;
import com.sec.android.automotive.drivelink.notification.backend.view.NotiLinearLayout;
import com.sec.android.automotive.drivelink.notification.backend.view.PlayTTSNotificationLayout;
import com.sec.android.automotive.drivelink.notification.backend.view.ReminderDetailLayout;
import com.sec.android.automotive.drivelink.notification.backend.view.call.ConferenceCallEndedNotiLayout;
import com.sec.android.automotive.drivelink.notification.backend.view.message.IMMessageDetailLayout;

/**
 * Shows the barge-in card of BargeInViewManager's shown notification as an overlay window above
 * the car mode screens, and removes it when nothing is shown.
 */
public class BargeInSallyService extends Service {
    private static final String TAG = "[BargeInSallyService]";


    private WindowManager mWindowManager;
    private NotiLinearLayout mShownView;

    /**
     * Car mode ends: the card goes and the service stops.
     */
    public static void stopBargeInService(Context context, boolean keepNotifications) {
        Log.i(TAG, "stopBargeInService keep " + keepNotifications);
        if (!keepNotifications) {
            BargeInViewManager.getInstance().clearAllNotifications();
        }
        context.stopService(new Intent(context, BargeInSallyService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent == null ? null : intent.getAction();
        Log.i(TAG, "onStartCommand " + action);
        if (BargeInViewManager.ACTION_SHOW_BARGE_IN.equals(action)) {
            show(BargeInViewManager.getInstance().getShownNotification());
        } else {
            removeShownView();
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        removeShownView();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void show(ANotification notification) {
        removeShownView();
        if (notification == null) {
            return;
        }
        NotiLinearLayout view = createView(notification, BargeInViewManager.getInstance().isBargeInDetailMode());
        if (view == null) {
            Log.i(TAG, "no card layout for " + notification.getNotificationType());
            return;
        }
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP;
        try {
            mWindowManager.addView(view, params);
            mShownView = view;
            BargeInViewManager.getInstance().setCurrentBargeInView(view);
        } catch (RuntimeException e) {
            Log.e(TAG, "cannot show the card: " + e);
        }
    }

    private void removeShownView() {
        if (mShownView != null) {
            try {
                mWindowManager.removeView(mShownView);
            } catch (RuntimeException e) {
                Log.e(TAG, "cannot remove the card: " + e);
            }
            mShownView = null;
        }
        BargeInViewManager.getInstance().setCurrentBargeInView(null);
    }

    /**
     * The card of a notification, compact or detailed.
     */
    private NotiLinearLayout createView(ANotification notification, boolean detail) {
        if (notification instanceof AlarmData) {
            return new AlarmDetailLayout(this, notification);
        } else if (notification instanceof ReminderData) {
            return new ReminderDetailLayout(this, notification);
        } else if (notification instanceof PlayTTSNotification) {
            return new PlayTTSNotificationLayout(this, notification);
        } else if (notification instanceof ConferenceCallEndedNotification) {
            return new ConferenceCallEndedNotiLayout(this, notification);
        } else if (notification instanceof IMMessageNotification) {
            return new IMMessageDetailLayout(this, notification);
        }
        return null;
    }
}
