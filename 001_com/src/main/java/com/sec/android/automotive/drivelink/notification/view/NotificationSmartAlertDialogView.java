/*
 * A notification view shows a traffic incident from a DLIncidentInfo payload. Construction fills
 * text views with the description, the distance ahead and the backup distance to two decimals, and
 * speaks a prompt at once through TTSUtil. When the notification is about to appear, it queues a
 * flow of alert, spoken text, timeout and finish built from those text views, or restarts the flow
 * if the item is in RESTART state. Any touch on the view cancels the flow and dismisses it. A
 * static helper reports whether the app's process is in the foreground.
 */
package com.sec.android.automotive.drivelink.notification.view;

import android.app.ActivityManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ixnotec.sample.MicState;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.TTSUtil;
import com.sec.android.automotive.drivelink.framework.iface.data.DLIncidentInfo;
import com.sec.android.automotive.drivelink.notification.model.NotificationItem;
import com.sec.android.automotive.drivelink.util.CommonUtil;

import java.util.List;

/**
 * The root view is its own touch listener, so touching the notification anywhere closes it.
 */
@SuppressWarnings("unused")
public class NotificationSmartAlertDialogView extends NotificationView implements View.OnClickListener, View.OnTouchListener {
    static final String TAG = "NotificationSmartAlertDialogView";
    private static boolean isDebug = true;
    protected Context mContext = null;

    protected View mViewLocal = null;
    /**
     * initIndicatorView sets this to an empty string, but the flow's TTS still passes its text as
     * the first format argument.
     */
    TextView mTvIncident;
    TextView mTvDescription;
    TextView mTvDistanceAhead;
    TextView mTvDistanceBackup;

    /**
     * Passed to addTimeout as the last step of the smart alert flow.
     */
    static final int TIME_OUT = 20;

    public NotificationSmartAlertDialogView(Context context, AttributeSet attrs, int defStyle, NotificationItem item, boolean isMultiMode) {
        super(context, attrs, defStyle, item, isMultiMode);
        // Only a DLIncidentInfo payload fills the view. Otherwise these two constructors inflate
        // the layout without incident data.
        if (DLIncidentInfo.class.isInstance(item.getNotiInfo())) {
            initIndicatorView(context, (DLIncidentInfo) item.getNotiInfo());
        } else {
            initEmptyView(context);
        }
        // Both init paths set mViewLocal before this line, so the touch listener always has a
        // view.
        mViewLocal.setOnTouchListener(this);
    }

    public NotificationSmartAlertDialogView(Context context, AttributeSet attrs, NotificationItem item, boolean isMultiMode) {
        super(context, attrs, item, isMultiMode);
        if (DLIncidentInfo.class.isInstance(item.getNotiInfo())) {
            initIndicatorView(context, (DLIncidentInfo) item.getNotiInfo());
        } else {
            initEmptyView(context);
        }
        mViewLocal.setOnTouchListener(this);
    }

    /**
     * Always inflates the multi-mode layout, whatever isMultiMode is, and leaves the text views
     * unfilled without speaking any prompt.
     */
    private void initEmptyView(Context context) {
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(context.LAYOUT_INFLATER_SERVICE);
        mViewLocal = inflater.inflate(R.layout.view_noti_smartalert_dialog_in_multi, this);
        mTvIncident = (TextView) findViewById(R.id.tvincident);
        mTvDescription = (TextView) findViewById(R.id.tvDescription);
        mTvDistanceAhead = (TextView) findViewById(R.id.tvdistanceAhead);
        mTvDistanceBackup = (TextView) findViewById(R.id.tvdistanceBackup);
    }

    public NotificationSmartAlertDialogView(Context context, NotificationItem item, boolean isMultiMode) {
        super(context, item, isMultiMode);
        if (DLIncidentInfo.class.isInstance(item.getNotiInfo())) {
        initIndicatorView(context, (DLIncidentInfo) item.getNotiInfo());
        } else {
            // Repeats initEmptyView inline, so a change to the empty setup has to be made in both
            // places.
            mContext = context;
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(context.LAYOUT_INFLATER_SERVICE);
            mViewLocal = inflater.inflate(R.layout.view_noti_smartalert_dialog_in_multi, this);
            mTvIncident = (TextView) findViewById(R.id.tvincident);
            mTvDescription = (TextView) findViewById(R.id.tvDescription);
            mTvDistanceAhead = (TextView) findViewById(R.id.tvdistanceAhead);
            mTvDistanceBackup = (TextView) findViewById(R.id.tvdistanceBackup);
        }
        mViewLocal.setOnTouchListener(this);
    }


