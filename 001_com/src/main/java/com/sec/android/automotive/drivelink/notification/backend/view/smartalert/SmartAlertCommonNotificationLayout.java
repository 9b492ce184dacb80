package com.sec.android.automotive.drivelink.notification.backend.view.smartalert;

import android.content.Context;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.notification.backend.BargeInViewManager;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.ANotification;
import com.sec.android.automotive.drivelink.notification.backend.view.AbstractBaseNotificationLayout;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.utils.Log;

import org.jacoco.agent.rt.internal_773e439.Offline;

/**
 * Shared banner behaviour for smart alerts: a first icon, a hidden second button and a cancel
 * button. The banner is always dismissable.
 */
public abstract class SmartAlertCommonNotificationLayout extends AbstractBaseNotificationLayout {
    private static transient boolean[] $jacocoData = null;
    private final String TAG;

    public SmartAlertCommonNotificationLayout(Context context, ANotification notification) {
        super(context, notification);
        this.TAG = SmartAlertCommonNotificationLayout.class.getSimpleName();
        boolean[] probes = $jacocoInit();
        probes[0] = true;
    }

    protected void init(int imageResId) {
        boolean[] probes = $jacocoInit();
        setImageView1Resource(imageResId);
        Log.d(this.TAG, "No reply intent for smart slert!");
        // 8 is View.GONE, so the second button neither shows nor takes space. Its click handler
        // does nothing.
        setImageView2LayoutVisibility(8);
        setImageView3Resource(R.drawable.in_cancel_n);
        probes[1] = true;
    }

    public void onImageView1Clicked() {
        boolean[] probes = $jacocoInit();
        // In private mode a tap on the first icon is ignored; otherwise the base handling runs.
        if (SettingsManager.getInstance().isPrivateModeEnabled()) {
            probes[2] = true;
        } else {
            super.onImageView1Clicked();
            probes[3] = true;
        }
        probes[4] = true;
    }

    public void onImageView2Clicked() {
        $jacocoInit()[5] = true;
    }

    public void onImageView3Clicked() {
        boolean[] probes = $jacocoInit();
        // The cancel button removes this alert from the barge-in view first, then cancels the
        // manager's handler.
        BargeInViewManager.getInstance().clearBargeInNotification(getNotificationData());
        BargeInViewManager.getInstance().cancelHandler();
        probes[6] = true;
    }

    public boolean isDismissable() {
        $jacocoInit()[7] = true;
        return true;
    }

    /**
     * A probe count of 8 matches indices 0 to 7 used above. A higher index would fall outside the
     * array.
     */
    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes == null) {
            probes = Offline.getProbes(5762316488815630468L,
                    "com/sec/android/automotive/drivelink/notification/backend/view/smartalert/SmartAlertCommonNotificationLayout",
                    8);
            $jacocoData = probes;
        }
        return probes;
    }
}
