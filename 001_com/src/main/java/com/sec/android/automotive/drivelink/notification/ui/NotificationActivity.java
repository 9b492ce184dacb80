package com.sec.android.automotive.drivelink.notification.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.CommonSharedPreferences;
import com.sec.android.automotive.drivelink.common.SwipeType;
import com.sec.android.automotive.drivelink.common.ui.BaseActivity;
import com.sec.android.automotive.drivelink.utils.Log;

/**
 * Notification list screen of car mode: hosts NotificationsFragment, or a fragment it opens in
 * its place (such as the private mode setting).
 */
public class NotificationActivity extends BaseActivity {
    private static final String TAG = "[NotificationActivity]";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.noti_list_activity);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.noti_fragment_container, new NotificationsFragment()).commit();
        }
    }

    /**
     * Shows the fragment in place of the list; back returns to the list.
     */
    public void replaceFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.noti_fragment_container, fragment)
                .addToBackStack(null).commit();
    }

    /**
     * Back leaves the private mode setting for the list, which then no longer reopens it.
     */
    @Override
    public void onBackPressed() {
        CommonSharedPreferences.getInstance().put("isSettingsFragmentAdded", false);
        super.onBackPressed();
    }

    /**
     * A swipe from left to right goes back to the screen the list was opened from.
     */
    public void loadSwipedTab(SwipeType swipeType) {
        Log.d(TAG, "loadSwipedTab " + swipeType);
        if (swipeType == SwipeType.LEFT_TO_RIGHT) {
            onBackPressed();
        }
    }

    @Override
    public boolean isGNBneeded() {
        return true;
    }

    @Override
    public int getGlobalNaviButtonDetails(int globalNaviButtonIndex) {
        return 0;
    }
}
