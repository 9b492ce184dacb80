/*
 * Fills a barge-in detail view for an alarm notification and turns its two buttons into alarm stop
 * calls. The constructor casts the notification to AlarmData and sets the texts, images and
 * visibility once. Dismiss stops the alarm with the flag true, while snooze stops it with false,
 * clears the barge-in entry and asks BargeInViewManager to cancel its handler. A snooze click is
 * kept in a flag, so the snooze notification is shown at once when cancelHandler returns false, or
 * from onCancelledTask.
 */
package com.sec.android.automotive.drivelink.notification.backend.view;

import android.content.Context;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.notification.backend.AlarmUtil;
import com.sec.android.automotive.drivelink.notification.backend.BargeInViewManager;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.ANotification;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.AlarmData;
import com.sec.android.automotive.drivelink.notification.backend.voice.CORBaseHandler;
import com.sec.android.automotive.drivelink.salogging.SALogging;
import com.sec.android.automotive.drivelink.utils.Log;

import java.text.SimpleDateFormat;

public class AlarmDetailLayout extends AbstractBaseNotificationDetailLayout{
    /**
     * Both are fixed at 63 in the constructor and only passed to setImageView1Dimension.
     */
    private final int image_w, image_h;
    private static final String TAG = AlarmDetailLayout.class.getSimpleName();
    private AlarmData alarmData = null;
    /**
     * Set by the snooze button and read in onCancelledTask; nothing here sets it back to false.
     */
    private boolean isSnoozeClicked = false;

    public AlarmDetailLayout(Context context, ANotification aNotification) {
        super(context, aNotification);
        image_h = 63;
        image_w = 63;
        // init reads notification and the inherited views, so it has to follow the super call.
        init();
    }

    private void init() {
        Log.d(TAG,"init(): AlarmDetailLayout!");

        // Throws ClassCastException if the notification handed in is not an AlarmData.
        alarmData = (AlarmData)notification;
        if(!alarmData.getSnoozeActive())
            imageButton2.setVisibility(GONE);
        String alarmName = alarmData.getAlarmName();
        // The 12-hour pattern comes from the time_format_12hrs string resource, read through the
        // application's base context rather than this view's.
        SimpleDateFormat sdfReminder = new SimpleDateFormat(
                DLApplication.getInstance().getBaseContext().getString(R.string.time_format_12hrs));
        String alarmTime = sdfReminder.format(alarmData.getAlertTime());

        // String Translation
        if(alarmName == null) {
            Log.d(TAG,"String translation is required for Alarm");
            textView1.setText("");
        } else if(!alarmName.isEmpty())
            textView1.setText(alarmName);
        else {
            Log.d(TAG, "String translation is required for Alarm");
            textView1.setText("");
        }

        textView2.setText(alarmTime);
        setImageView1Dimension(image_w, image_h);
        setImageView1Resource(R.drawable.in_noti_alarm_2_n);
        setImageView3Resource(R.drawable.in_noti_snooze2_n);
        header.setVisibility(GONE);
        icon.setVisibility(GONE);
        textView3.setVisibility(GONE);
        SALogging.sendSAViewLog("207", "Notifictaion_alarm_detail");
    }

    @Override
    public void onImageView2Clicked() {
        // Dismiss button clicked
        SALogging.sendSALog("207", 2015, "Incoming_Alarm_Dismiss");
        // The alarm is stopped before the barge-in entry is cleared; the result of cancelHandler
        // is not used on this path.
        dismissAlarm();
        BargeInViewManager.getInstance().clearBargeInNotification(notification);
        BargeInViewManager.getInstance().cancelHandler();
    }

    @Override
    public void onImageView3Clicked() {
        SALogging.sendSALog("207", 2014, "Incoming_Alarm_Snooze");
        // Set before cancelHandler so that onCancelledTask, if that cancellation leads to it,
        // already sees the snooze.
        isSnoozeClicked = true;
        snoozeAlarm();
        BargeInViewManager.getInstance().clearBargeInNotification(notification);
        boolean cancelled = BargeInViewManager.getInstance().cancelHandler();
        // When cancelHandler returns false the snooze notification is shown here; when it returns
        // true it is left to onCancelledTask.
        if(!cancelled)
            BargeInViewManager.getInstance().showSnoozeNotification(notification);
    }

    private void snoozeAlarm() {
        // Snooze does nothing for an alarm without an active snooze; the false argument, against
        // true in dismissAlarm, selects the snooze stop.
        if(alarmData == null || !alarmData.getSnoozeActive())
            return;

        AlarmUtil.alarmStop(alarmData.getAlarmId(),false,mContext);
    }

    private void dismissAlarm() {
        if(alarmData == null)
            return;

        AlarmUtil.alarmStop(alarmData.getAlarmId(),true,mContext);
    }

    @Override
    public void onCancelledTask(ANotification notification, CORBaseHandler handler) {
        super.onCancelledTask(notification, handler);
        // The snooze notification follows a cancel only when the user pressed snooze.
        if(isSnoozeClicked) {
            BargeInViewManager.getInstance().showSnoozeNotification(notification);
        }
    }
}
