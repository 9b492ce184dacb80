package com.sec.android.automotive.drivelink.location.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.ui.BaseActivity;
import com.sec.android.automotive.drivelink.utils.Log;

/**
 * Location search screen: hosts LocationSearchFragment (keyboard search, or back to the location
 * menu).
 */
public class LocationSearchActivity extends BaseActivity {

    private static final String TAG = LocationSearchActivity.class.getSimpleName();

    /**
     * The context may be the application context, so the intent starts a new task.
     */
    public static Intent getLocationSearchActivityIntent(Context context) {
        Intent intent = new Intent(context, LocationSearchActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        setContentView(R.layout.location_search_activity);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.FrameLayout_Location_Search, new LocationSearchFragment()).commit();
        }
    }

    @Override
    public int getGlobalNaviButtonDetails(int position) {
        return LocationActivity.getLocationNaviButton(position);
    }

    @Override
    public boolean isGNBneeded() {
        return true;
    }
}
