/*
 * Stand-in for the multi-window SDK's SMultiWindowActivity: answers through Android's own
 * multi-window mode and launches into the adjacent window.
 */
package com.samsung.android.sdk.multiwindow;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;

public class SMultiWindowActivity {
    public static final int ZONE_A = 1;
    public static final int ZONE_B = 2;

    public interface StateChangeListener {
        void onModeChanged(boolean isMultiWindow);

        void onSizeChanged(Rect rect);

        void onZoneChanged(int zone);
    }

    private final Activity mActivity;
    private StateChangeListener mStateChangeListener;

    public SMultiWindowActivity(Activity activity) {
        mActivity = activity;
    }

    public static Intent makeMultiWindowIntent(Intent intent, int zoneInfo, Rect bounds) {
        intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCH_ADJACENT | Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public boolean isMultiWindow() {
        return mActivity.isInMultiWindowMode();
    }

    public void normalWindow() {
    }

    public void setIsolatedCenterPoint(Point point) {
    }

    public void setStateChangeListener(StateChangeListener listener) {
        mStateChangeListener = listener;
    }
}
