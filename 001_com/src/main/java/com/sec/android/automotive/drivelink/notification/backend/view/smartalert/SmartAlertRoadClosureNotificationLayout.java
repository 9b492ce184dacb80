package com.sec.android.automotive.drivelink.notification.backend.view.smartalert;

import android.content.Context;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.ANotification;

import org.jacoco.agent.rt.internal_773e439.Offline;

/**
 * Banner for road closure alerts. It differs from the other smart alert banners only in the icon
 * passed to init.
 */
public class SmartAlertRoadClosureNotificationLayout extends SmartAlertCommonNotificationLayout {
    private static transient boolean[] $jacocoData = null;

    public SmartAlertRoadClosureNotificationLayout(Context context, ANotification notification) {
        super(context, notification);
        boolean[] probes = $jacocoInit();
        init(R.drawable.in_noti_roadclosure_n);
        probes[0] = true;
    }

    /**
     * Lazily loads the JaCoCo probe array. A size of 1 covers only index 0, so adding a probe
     * needs a larger count.
     */
    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes == null) {
            probes = Offline.getProbes(5069822107726622862L,
                    "com/sec/android/automotive/drivelink/notification/backend/view/smartalert/SmartAlertRoadClosureNotificationLayout",
                    1);
            $jacocoData = probes;
        }
        return probes;
    }
}
