/*
 * Shows a dismissable notification once a conference call has ended, with a holding-call picture
 * and undo-call and OK icons. Only the photo button acts: for a number that is not private, it
 * clears this barge-in notification and then opens the call screen. The other two button handlers
 * do nothing.
 */
package com.sec.android.automotive.drivelink.notification.backend.view.call;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.notification.backend.BargeInViewManager;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.ANotification;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.call.CallEndedNotification;
import com.sec.android.automotive.drivelink.notification.backend.view.AbstractBaseNotificationLayout;
import com.sec.android.automotive.drivelink.phone.backend.PhoneManager;

/**
 * View class for conference call ended notification
 */
public class ConferenceCallEndedNotiLayout extends AbstractBaseNotificationLayout {
    Context mContext = null;

    public ConferenceCallEndedNotiLayout(Context context, ANotification notification) {
        super(context, notification);
        mContext = context;
        init();
    }

    private void init() {
        // The holding-call drawable is decoded with the application context's resources and
        // adjusted before it is shown as the main picture.
        Bitmap bigPicture = adjustBitmap(BitmapFactory.decodeResource(DLApplication.getInstance()
                .getApplicationContext().getResources(), R.drawable.drivelink_ic_call_holding));
        setImageView1BitmapResource(bigPicture);
        setImageView2Resource(R.drawable.drivelink_balloon_ic_undo_call);
        setImageView3Resource(R.drawable.drivelink_balloon_ic_ok);
    }

    @Override
    public boolean isDismissable() {
        return true;
    }

    @Override
    public void onImageView1Clicked() {
        // The notification given to the constructor must be a CallEndedNotification, or this cast
        // throws.
        CallEndedNotification noti = (CallEndedNotification) getNotificationData();
        if (!PhoneManager.getInstance().isPrivateNum(noti.getNumber())) {
            // The notification is cleared first, and only then is the call screen launched; a
            // private number does neither.
            BargeInViewManager.getInstance().clearBargeInNotification(noti);
            PhoneManager.getInstance().launchCallScreen(9);
        }
    }

    @Override
    public void onImageView2Clicked() {

    }

    @Override
    public void onImageView3Clicked() {

    }
}
