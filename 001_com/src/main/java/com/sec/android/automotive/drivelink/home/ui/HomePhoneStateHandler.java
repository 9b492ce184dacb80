package com.sec.android.automotive.drivelink.home.ui;

import com.sec.android.automotive.drivelink.phone.backend.IPhoneStateListener;
import com.sec.android.automotive.drivelink.phone.backend.PhoneCallData;
import com.sec.android.automotive.drivelink.utils.Log;

/**
 * Refreshes the home app pages when a call ends, so the phone tile shows the new call state.
 */
public class HomePhoneStateHandler implements IPhoneStateListener {
    private static final String TAG = HomePhoneStateHandler.class.getSimpleName();

    private HomeActivity mHomeActivity;

    public HomePhoneStateHandler(HomeActivity homeActivity) {
        mHomeActivity = homeActivity;
    }

    @Override
    public void onCallDisconnected(PhoneCallData callData) {
        Log.d(TAG, "onCallDisconnected");
        mHomeActivity.callNotifyDataSetChange();
    }
}
