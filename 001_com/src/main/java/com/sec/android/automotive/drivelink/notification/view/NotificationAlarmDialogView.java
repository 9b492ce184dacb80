/*
 * Shows an alarm notification with its time, AM/PM label and title, plus Stop and Snooze buttons,
 * from the DLAlarmInfo carried by the notification item. The text views are filled during
 * construction and later read back to build the spoken text. Clicks, or the notification closing
 * without a click, broadcast an intent that stops or snoozes the alarm. bButtonClicked keeps a
 * button click from being followed by a second broadcast when the view disappears. bListen tracks
 * whether the buttons are currently shown quoted.
 */
package com.sec.android.automotive.drivelink.notification.view;

import android.content.Context;
import android.content.Intent;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.framework.iface.data.DLAlarmInfo;
import com.sec.android.automotive.drivelink.notification.model.NotificationItem;
import com.sec.android.automotive.drivelink.utils.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Notification View for NotificationAlarm.
 * 
 * @see NotificationCommonBaseView
 */
public class NotificationAlarmDialogView extends NotificationCommonBaseView {

    /** Internal Tag, for logging purpose */
    protected static final String TAG = "[NotificationAlarmView]";

    /** Alarm Alert duration. Default value: 50 */
    private static final int ALARM_ALERT_DURATION = 50;

    /**
     * Action of the broadcast sent by alarmStop, with BDISMISS (true to stop, false to snooze) and
     * ALARM_ID as extras.
     */
    private static final String ALARM_STOP = 
            "com.samsung.sec.android.clockpackage.DIRECT_ALARM_STOP";
    private static final String BDISMISS = "bDismiss";
    private static final String ALARM_ID = "_id";

    /**
     * Filled in setAlarmInfo and read back by getTTSText, so the spoken text matches what is
     * displayed.
     */
    TextView mTvTime = null;
    TextView mTvAmPm = null;
    TextView mTvAlarmTitle = null;

    /** When the button clicked, do not process dismiss action */
    boolean bButtonClicked = false;

    /** If true, current locale is using 24hour style */
    boolean bUse24HourFormat = false;

    /** On click Listener */
    private OnClickListener mClickListener = new OnClickListener() {
        @Override
        public void onClick(View arg0) {
            // Stop broadcasts only when the item holds DLAlarmInfo. Setting bButtonClicked keeps
            // onNotificationWillDisappear from broadcasting again, and dismiss runs in every case.
            if (arg0.equals(mButton1)) { // Stop button
                Log.i(TAG, "Stop Button Clicked.");
                if (hasNotiItemInfo() == true) {
                    if (DLAlarmInfo.class.isInstance(getNotiItem().getNotiInfo())) {
                        DLAlarmInfo info = 
                                (DLAlarmInfo) getNotiItem().getNotiInfo();
                        alarmStop(info.getAlarmId(), true);
                        bButtonClicked = true;
                    }
                }
                dismiss();
            } else if (arg0.equals(mButton2)) { // Snooze button
                Log.i(TAG, "Snooze Button Clicked.");
                if (hasNotiItemInfo() == true) {
                    if (DLAlarmInfo.class.isInstance(getNotiItem().getNotiInfo())) {
                    DLAlarmInfo info = (DLAlarmInfo) getNotiItem().getNotiInfo();
                        // With snooze inactive nothing is sent and bButtonClicked stays false. The
                        // dismiss below then reaches onNotificationWillDisappear, which sends a
                        // stop instead.
                        if (info.getSNZActive() == true) {
                            alarmStop(info.getAlarmId(), false);
                            bButtonClicked = true;
                        }
                    }
                }
                dismiss();
            } else {
                Log.e(TAG, "Click Event from Unhandled View:" + arg0.toString());
            }
        }
    };

    /**
     * Constructor
     * @param context Context
     * @param attrs AttributeSet
     * @param defStyle Style of the window.
     * @param info NotificationItem to show.
     * @param multiMode If true, not full screen mode.
     */
    public NotificationAlarmDialogView(Context context,
            AttributeSet attrs, int defStyle, NotificationItem info, 
            boolean multiMode) {
        super(context, attrs, defStyle, info, multiMode);
        // Every constructor runs the same initializer after the base class has set up the item and
        // multi mode.
        initSubClassNotification(context);
    }

    /**
     * Constructor
     * @param context Context
     * @param attrs AttributeSet
     * @param info NotificationItem to show.
     * @param multiMode If true, not full screen mode.
     */
    public NotificationAlarmDialogView(Context context, 
            AttributeSet attrs, NotificationItem info, boolean multiMode) {
        super(context, attrs, info, multiMode);
        initSubClassNotification(context);
    }

    /**
     * Constructor
     * @param context Context
     * @param info NotificationItem to show.
     * @param multiMode If true, not full screen mode.
     */
    public NotificationAlarmDialogView(Context context, NotificationItem info,
            boolean multiMode) {
        super(context, info, multiMode);
        initSubClassNotification(context);
    }

