package com.sec.android.automotive.drivelink.notification.backend.view.smartalert;

import android.content.Context;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.notification.backend.BargeInViewManager;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.ANotification;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.smartalert.SmartAlertNotification;
import com.sec.android.automotive.drivelink.notification.backend.view.AbstractBaseNotificationDetailLayout;

/**
 * Detail view of a smart alert: the incident's icon and title, its distance and the delay it
 * causes; the only action closes it.
 */
public abstract class SmartAlertCommonDetailLayout extends AbstractBaseNotificationDetailLayout {

    public SmartAlertCommonDetailLayout(Context context, ANotification notification) {
        super(context, notification);
    }

    protected void init(Context context, int imageResId, int titleResId) {
        setImageView1Resource(imageResId);
        setTextView1(context.getString(titleResId));
        if (notification instanceof SmartAlertNotification) {
            SmartAlertNotification alert = (SmartAlertNotification) notification;
            setTextView2(alert.getIncident().delayDueToIncident() + " " + context.getString(R.string.smart_alert_minutes));
            setTextView3(String.valueOf(alert.getIncident().getDistanceToIncident()));
        }
        imageButton1.setVisibility(GONE);
        setImageView3Resource(R.drawable.in_cancel_n);
        header.setVisibility(GONE);
        icon.setVisibility(GONE);
    }

    @Override
    public void onImageView2Clicked() {
    }

    /**
     * Closes the alert.
     */
    @Override
    public void onImageView3Clicked() {
        if (!BargeInViewManager.getInstance().cancelHandler()) {
            BargeInViewManager.getInstance().clearBargeInNotification(notification);
        }
    }
}
