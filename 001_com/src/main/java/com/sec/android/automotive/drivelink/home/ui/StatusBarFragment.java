package com.sec.android.automotive.drivelink.home.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.broadcastreceivers.BroadcastInterface;
import com.sec.android.automotive.drivelink.common.broadcastreceivers.StatusBarFragmentBR;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.Date;

/**
 * Car mode's own status bar at the top of each screen: the time and the battery level. While it
 * is resumed it listens to StatusBarFragmentBR, which StatusBarUtils registers for the time,
 * battery, airplane mode and bluetooth broadcasts.
 */
public class StatusBarFragment extends Fragment implements BroadcastInterface {
    private static final String TAG = StatusBarFragment.class.getSimpleName();

    private View mStatusBarLayout = null;
    private TextView mTimeView = null;
    private TextView mBatteryView = null;
    private Integer mBackgroundColor = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mStatusBarLayout = inflater.inflate(R.layout.home_status_bar_fragment, container, false);
        mTimeView = (TextView) mStatusBarLayout.findViewById(R.id.status_bar_time);
        mBatteryView = (TextView) mStatusBarLayout.findViewById(R.id.status_bar_battery);
        if (mBackgroundColor != null) {
            mStatusBarLayout.setBackgroundColor(mBackgroundColor);
        }
        return mStatusBarLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
        StatusBarFragmentBR.getInstance().registerBroadCastListener(this);
        updateTime();
        // The battery broadcast is sticky, so the last one gives the level right away.
        Intent battery = getActivity().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery != null) {
            updateBattery(battery);
        }
    }

    @Override
    public void onPause() {
        StatusBarFragmentBR.getInstance().unregisterBroadCastListener();
        super.onPause();
    }

    @Override
    public void onBroadcastReceived(Context context, Intent intent) {
        String action = intent.getAction();
        Log.d(TAG, "onBroadcastReceived " + action);
        if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
            updateBattery(intent);
        } else if (Intent.ACTION_TIME_TICK.equals(action) || Intent.ACTION_TIME_CHANGED.equals(action)
                || Intent.ACTION_TIMEZONE_CHANGED.equals(action)) {
            updateTime();
        }
    }

    /**
     * Kept until the view exists when the fragment has not been laid out yet.
     */
    public void setBackgroungColor(int color) {
        mBackgroundColor = color;
        if (mStatusBarLayout != null) {
            mStatusBarLayout.setBackgroundColor(color);
        }
    }

    private void updateTime() {
        if (mTimeView != null && getActivity() != null) {
            mTimeView.setText(DateFormat.getTimeFormat(getActivity()).format(new Date()));
        }
    }

    private void updateBattery(Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        if (mBatteryView != null && level >= 0 && scale > 0) {
            mBatteryView.setText((level * 100 / scale) + "%");
        }
    }
}