    /**
     * Proper initializer of view elements.
     * @param context Context
     */
    private void initSubClassNotification(Context context) {
        Log.d(TAG, "initSubClassNotification");

        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = null;
        
        // Multi mode uses the non-full-screen layout variant.
        int layout = isMultiMode? 
                R.layout.view_noti_alarm_content_in_multi : 
                    R.layout.view_noti_alarm_content;
        
        // Inflated without attaching, then added to the base class content container.
        view = inflater.inflate(layout, this, false);
        mLayoutContent.addView(view);
        
        // Read once here; both setAlarmInfo and getTTSText branch on it.
        bUse24HourFormat = DateFormat.is24HourFormat(context);

        mTvTime = (TextView) view.findViewById(R.id.tv_time);
        mTvAmPm = (TextView) view.findViewById(R.id.tv_am_pm);
        mTvAlarmTitle = (TextView) view.findViewById(R.id.tv_alarm_title);

        // Only DLAlarmInfo items populate the views. For other items, setAlarmInfo is not called
        // here, so the views stay empty and no buttons are added.
        if (getNotiItem() != null && getNotiItem().getNotiInfo() != null) {
            if (DLAlarmInfo.class.isInstance(getNotiItem().getNotiInfo())) {
                DLAlarmInfo alarmInfo = (DLAlarmInfo) 
                        getNotiItem().getNotiInfo();
                setAlarmInfo(alarmInfo.getAlertTime(),
                        alarmInfo.getSNZActive(), alarmInfo.getAlarmName());
            }
        }
        setUseAutoTimeout(true);
    }

    @Override
    protected void startDefaultNotiTimeoutFlow() {
        if (getNotiItem() != null) {
            getNotiItem().addBegin();
            getNotiItem().addSound(R.raw.car_alarm, 
                    ALARM_ALERT_DURATION);
            getNotiItem().addTTS(getTTSText());
            getNotiItem().addTimeout(5);
            getNotiItem().addSound(R.raw.car_alarm, 
                    ALARM_ALERT_DURATION);
            getNotiItem().addTTS(getTTSText());
            getNotiItem().addTimeout(5);
            getNotiItem().addFinish();
            getNotiItem().cmdFlowStart();
        }
    }

    @Override
    public boolean setReadoutFlag(Context context, boolean flag) {
        // Ignores flag and always enables readout.
        return super.setReadoutFlag(context, true);
    }

    /**
     * Set alarm data to view.
     * @param alarmTime Long value of time. 
     * 
     *     <p>It can be called like : 
     *          long millitime = System.currentTimeMillis()
     * @param isSnooze Not used; the snooze button follows the item's alarm info.
     * @param alarmTitle String of alarm name.
     */
    public void setAlarmInfo(long alarmTime, boolean isSnooze, 
            String alarmTitle) {
        // Base tag "port" selects the portrait icon; any other tag, including null, selects the
        // landscape one.
        if (getBaseTag() != null && getBaseTag().equals("port")) {
            setIcon(R.drawable.noti_event_icon_large_alarm_02);
            Log.w(TAG, "Portrait Icon !!");
        } else {
            setIcon(R.drawable.noti_event_icon_large_alarm_01);   
            Log.w(TAG, "Landscape Icon !!");
        }

        if (mLayoutContent.getVisibility() == View.GONE) {
            mLayoutContent.setVisibility(View.VISIBLE);
        }

        // Date and Calendar hold the same instant: Date feeds the formatter and Calendar supplies
        // the AM/PM field.
        Date date = new Date(alarmTime);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(alarmTime); 
        String strTime = null;
        // Starts as a single space. In 24-hour mode it stays " ", which is not empty, so mTvAmPm
        // shows a space. In 12-hour mode the label follows the space.
        String strAmPm = " ";
        SimpleDateFormat sdfTime = null;

        // HH runs 00 to 23 and hh runs 01 to 12. For 00:30, 24-hour mode gives "00:30", while
        // 12-hour mode gives "12:30" with the AM label. For 13:05 it gives "01:05" with PM.
        if (bUse24HourFormat) {
            sdfTime = new SimpleDateFormat("HH:mm");
            strTime = sdfTime.format(date);
            Log.d(TAG, "long time:" + alarmTime + 
                    ", Time(24H):" + strTime);
        } else {
            sdfTime = new SimpleDateFormat("hh:mm");
            int am_pm = cal.get(Calendar.AM_PM);

            if (am_pm == Calendar.AM) {
                strAmPm = strAmPm + getResources()
                        .getString(R.string.core_format_time_AM);
            } else if (am_pm == Calendar.PM) {
                strAmPm = strAmPm + getResources()
                        .getString(R.string.core_format_time_PM);
            }
            strTime = sdfTime.format(date);
            Log.d(TAG, "long time:" + alarmTime + 
                    ", Time(12H):" + strTime + " " + strAmPm);
        }

        // Set values
        if (strTime == null || strTime.isEmpty()) {
            mTvTime.setText("");
        } else {
            mTvTime.setText(strTime);
        }

        if (strAmPm == null || strAmPm.isEmpty()) {
            mTvAmPm.setText("");
        } else {
            mTvAmPm.setText(strAmPm);
        }

        if (alarmTitle == null || alarmTitle.isEmpty()) {
            mTvAlarmTitle.setText("");
        } else {
            mTvAlarmTitle.setText(alarmTitle);
        }

        // Set buttons
        addButton(R.string.noti_alarm_button_stop, mClickListener);
        if (hasNotiItemInfo() == true) {
            if (DLAlarmInfo.class.isInstance(getNotiItem().getNotiInfo())) {
                DLAlarmInfo info = (DLAlarmInfo) getNotiItem().getNotiInfo();
                if (info.getSNZActive() == true) {
                    addButton(R.string.noti_alarm_button_snooze, 
                            mClickListener);
                } else {
                    addButton(R.string.noti_alarm_button_snooze, 
                            mClickListener, false);
                }
            }
        }
    }

