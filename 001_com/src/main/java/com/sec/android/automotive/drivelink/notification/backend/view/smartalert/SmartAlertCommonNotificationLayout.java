/*
 * Gives compact smart alert views one shared button setup and click handling, so each subclass
 * only calls init with its icon. The first button shows that icon and acts only outside private
 * mode. The second button is hidden and ignores clicks. The third shows a cancel icon that removes
 * the alert through the barge-in manager.
 */
package com.sec.android.automotive.drivelink.notification.backend.view.smartalert;

import android.content.Context;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.notification.backend.BargeInViewManager;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.ANotification;
import com.sec.android.automotive.drivelink.notification.backend.view.AbstractBaseNotificationLayout;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.utils.Log;

public abstract class SmartAlertCommonNotificationLayout extends AbstractBaseNotificationLayout {
    /**
     * Set from this base class, not the subclass, so every smart alert subclass logs under the
     * same tag.
     */
    private final String TAG;

    public SmartAlertCommonNotificationLayout(Context context, ANotification notification) {
        super(context, notification);
        this.TAG = SmartAlertCommonNotificationLayout.class.getSimpleName();
    }

    protected void init(int imageResId) {
        setImageView1Resource(imageResId);
        Log.d(this.TAG, "No reply intent for smart slert!");
        // 8 is View.GONE, so the second button is hidden and takes no space.
        setImageView2LayoutVisibility(8);
        setImageView3Resource(R.drawable.in_cancel_n);
    }

    public void onImageView1Clicked() {
        // In private mode the click is dropped rather than passed to the base handler.
        if (!SettingsManager.getInstance().isPrivateModeEnabled()) {
            super.onImageView1Clicked();
        }
    }

    public void onImageView2Clicked() {
    }

    public void onImageView3Clicked() {
        BargeInViewManager.getInstance().clearBargeInNotification(getNotificationData());
        BargeInViewManager.getInstance().cancelHandler();
    }

    public boolean isDismissable() {
        return true;
    }
}
