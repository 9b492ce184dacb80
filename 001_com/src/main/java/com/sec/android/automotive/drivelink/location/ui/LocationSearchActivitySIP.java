package com.sec.android.automotive.drivelink.location.ui;

import android.view.View;

import com.sec.android.automotive.drivelink.common.ui.BaseActivity;
import com.sec.android.automotive.drivelink.utils.Log;

/**
 * The keyboard (SIP) location search screen that LocationSearchFragment's SIP button stands for;
 * the screen itself is not in this tree. Holds what a place's traffic detail asks of it as its
 * host: the view the knob focuses first.
 */
public abstract class LocationSearchActivitySIP extends BaseActivity {

    private static final String TAG = LocationSearchActivitySIP.class.getSimpleName();

    public void setDefaultView(View view) {
        Log.d(TAG, "setDefaultView " + view);
        setHeaderDefaultFocusView(view);
    }
}
