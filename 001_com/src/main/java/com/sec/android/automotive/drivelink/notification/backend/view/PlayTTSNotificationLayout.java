package com.sec.android.automotive.drivelink.notification.backend.view;

import android.app.Service;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.ANotification;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.PlayTTSNotification;

/**
 * Shows a fixed layout for a played TTS prompt. It can be dismissed and exposes no focus targets,
 * so nothing in it takes DrabeFen focus.
 */
public class PlayTTSNotificationLayout extends NotiLinearLayout {

    private static final String TAG = "PlayTTSNotificationLayout";

    private PlayTTSNotification playTTSNotification;

    private Context mContext;

    /**
     * Instantiates a new play TTS notification layout.
     *
     * @param context      the context
     * @param notification the notification
     */
    public PlayTTSNotificationLayout(Context context, ANotification notification) {
        super(context, notification);
        this.mContext = context;
        // The notification must be a PlayTTSNotification; any other type throws ClassCastException
        // here.
        this.playTTSNotification = (PlayTTSNotification) notification;
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater)context
                .getSystemService(Service.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.playedttsnoti_layout, this, true);


    }

    @Override
    public boolean isDismissable() {
        return true;
    }

    @Override
    public View getTopMostView() {
        return null;
    }

    @Override
    public View getBottomLastView() {
        return null;
    }

    @Override
    public View getDefaultFocusView() {
        return null;
    }

}
