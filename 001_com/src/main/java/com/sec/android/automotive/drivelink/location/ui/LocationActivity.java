package com.sec.android.automotive.drivelink.location.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.KnobEvent;
import com.sec.android.automotive.drivelink.common.ui.BaseActivity;
import com.sec.android.automotive.drivelink.common.ui.IKnobEventListener;
import com.sec.android.automotive.drivelink.glympse.backend.GlympseManager;
import com.sec.android.automotive.drivelink.location.backend.data.Location;
import com.sec.android.automotive.drivelink.location.interfaces.Callbacks;
import com.sec.android.automotive.drivelink.utils.Log;

/**
 * Location hub. Opened with a place (the location sharing viewer's bundle item, or send to car's
 * LOCATION_DATA_ITEM) it shows the place detail: name, address and sharing my live location with
 * that place as destination. Opened without one it shows the location menu (MenuLocationFragment)
 * and the chosen list below it; a place picked in a list opens its detail.
 */
public class LocationActivity extends BaseActivity implements Callbacks, MenuLocationFragment.Callbacks {

    private static final String TAG = LocationActivity.class.getSimpleName();

    public static final String EXTRA_LOCATION_DATA_ITEM = "com.sec.android.automotive.drivelink.location.ui.LOCATION_DATA_ITEM";
    private static final String EXTRA_GLYMPSE_LOCATION_DATA_ITEM = "gs_extra_location_data_item";

    private Location mLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        if (!showLocation(getIntent())) {
            setContentView(R.layout.location_hub_activity);
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.FrameLayout_Menu_Frag, new MenuLocationFragment()).commit();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (getLocation(intent) != null) {
            setIntent(intent);
            showLocation(intent);
        }
    }

    private static Location getLocation(Intent intent) {
        Location location = (Location) intent.getSerializableExtra(EXTRA_LOCATION_DATA_ITEM);
        if (location == null) {
            location = (Location) intent.getSerializableExtra(EXTRA_GLYMPSE_LOCATION_DATA_ITEM);
        }
        return location;
    }

    /**
     * Shows the detail of the intent's place; false when the intent has none.
     */
    private boolean showLocation(Intent intent) {
        mLocation = getLocation(intent);
        Log.d(TAG, "showLocation: " + intent.getAction() + " " + mLocation);
        if (mLocation == null) {
            return false;
        }
        setContentView(R.layout.location_detail_activity);
        ((TextView) findViewById(R.id.location_detail_name)).setText(mLocation.getLocationName());
        ((TextView) findViewById(R.id.location_detail_address)).setText(mLocation.getLocationAddress());
        ((Button) findViewById(R.id.location_detail_share)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(GlympseManager.getInstance(LocationActivity.this).getGlympseShareLaunchIntent(mLocation));
            }
        });
        return true;
    }

    public Location getShownLocation() {
        return mLocation;
    }

    @Override
    public void onMenuItemSelected(Fragment fragment) {
        Log.d(TAG, "onMenuItemSelected " + fragment.getClass().getSimpleName());
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.FrameLayout_Location_Content, fragment).commit();
    }

    /**
     * ACTION_SHOW_LOCATION_DETAIL opens the place's detail; ACTION_SHOW_LOCATION_LIST (a place
     * still to be found, without coordinates) opens the location search.
     */
    @Override
    public void onItemSelected(Location location, String sourceValue, String destinationValue, int internalOrExternal) {
        Log.d(TAG, "onItemSelected " + sourceValue + " " + destinationValue + " " + internalOrExternal);
        if ("ACTION_SHOW_LOCATION_DETAIL".equals(sourceValue)) {
            Intent intent = new Intent(this, LocationActivity.class);
            intent.putExtra(EXTRA_LOCATION_DATA_ITEM, location);
            startActivity(intent);
        } else if ("ACTION_SHOW_LOCATION_LIST".equals(sourceValue)) {
            startActivity(LocationSearchActivity.getLocationSearchActivityIntent(this));
        }
    }

    @Override
    public void onBackFragment() {
        Log.d(TAG, "onBackFragment");
        onBackPressed();
    }

    @Override
    public void onBackActivity() {
        Log.d(TAG, "onBackActivity");
        finish();
    }

    public void setDefaultView(View view) {
        Log.d(TAG, "setDefaultView " + view);
        setHeaderDefaultFocusView(view);
    }

    /**
     * Hands a knob rotation that leaves the screen's content on to the global navigation bar.
     */
    public void sendLocationKnobKeyEventToGNB(KnobEvent knobEvent) {
        Log.d(TAG, "sendLocationKnobKeyEventToGNB " + knobEvent);
        postKnobKeyEventToGNB(knobEvent);
    }

    /**
     * Knob keys go first to the list of the hub that is shown (it registered itself with the
     * menu).
     */
    @Override
    protected boolean handleKeyEvent(int keyCode, KeyEvent event) {
        IKnobEventListener knobEventListener = MenuLocationFragment.getKnobListener();
        if (knobEventListener != null && knobEventListener.onKnobEventReceived(keyCode, event)) {
            return true;
        }
        return super.handleKeyEvent(keyCode, event);
    }

    /** The navigation bar's buttons at positions 1 to 3, as the location sharing screens lay it out. */
    private static final int[] NAVI_BUTTONS = {0, 3, 5, 1};

    static int getLocationNaviButton(int position) {
        return (position >= 1 && position < NAVI_BUTTONS.length) ? NAVI_BUTTONS[position] : 0;
    }

    @Override
    public int getGlobalNaviButtonDetails(int position) {
        return getLocationNaviButton(position);
    }

    @Override
    public boolean isGNBneeded() {
        return true;
    }
}
