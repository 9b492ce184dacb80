package com.sec.android.automotive.drivelink.home.ui;

import com.sec.android.automotive.drivelink.phone.backend.PhoneDataChangedListener;
import com.sec.android.automotive.drivelink.utils.Log;

/**
 * Refreshes the home app pages when the phone data (contacts, call log) changes.
 */
public class HomePhoneDataChangedHandler implements PhoneDataChangedListener {
    private static final String TAG = HomePhoneDataChangedHandler.class.getSimpleName();

    private HomeActivity mHomeActivity;

    public HomePhoneDataChangedHandler(HomeActivity homeActivity) {
        mHomeActivity = homeActivity;
    }

    @Override
    public void onDataChanged(int dataType) {
        Log.d(TAG, "onDataChanged " + dataType);
        mHomeActivity.callNotifyDataSetChange();
    }
}
