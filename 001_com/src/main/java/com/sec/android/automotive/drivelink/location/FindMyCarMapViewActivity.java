/*
 * Shows a map with the car's stored position and the user's own position, in one of two modes:
 * saving the car's position or searching for it. onCreate picks the mode, fills both location
 * points through requestProcess, then rewrites the intent extras in prepareParameters before the
 * base map activity is created. A timer rechecks the Bluetooth connection state on the UI thread
 * and rebuilds the map while connected. Address lookup runs off the UI thread in
 * MyAddressSearchTask, and refreshView shows its result. Connection and save-button state survive
 * recreate() through the saved instance state.
 */
package com.sec.android.automotive.drivelink.location;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.base.BaseMapActivity;
import com.sec.android.automotive.drivelink.common.base.BaseSharedPreferences;
import com.sec.android.automotive.drivelink.common.view.DrawerMenuLayout;
import com.sec.android.automotive.drivelink.framework.DriveLinkServiceInterfaceImp;
import com.sec.android.automotive.drivelink.framework.common.util.DLSettings;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceSingleton;
import com.sec.android.automotive.drivelink.framework.iface.data.DLLocation;
import com.sec.android.automotive.drivelink.location.listener.OnDriveLinkConnectivityBaseListener;
import com.sec.android.automotive.drivelink.location.map.common.LocationPoint;
import com.sec.android.automotive.drivelink.location.map.util.GeocodingAPI;
import com.sec.android.automotive.drivelink.notification.view.NotificationPlaceOnDisclaimerDialog;
import com.sec.android.automotive.drivelink.notification.view.NotificationSamsungAccountRegisterDialog;
import com.sec.android.automotive.drivelink.settings.SamsungAccount;
import com.sec.android.automotive.drivelink.utils.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class FindMyCarMapViewActivity extends BaseMapActivity
        implements NotificationSamsungAccountRegisterDialog.ClickListener {
    /**
     * Intent extra key and its two accepted values; validFunctionParam maps any other value to the
     * search mode.
     */
    public static final String PARAM_NAME_FUNCTION = "find_my_car_param_function";
    public static final String PARAM_VALUE_FUNCTION_SAVE_POSITION = "save_my_car_position";
    public static final String PARAM_VALUE_FUNCTION_SEARCH_POSITION = "search_car_position";

    private final static String TAG = FindMyCarMapViewActivity.class.getSimpleName();

    private DrawerMenuLayout mDrawerMenuLayout;
    private RelativeLayout mainLayout;
    private TextView tvTitle;
    private ImageView btnImgBack;
    private LinearLayout barLayout;

    private String mFunction = PARAM_VALUE_FUNCTION_SEARCH_POSITION;
    private LocationPoint mCarLocationPoint;
    private String mAddress;
    private Calendar mCarLocationTime = null;
    private LocationPoint mMyLocationPoint;

    /**
     * Fires first 10 s after onCreate, then every 15 s, until onDestroy cancels it.
     */
    Timer mTimer = new Timer();

    /**
     * When true the save button is GONE; refreshBtnView applies it.
     */
    private boolean mHideSaveBtn = false;

    private boolean mIsCarConnected = false;

    private static final String STATE_HIDE_BUTTON = "hide_btn";
    private static final String STATE_IS_PAIRED = "dev_paired";

    /**
     * Set only between onResume and onPause, so recreateMapView calls recreate() only while the
     * activity is in the foreground.
     */
    private boolean mIsVisible = false;

    MyAddressSearchTask mAddressSearchTask = new MyAddressSearchTask();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_findmycar;
    }

    @Override
    protected DriveLinkServiceInterface.OnDriveLinkLocationListener getLocationListener() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This sets mIsCarConnected from the live Bluetooth state, but a saved instance state read
        // just below overrides it, so after recreate() the stored value wins.
        registerConnectivityListener();

        if (savedInstanceState != null) {
            mHideSaveBtn = savedInstanceState.getBoolean(STATE_HIDE_BUTTON, false);
            mIsCarConnected = savedInstanceState.getBoolean(STATE_IS_PAIRED, false);
        }

        mCarLocationPoint = new LocationPoint(0.0d, 0.0d);
        mMyLocationPoint = new LocationPoint(0.0d, 0.0d);

        // A connected car forces save mode whatever the intent asked for.
        mFunction = mIsCarConnected ? PARAM_VALUE_FUNCTION_SAVE_POSITION : validFunctionParam(getIntent());

        if (mCarLocationTime == null) {
            mCarLocationTime = Calendar.getInstance();
        }

        // Must run before prepareParameters, because prepareParameters replaces all intent extras
        // and so drops the function extra.
        requestProcess();
        // Called before super.onCreate, so whatever the base class reads from the intent already
        // sees the rewritten bundle with the car coordinates.
        prepareParameters();

        super.onCreate(savedInstanceState);

        createView();

        mTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                // TimerTask.run executes on the timer's own thread, so view and map work is posted
                // to the UI thread.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        updateConnectionState();
                        if (mIsCarConnected) {
                            recreateMapView();
                        } else {
                            // check my location is changed.
                            if (hasChangeMyPosition()) {
                                updateMyLocation();
                                resetMyLocationMark();
                                createAllCustomMarks();
                                mHideSaveBtn = false;
                                refreshBtnView(mHideSaveBtn);
                            }
                        }
                    }
                });
            }
        }, 10000, 15000);
    }

    /**
     * Returns to the not-connected state: the save button shows again and the map is rebuilt.
     */
    public void disconnected() {
        mIsCarConnected = false;
        mHideSaveBtn = false;
        recreateMapView();
    }

    /**
     * A paired car hides the save button, then rebuilds the map from fresh locations.
     */
    public void paired() {
        mIsCarConnected = true;
        mHideSaveBtn = true;
        recreateMapView();
    }

    @Override
    protected boolean hasSimCard(int state)
    {
        // Reports a SIM card for every state value.
        return true;
    }

    /**
     * In search mode, a missing, empty or "no address" address makes the car point take the user's
     * point. An invalid car point then triggers a full car-location update; otherwise only the
     * address is looked up again if still missing. Save mode always takes a new car location.
     */
    private void requestProcess() {

        if (PARAM_VALUE_FUNCTION_SEARCH_POSITION.equals(mFunction)) {
            loadPreferences();
            updateMyLocation();

            String noAddressStr = getResources().getString(R.string.fmc_no_address);
            if (mAddress == null || "".equals(mAddress) || noAddressStr.equals(mAddress)) {
                mCarLocationPoint = mMyLocationPoint;
            }

            if (!isValidLocationPoint(mCarLocationPoint)) {
                updateCarLocation();
            } else {
                if (mAddress == null || "".equals(mAddress) || noAddressStr.equals(mAddress)) {
                    updateAddress();
                }
            }
        } else if (PARAM_VALUE_FUNCTION_SAVE_POSITION.equals(mFunction)) {
            updateCarLocation();
        }

        resetMyLocationMark();
        savePreferences();
    }


    /**
     * Without an intent there is nothing to rewrite. Otherwise every existing extra is replaced by
     * this map bundle centred on the car point.
     */
    private void prepareParameters() {
        final Intent intent = this.getIntent();
        if (intent == null) {
            return;
        }

        Bundle appBundle = new Bundle();
        appBundle.putInt("ballon_disable", 1); // disable balloon
        appBundle.putInt("userIndex", 2);
        appBundle.putInt("custom_pin", R.drawable.find_pin_car);
        appBundle.putDouble("latitude", mCarLocationPoint.getLatitude());
        appBundle.putDouble("longitude", mCarLocationPoint.getLongitude());
        appBundle.putBoolean("myloc_enable", false); // we don't use myloc mark as default

        intent.replaceExtras(appBundle);
    }

    /**
     * Needs the layout set up by super.onCreate, since every view here is found by id. Save hides
     * the button and rebuilds; my-location zooms to the user's point.
     */
    private void createView() {

        mainLayout = (RelativeLayout) findViewById(R.id.fmc_main_layout);
        mDrawerMenuLayout = (DrawerMenuLayout) findViewById(R.id.home_drawer_menu_layout);
        mDrawerMenuLayout.setActionBar(FindMyCarMapViewActivity.class.getSimpleName(), mainLayout);

        btnImgBack = (ImageView) findViewById(R.id.home_drawer_menu_btn);
        tvTitle = (TextView) findViewById(R.id.home_actionbar_title);
        barLayout = (LinearLayout) findViewById(R.id.home_drawer_menu_btn_layout);

        Button btnSave = (Button) findViewById(R.id.btn_save);
        btnSave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                mHideSaveBtn = true;
                recreateMapView();
            }
        });

        Button btnMyLoc = (Button) findViewById(R.id.btn_my_loc);
        btnMyLoc.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                setZoomMark(mMyLocationPoint.getLatitude(), mMyLocationPoint.getLongitude());
                refreshView();
            }
        });

        refreshView();
    }

    /**
     * Builds the balloon time from the system 12/24 setting: a missing setting counts as "24",
     * giving "HH:mm" such as "14:05"; any other value gives "hh:mm a" such as "02:05 PM". The
     * locale date and a space are put in front.
     */
    private void refreshView() {
        refreshBtnView(mHideSaveBtn);

        if (mCarLocationTime != null) {
            String is24TimeFormat = DLSettings.getStringSystem(
                    getApplicationContext(), Settings.System.TIME_12_24);

            String timeFormat = "hh:mm a";
            if (is24TimeFormat == null) {
                is24TimeFormat = "24";

            }
            if (is24TimeFormat.equals("24")) {
                timeFormat = "HH:mm";
            }
            SimpleDateFormat displayFormat = new SimpleDateFormat(
                    timeFormat);

            String timeS = displayFormat.format(mCarLocationTime.getTime());

            final TextView tvTime = (TextView) findViewById(R.id.fragmentmap_balloon_time);
            tvTime.setText(DateFormat.getDateFormat(
                    getApplicationContext()).format(mCarLocationTime.getTime())
                    + " " + timeS);
        }

        TextView tvAddress = (TextView) findViewById(R.id.fragmentmap_balloon_address);
        tvAddress.setText(mAddress);
    }

    private void refreshBtnView(boolean hideSaveBtn) {
        View btnSave = findViewById(R.id.btn_save);
        btnSave.setVisibility(hideSaveBtn ? View.GONE : View.VISIBLE);
    }

    /**
     * Refreshes both locations, rewrites the extras and marks, then recreates the activity only
     * when visible. recreate() goes through onSaveInstanceState, so mHideSaveBtn and
     * mIsCarConnected carry over into the new onCreate.
     */
    private void recreateMapView() {
        updateAllLocations();
        prepareParameters();
        resetAllMarks();
        savePreferences();
        if (mIsVisible)
            this.recreate();

        refreshView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsVisible = true;
        refreshView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsVisible = false;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putBoolean(STATE_HIDE_BUTTON, mHideSaveBtn);
        savedInstanceState.putBoolean(STATE_IS_PAIRED, mIsCarConnected);
        super.onSaveInstanceState(savedInstanceState);
    }

    private void resetAllMarks() {
        resetCarLocationMark();
        resetMyLocationMark();
    }

    /**
     * Clears every mark before moving the main mark to the car, so resetAllMarks adds the user
     * mark afterwards.
     */
    private void resetCarLocationMark() {
        clearAllMarks();
        changeMainMarkLocation(mCarLocationPoint.getLatitude(), mCarLocationPoint.getLongitude(), R.drawable.find_pin_car);
    }

    /**
     * Replaces the custom marks with a single user-position pin.
     */
    private void resetMyLocationMark() {
        if (mMyLocationPoint != null) {
            clearAllCustomMarks();
            addCustomMark(mMyLocationPoint.getLatitude(), mMyLocationPoint.getLongitude(), R.drawable.find_pin_me); // use user marker
        }
    }

    private void updateAllLocations() {
        updateMyLocation();
        updateCarLocation();
    }

    private void updateMyLocation() {
		mMyLocationPoint = new LocationPoint(9999.0d, 9999.0d);
    }

    private boolean hasChangeMyPosition() {
        float[] distanceResults = { 0.0f };
        Location.distanceBetween(0.0d, 0.0d, 0.0d, 0.0d, distanceResults);
        return distanceResults[0] > 0;

    }

    /**
     * Stamps the car time as now and starts an asynchronous address lookup for the new point.
     */
    private void updateCarLocation() {
		mCarLocationPoint = new LocationPoint(9999.0d, 9999.0d);
        mCarLocationTime = Calendar.getInstance();

        updateAddress();
    }

    private void updateAddress() {
        try {
            // an AsyncTask can only be executed once
            mAddressSearchTask = new MyAddressSearchTask();

            mAddressSearchTask.setOnAddressSearchListener(new OnAddressSearchListener() {
                public void onAddressSearchFinish(String address) {
                    mAddress = address;
                    refreshView();
                    savePreferences();
                }
            });

            // A zero car latitude makes the lookup use the user's point instead.
            if (mCarLocationPoint.getLatitude() != 0) {
                mAddressSearchTask
                        .executeOnExecutor(
                                AsyncTask.THREAD_POOL_EXECUTOR,
                                mCarLocationPoint);
            } else {
                mAddressSearchTask
                        .executeOnExecutor(
                                AsyncTask.THREAD_POOL_EXECUTOR,
                                mMyLocationPoint);
            }

        } catch (Exception e) {
            // If starting the task throws, the address is cleared so the balloon shows nothing
            // rather than a stale value.
            mAddress = "";
            Log.e(TAG, "getAddress error", e);
            e.printStackTrace();
        }
    }

    private void savePreferences() {
        return;
    }

    private void loadPreferences() {
        return;
    }

    /**
     * A null point counts as invalid; otherwise DLLocation.isValidCoords decides.
     */
    private static boolean isValidLocationPoint(LocationPoint point) {
        return point != null &&
                DLLocation.isValidCoords(point.getLatitude(), point.getLongitude());
    }

    /**
     * Validates parameter.
     */
    private String validFunctionParam(Intent intent) {
        if (intent == null) {
            return PARAM_VALUE_FUNCTION_SEARCH_POSITION;
        }

        String functionParam = intent.getStringExtra(PARAM_NAME_FUNCTION);
        if (PARAM_VALUE_FUNCTION_SAVE_POSITION.equals(functionParam)) {
            return PARAM_VALUE_FUNCTION_SAVE_POSITION;
        } else if (PARAM_VALUE_FUNCTION_SEARCH_POSITION.equals(functionParam)) {
            return PARAM_VALUE_FUNCTION_SEARCH_POSITION;
        }

        return PARAM_VALUE_FUNCTION_SEARCH_POSITION;
    }

    /**
     * Geocodes the first LocationPoint passed to executeOnExecutor. An empty or null geocoder
     * result becomes the "no address" string. Invalid or missing input yields null.
     */
    public class MyAddressSearchTask extends
            AsyncTask<LocationPoint, Void, String> {

        private OnAddressSearchListener mAddressSearchListener;

        public void setOnAddressSearchListener(
                OnAddressSearchListener addressSearchListener) {
            this.mAddressSearchListener = addressSearchListener;
        }

        @Override
        protected String doInBackground(LocationPoint... params) {
            if (params == null || params.length == 0 || !isValidLocationPoint(params[0])) {
                return null;
            }

            address = GeocodingAPI.getAddressFromLatLng(
                    params[0].getLatitude(),
                    params[0].getLongitude(),
                    FindMyCarMapViewActivity.this.getBaseContext());

            if (address == null || "".equals(address)) {
                address = FindMyCarMapViewActivity.this.getResources().getString(
                        R.string.fmc_no_address);
            }
            return address;
        }

        @Override
        protected void onPostExecute(String collection) {
            // Sets mAddress before calling the listener. The field address holds the same string
            // doInBackground returned, or null after an early return.
            mAddress = collection;
            if (mAddressSearchListener != null) {
                mAddressSearchListener.onAddressSearchFinish(address);
            }
        }

        private String address;
    }

    public interface OnAddressSearchListener {
        public void onAddressSearchFinish(String address);
    }

    /**
     * Reads the current Bluetooth state first, then installs a new connectivity listener on the
     * service provider.
     */
    private void registerConnectivityListener() {
        updateConnectionState();

        DriveLinkServiceInterfaceImp dlsi = (DriveLinkServiceInterfaceImp)DriveLinkServiceSingleton.getDriveLinkServiceInterface();
        dlsi.getDriveLinkServiceProvider().setOnDriveLinkConnectivityListener(new OnDriveLinkConnectivityBaseListener());
    }

    private void updateConnectionState() {
        DriveLinkServiceInterfaceImp dlsi = (DriveLinkServiceInterfaceImp)DriveLinkServiceSingleton.getDriveLinkServiceInterface();

        mIsCarConnected = dlsi.getBluetoothConnectionState(getApplicationContext());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.w(TAG, "onActivityResult start");

        Log.w(TAG, "requestCode:" + requestCode + " resultCode:" + resultCode);
        // Identify which Activity has been sent what is the result via this method.
        switch (requestCode) {
            case SamsungAccount.REQUEST_LOAD_SIGN_IN_SCREEN:

                if (resultCode == Activity.RESULT_OK) {
                    Log.d(TAG, "onActivityResult [REQUEST_LOAD_SIGN_IN_SCREEN] Sign in SUCCESS");
                    if (BaseSharedPreferences.getInstance(this).getValue("PREF_ACCEPT_DISCLAIMER_PLACE_ON", false) == false)
                        disclaimer();
                }

                break;
            default:
                break;
        }

        Log.d(TAG, "onActivityResult end");
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initPlaceOnDisclaimnerDialog() {
        NotificationPlaceOnDisclaimerDialog mPlaceOnDisclaimerDialog = new NotificationPlaceOnDisclaimerDialog();
        mPlaceOnDisclaimerDialog.setOnClickListener(new NotificationPlaceOnDisclaimerDialog.ClickListener() {

            @Override
            public void onClickListener(boolean positiveKey) {
                if (positiveKey == true) {
                    Intent intent = new Intent(FindMyCarMapViewActivity.this, null);
                    startActivity(intent);
                }
            }

        });
        // The dialog is shown on the application's current activity, which need not be this one.
        mPlaceOnDisclaimerDialog.show(DLApplication.getInstance().getCurrentActivity().getSupportFragmentManager(), "dialog 3");
    }

    private void disclaimer() {
        initPlaceOnDisclaimnerDialog();
    }

    @Override
    public void onClickListener(boolean positiveKey) {
        if (positiveKey == true) {
            SamsungAccount.RequestSignInScreen(this);
        }

    }

    @Override
    protected void setNightMode() {
        super.setNightMode(); // common
        if (btnImgBack != null) { 
            btnImgBack.setImageResource(R.drawable.btn_ab_drawer_menu_night);
        }
        if (tvTitle != null) { 
            tvTitle.setTextColor(this.getResources().getColor(R.color.ab_night_text_color));
        }
        if (barLayout != null) { 
            barLayout.setBackgroundResource(R.drawable.action_bar_btn_bg_night);
        }
        if (mainLayout != null) { 
            mainLayout.setBackgroundResource(R.color.dialog_bg_color_night);
        }
    }

    @Override
    protected void setDayMode() {
        super.setDayMode(); // common
        if (btnImgBack != null) { 
            btnImgBack.setImageResource(R.drawable.btn_ab_drawer_menu);
        }
        if (tvTitle != null) { 
            tvTitle.setTextColor(this.getResources().getColor(R.color.ab_text_color));
        }
        if (barLayout != null) { 
            barLayout.setBackgroundResource(R.drawable.action_bar_btn_bg);
        } 
        if (mainLayout != null) { 
            mainLayout.setBackgroundResource(R.color.dialog_bg_color);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the periodic task so it no longer posts work to a destroyed activity.
        mTimer.cancel();
        super.onDestroy();
    }
}
