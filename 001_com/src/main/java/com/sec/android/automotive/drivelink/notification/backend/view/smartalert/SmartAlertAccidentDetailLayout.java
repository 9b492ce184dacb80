package com.sec.android.automotive.drivelink.notification.backend.view.smartalert;

import android.content.Context;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.ANotification;

import org.jacoco.agent.rt.internal_773e439.Offline;

/**
 * Detail view for accident alerts. Only the icon and title resources passed to init differ from
 * the other smart alert detail views.
 */
public class SmartAlertAccidentDetailLayout extends SmartAlertCommonDetailLayout {
    private static transient boolean[] $jacocoData = null;

    public SmartAlertAccidentDetailLayout(Context context, ANotification notification) {
        super(context, notification);
        boolean[] probes = $jacocoInit();
        // Stored before init runs, so the field already holds this notification during init.
        this.notification = notification;
        init(context, R.drawable.in_noti_accident_2_n, R.string.smart_alert_accident);
        probes[0] = true;
    }

    /**
     * Loads the shared JaCoCo probe array once. Its size of 1 allows only index 0.
     */
    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes == null) {
            probes = Offline.getProbes(-1670597019475975331L,
                    "com/sec/android/automotive/drivelink/notification/backend/view/smartalert/SmartAlertAccidentDetailLayout",
                    1);
            $jacocoData = probes;
        }
        return probes;
    }
}