    /**
     * Send alarm stop intent.
     * @param alarmId Alarm Id.
     * @param isStop If true, stop, or snooze.
     */
    private void alarmStop(int alarmId, boolean isStop) {
        Log.i(TAG, "Alarm Stop called. Id:" + alarmId + ", isStop:" + isStop);
        Intent intent = new Intent();
        intent.setAction(ALARM_STOP);
        intent.putExtra(BDISMISS, isStop);
        intent.putExtra(ALARM_ID, alarmId);

        // mContext comes from the base class. The intent has no explicit target, so any receiver
        // registered for the action gets it.
        mContext.sendBroadcast(intent);
    }

    @Override
    protected String getTTSText() {
        // Builds on the shown text. In 24-hour mode the time is "07:30"; in 12-hour mode it is
        // time plus label, e.g. "07:30 AM". A non-empty title picks the format with title and
        // time; otherwise the time-only format is used. Returns "" if the time view is missing.
        StringBuilder str = new StringBuilder();
        str.append("");
        
        if (bUse24HourFormat) {
            if (mTvTime != null && mTvTime.getText() != null) {
                String timeString = mTvTime.getText().toString();
                String alarmString = new String();

                if (mTvAlarmTitle != null && mTvAlarmTitle.getText() != null
                        && mTvAlarmTitle.getText().length() > 0) {
                    alarmString = getResources().getString(
                            R.string.car_noti_alarm_time,
                            mTvAlarmTitle.getText(),
                            timeString);
                } else {
                    alarmString = getResources().getString(
                            R.string.car_noti_alarm_no_title,
                            timeString);
                }
                str.append(alarmString);
            }
        } else {
            if (mTvTime != null && mTvTime.getText() != null) {
                if (mTvAmPm != null && mTvAmPm.getText() != null) {
                    String timeString = mTvTime.getText().toString()
                            + mTvAmPm.getText().toString();
                    String alarmString = new String();

                    if (mTvAlarmTitle != null 
                            && mTvAlarmTitle.getText() != null
                            && mTvAlarmTitle.getText().length() > 0) {
                        alarmString = getResources().getString(
                                R.string.car_noti_alarm_time,
                                mTvAlarmTitle.getText(),
                                timeString);
                    } else {
                        alarmString = getResources().getString(
                                R.string.car_noti_alarm_no_title,
                                timeString);
                    }
                    str.append(alarmString);
                }
            }
        }
        
        return str.toString();
    }

    /** If true, it's listening. */
    private boolean bListen = false;

    @Override
    public void onNotiCommandFinished(int command) {
        // When command 6 finishes, the buttons are quoted and bListen is set. The next different
        // command unquotes them once and clears the flag.
        if (command == 6) {
            setButtonQuoted(true, mButton1, mButton2);
            bListen = true;
        } else {
            if (bListen == true) {
                bListen = false;
                setButtonQuoted(false, mButton1, mButton2);
            }
        }
        super.onNotiCommandFinished(command);
    }

    @Override
    public void onNotificationWillDisappear() {
        // Without a prior button click, closing still resolves the alarm: it snoozes if snooze is
        // active and stops otherwise. The base handler runs afterwards in all cases.
        if (hasNotiItemInfo() == true) {
            if (DLAlarmInfo.class.isInstance(getNotiItem().getNotiInfo())) {
                if (bButtonClicked == true) {
                    // Do nothing
                } else {
                    DLAlarmInfo info = 
                            (DLAlarmInfo) getNotiItem().getNotiInfo();
                    if (info.getSNZActive() == true) {
                        alarmStop(info.getAlarmId(), false);
                    } else {
                        alarmStop(info.getAlarmId(), true);
                    }
                }
            }
        }
        super.onNotificationWillDisappear();
    }
}
