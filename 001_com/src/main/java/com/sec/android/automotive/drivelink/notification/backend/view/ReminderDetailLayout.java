/*
 * Fills a barge-in detail view for a calendar reminder and maps its dismiss and snooze buttons to
 * broadcasts. init casts the notification to ReminderData and shows the title, the start date with
 * a trailing comma, and a "start~end" range in 24-hour time. Both buttons broadcast the intent
 * that NotificationUtil.getAlertIntent builds (true for dismiss, false for snooze) through
 * mContext, then ask BargeInViewManager to cancel its handler and clear the barge-in entry. A
 * snooze click is kept in a flag, so the snooze notification is shown at once when cancelHandler
 * returns false, or from onCancelledTask.
 */
package com.sec.android.automotive.drivelink.notification.backend.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.notification.backend.BargeInViewManager;
import com.sec.android.automotive.drivelink.notification.backend.NotificationUtil;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.ANotification;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.ReminderData;
import com.sec.android.automotive.drivelink.notification.backend.voice.CORBaseHandler;
import com.sec.android.automotive.drivelink.salogging.SALogging;
import com.sec.android.automotive.drivelink.utils.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class ReminderDetailLayout extends AbstractBaseNotificationDetailLayout {

    private final String TAG = ReminderDetailLayout.class.getSimpleName();
    private ReminderData mReminderData = null;
    private final int image_w, image_h;
    /**
     * Set by the snooze button and read in onCancelledTask; it is never set back to false here.
     */
    private boolean isSnoozeClicked = false;

    public ReminderDetailLayout(Context context, ANotification aNotification) {
        super(context, aNotification);
        image_h = 63;
        image_w = 63;
        init();
    }

    private void init() {
        Log.d(TAG, "init(): ReminderDetailLayout!");
        // Throws ClassCastException if the notification handed in is not a ReminderData.
        mReminderData = (ReminderData)notification;

        Calendar mCalendar = new GregorianCalendar();
        mCalendar.add(Calendar.DATE, 1);

        String mEventDate = null;

        SimpleDateFormat sdfReminder;
        if(getContext().getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE) {
            sdfReminder = new SimpleDateFormat("EEE, MMM d");
        }
        else{
            sdfReminder = new SimpleDateFormat("EEE, MMM d, ");
        }

        sdfReminder = new SimpleDateFormat("HH:mm");

        // The start time is used as milliseconds since the epoch, which is what Date(long) takes.
        Date date = new Date(mReminderData.getEvent_st_time());
        // The pattern in use is the date_format string resource, read through the application's
        // base context. The formatted date then gets a comma appended, so a formatted value "X"
        // shows as "X,".
        sdfReminder = new SimpleDateFormat(DLApplication.getInstance().getBaseContext().getString(R.string.date_format));
        mEventDate = sdfReminder.format(date);

        mEventDate = mEventDate + ",";

        String startTime = null;
        String endTime = null;

        // HH:mm is 24-hour time in the default time zone. A start of 09:00 and an end of 10:30
        // show as "09:00~10:30" in textView3.
        sdfReminder = new SimpleDateFormat("HH:mm");
        startTime = sdfReminder.format(mReminderData.getEvent_st_time());
        endTime = sdfReminder.format(mReminderData.getEvent_end_time());

        String title = mReminderData.getEvent_title();

        // String Translation required
        if(title == null) {
            Log.d(TAG, "String Translation required : My Event");
            textView1.setText("");
        } else if(!title.isEmpty()){
            textView1.setText(title);
        } else {
            Log.d(TAG,"String Translation required : My Event");
            textView1.setText("");
        }

        textView2.setText(mEventDate);
        textView3.setText(startTime + "~" + endTime);
        setImageView1Dimension(image_w, image_h);
        setImageView1Resource(R.drawable.in_noti_calender_2_n);
        setImageView3Resource(R.drawable.in_noti_snooze2_n);
        icon.setVisibility(GONE);
        header.setVisibility(GONE);

        SALogging.sendSAViewLog("205", "Notification_calendar_detail");
    }

    @Override
    public void onImageView2Clicked() {
        // The dismiss broadcast goes out first; the handler is then cancelled and the entry
        // cleared, and cancelHandler's result is ignored.
        SALogging.sendSALog("205", 2011, "Incoming_Calendar_Dismiss");
        dismissReminder();
        BargeInViewManager.getInstance().cancelHandler();
        BargeInViewManager.getInstance().clearBargeInNotification(notification);
    }

    @Override
    public void onImageView3Clicked() {
        SALogging.sendSALog("205", 2010, "Incoming_Calendar_Snooze");
        // Set before cancelHandler so that onCancelledTask, if that cancellation leads to it,
        // already sees the snooze.
        isSnoozeClicked = true;
        snoozeReminder();
        boolean cancelled = BargeInViewManager.getInstance().cancelHandler();
        // On false the snooze notification is shown right away; the barge-in entry is cleared
        // afterwards in either case.
        if(!cancelled)
            BargeInViewManager.getInstance().showSnoozeNotification(notification);
        BargeInViewManager.getInstance().clearBargeInNotification(notification);
    }

    private void snoozeReminder() {
        // The false argument asks getAlertIntent for the snooze intent; dismissReminder passes
        // true.
        Intent i = NotificationUtil.getAlertIntent(false,notification);
        mContext.sendBroadcast(i);
    }

    private void dismissReminder() {
        Intent i = NotificationUtil.getAlertIntent(true,notification);
        mContext.sendBroadcast(i);
    }

    @Override
    public void onCancelledTask(ANotification notification, CORBaseHandler handler) {
        super.onCancelledTask(notification, handler);

        // The snooze notification follows a cancel only after a snooze click.
        if(isSnoozeClicked) {
            BargeInViewManager.getInstance().showSnoozeNotification(notification);
        }
    }
}
