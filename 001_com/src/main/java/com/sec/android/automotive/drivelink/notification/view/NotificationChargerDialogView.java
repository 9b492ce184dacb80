package com.sec.android.automotive.drivelink.notification.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.notification.model.NotificationItem;
import com.sec.android.automotive.drivelink.utils.Log;

/**
 * Notification View for ChargingInfo.
 * 
 * @see NotificationView
 */
public class NotificationChargerDialogView extends NotificationView {
    /** Internal Tag, for logging purpose */
    private static final String TAG = "[NotificationChargerDialogView]";

    LinearLayout mLlNotiBase = null;
    TextView mTvRemains = null;

    /**
     * Touch listener to dismiss screen.
     */
    private OnTouchListener mTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View arg0, MotionEvent arg1) {
            dismiss();
            // Returning false leaves the touch unconsumed, so it still reaches other handlers
            // after the dismiss.
            return false;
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
    public NotificationChargerDialogView(Context context, 
            AttributeSet attrs, int defStyle, NotificationItem info,
            boolean multiMode) {
        super(context, attrs, defStyle, info, multiMode);
        initSubClassNotification(context);
    }

    /**
     * Constructor
     * @param context Context
     * @param attrs AttributeSet
     * @param info NotificationItem to show.
     * @param multiMode If true, not full screen mode.
     */
    public NotificationChargerDialogView(Context context, 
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
    public NotificationChargerDialogView(Context context, 
            NotificationItem info, boolean multiMode) {
        super(context, info, multiMode);
        initSubClassNotification(context);
    }

    /**
     * Proper initializer of view elements.
     * @param context Context
     */
    protected void initSubClassNotification(Context context) {
        Log.d(TAG, "initSubClassNotification");

        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = null;
        if (isMultiMode == true) {
            view = inflater.inflate(R.layout.view_noti_low_battery_in_multi, 
                    this);
        } else {
            view = inflater.inflate(R.layout.view_noti_low_battery, 
                    this);
        }
        mTvRemains = (TextView) view.findViewById(R.id.tv_charger_remain);
        mLlNotiBase = (LinearLayout) view.findViewById(R.id.noti_base);
        mLlNotiBase.setOnTouchListener(mTouchListener);

        if (hasNotiItemInfo() == true) {        
            // Assumes the item info is an Integer; any other type throws ClassCastException.
            setChargerInfo((Integer) getNotiItem().getNotiInfo());
        }
        setUseAutoTimeout(true);
    }

    /**
     * Set battery level.
     * @param level Integer. Battery level to show.
     */
    public void setChargerInfo(Integer level) {
        Log.d(TAG, "Battery Level:" + level);

        String remainString = getContext().getResources().
                getString(R.string.noti_charger_remains);
        String realpercent = null;
        String percent = null;

        try {
            // A null level throws here and is caught. percent then stays null and the text is left
            // unchanged.
            percent = Integer.toString(level.intValue());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (remainString != null && !remainString.isEmpty()) {
            // Replaces the "xx" placeholder with the level, so level 15 turns "Battery xx%" into
            // "Battery 15%". Without "xx", nothing is set.
            if (remainString.contains("xx")) {
                if (percent != null) {
                    realpercent = remainString.replace("xx", percent);
                }
            }
        }

        if (mTvRemains != null) {
            if (realpercent != null) {
                mTvRemains.setText(realpercent);
            }
        }
    }

    @Override
    protected void startDefaultNotiTimeoutFlow() {
        // getTTSText here returns "", so this flow never starts and no alert or timeout is queued.
        if (getTTSText() != null && !getTTSText().isEmpty()) {
            getNotiItem().addBegin();
            getNotiItem().addAlert();
            getNotiItem().addTTS(getTTSText());
            getNotiItem().addTimeout(2);
            getNotiItem().addFinish();

            getNotiItem().cmdFlowStart();
        }
    }

    @Override
    protected String getTTSText() {
        return "";
    }
}
