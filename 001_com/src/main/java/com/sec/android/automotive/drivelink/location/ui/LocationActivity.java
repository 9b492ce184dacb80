package com.sec.android.automotive.drivelink.location.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.ui.BaseActivity;
import com.sec.android.automotive.drivelink.glympse.backend.GlympseManager;
import com.sec.android.automotive.drivelink.location.backend.data.Location;
import com.sec.android.automotive.drivelink.utils.Log;

/**
 * Location hub, so far its place detail: the name and address of the place handed over by the
 * location sharing viewer (bundle item) or by send to car (LOCATION_DATA_ITEM), and sharing my
 * live location with that place as destination.
 */
public class LocationActivity extends BaseActivity {

    private static final String TAG = LocationActivity.class.getSimpleName();

    public static final String EXTRA_LOCATION_DATA_ITEM = "com.sec.android.automotive.drivelink.location.ui.LOCATION_DATA_ITEM";
    private static final String EXTRA_GLYMPSE_LOCATION_DATA_ITEM = "gs_extra_location_data_item";

    private Location mLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        setContentView(R.layout.location_detail_activity);
        showLocation(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        showLocation(intent);
    }

    private void showLocation(Intent intent) {
        mLocation = (Location) intent.getSerializableExtra(EXTRA_LOCATION_DATA_ITEM);
        if (mLocation == null) {
            mLocation = (Location) intent.getSerializableExtra(EXTRA_GLYMPSE_LOCATION_DATA_ITEM);
        }
        Log.d(TAG, "showLocation: " + intent.getAction() + " " + mLocation);
        if (mLocation == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.location_detail_name)).setText(mLocation.getLocationName());
        ((TextView) findViewById(R.id.location_detail_address)).setText(mLocation.getLocationAddress());
        ((Button) findViewById(R.id.location_detail_share)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(GlympseManager.getInstance(LocationActivity.this).getGlympseShareLaunchIntent(mLocation));
            }
        });
    }

    @Override
    public int getGlobalNaviButtonDetails(int position) {
        int navigationButton = 0;
        switch (position) {
            case 1:
                navigationButton = 3;
                break;
            case 2:
                navigationButton = 5;
                break;
            case 3:
                navigationButton = 1;
                break;
            default:
                Log.d(TAG, "Unknown position");
        }
        return navigationButton;
    }

    @Override
    public boolean isGNBneeded() {
        return true;
    }
}