    private void initIndicatorView(Context context, DLIncidentInfo dlIncidentInfo) {
        mContext = context;

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(context.LAYOUT_INFLATER_SERVICE);
        // Inflation and view lookup run only while no layout is attached; the text fill and prompt
        // below run either way.
        if (null == mViewLocal) {
            if (isMultiMode) {
                mViewLocal = inflater.inflate(R.layout.view_noti_smartalert_dialog_in_multi, this);
            } else {
                mViewLocal = inflater.inflate(R.layout.view_noti_smartalert_dialog, this);
            }

            mTvIncident = (TextView) findViewById(R.id.tvincident);
            mTvDescription = (TextView) findViewById(R.id.tvDescription);
            mTvDistanceAhead = (TextView) findViewById(R.id.tvdistanceAhead);
            mTvDistanceBackup = (TextView) findViewById(R.id.tvdistanceBackup);
        }

        // The incident type is only written to the log.
        int mIncidentType = dlIncidentInfo.getType();
        String IncidentDescription = dlIncidentInfo.getFullDescription();

        mTvDescription.setText(IncidentDescription);

        double Distance = dlIncidentInfo.getDistance();
        double StagnantSection = dlIncidentInfo.getDelayImpactDistance();

        String description = "";
        mTvIncident.setText(description);
        // String.format uses the default locale, so 1.234 shows as "1.23", or with a comma as the
        // decimal separator in some locales.
        mTvDistanceAhead.setText(String.format("%.2f", Distance));
        // The absolute value turns a negative delay distance such as -0.5 into "0.50".
        mTvDistanceBackup.setText(String.format("%.2f", Math.abs(StagnantSection)));
        double Latitude = dlIncidentInfo.getLatitude();
        double Logitude = dlIncidentInfo.getLongitude();

        Debug(mIncidentType + "/" + IncidentDescription + "/" + Distance + "/" + StagnantSection + "/" + Latitude + "/" + Logitude);

        String prompt = getResources().getString(R.string.prompt_smart_alert_notification);
        // Because description is empty, the value is a space followed by the full description, for
        // example " Accident on road".
        String incidentDsc = description + " " + IncidentDescription ;
        String promptDefault = String.format(prompt, incidentDsc);
        // The prompt is spoken during construction, before the view appears, and the flow queued
        // later speaks the incident again.
        TTSUtil.promptTTS(promptDefault);
    }

    @Override
    public void onNotificationWillAppear() {
        // A RESTART state replays the existing flow; otherwise the flow is queued only on the
        // first appearance, and setAppeared(true) stops it being queued again.
        if (getFlowState() == NotificationItem.NotiFlowState.RESTART) {
            restartNotiFlow();
        } else if(isAppeared() == false) {
            startSmartAlertNotiFlow();
            setAppeared(true);
        }
        super.onNotificationWillAppear();
    }

    @Override
    public void onNotificationDisappeared() {
        Debug("onNotificationDisappeared");
        super.onNotificationDisappeared();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Every touch event, not only a finished tap, cancels the flow and dismisses; returning
        // false leaves the event unconsumed.
        cancelNotiFlow();
        dismiss();
        return false;
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onMicStateChanged(View v, MicState newState) {
        super.onMicStateChanged(v, newState);
    }

    private void startSmartAlertNotiFlow() {
        // With no item, the view appears without any flow.
        if ( getNotiItem() != null ) {
            getNotiItem().addBegin();
            getNotiItem().addAlert();
            // Reads back the texts already in the views, so it depends on the constructor having
            // filled them; an empty view supplies whatever the layout holds.
            getNotiItem().addTTS(mContext.getString(R.string.noti_smartalert_receive, mTvIncident.getText(), mTvDescription.getText(), mTvDistanceAhead.getText(), mTvDistanceBackup.getText()));
            getNotiItem().addTimeout(TIME_OUT);

            getNotiItem().addFinish();
            getNotiItem().cmdFlowStart();
        }
    }

    public String getIncident(int nType) {
        return null;
    }

    public String getDescription(int nType) {
        return null;
    }

    public String getDistanceAhead(int nType) {
        return null;
    }

    public String getDistanceBackup(int nType) {
        return null;
    }

    /**
     * Routed through CommonUtil with the "[CarMode]" tag, and only while isDebug is true.
     */
    private static void Debug(String msg) {
        if (isDebug) {
            CommonUtil.Debug("i", "[CarMode]", TAG, msg);
        }
    }

    /**
     * Returns true only if a running process with IMPORTANCE_FOREGROUND has exactly the package
     * name; a process named with a suffix such as ":remote" does not match, and a null process
     * list gives false.
     */
    public static boolean isAppOnForeground(Context context) {
        boolean fareground = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return fareground;
        }

        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                if (appProcess.processName.equals(packageName)) {
                    fareground = true;
                    break;
                }
            }
        }
        return fareground;
    }

}
