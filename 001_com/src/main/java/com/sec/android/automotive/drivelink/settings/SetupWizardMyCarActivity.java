/*
 * Drives the "my car" step of the setup flow and the my-car settings screen. At creation it either
 * restores a Bluetooth state from the saved bundle or derives one from the registered cars and the
 * connected devices, then shows the matching panel through initLayout. Connect and bond events
 * from SettingsBroadcastReceiver can later switch the screen to the unregistered-connected panel.
 * mBTState, mCarDevice, mCarDeviceName and mCarDeviceAddress are shared state: initNewBTValues and
 * setDevice write them, while the layout code, the save method and the click handlers read them.
 * The receiver is registered before initNewBTValues runs, because that method asks the receiver
 * for its connected device.
 */
package com.sec.android.automotive.drivelink.settings;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.base.BaseSharedPreferences;
import com.sec.android.automotive.drivelink.common.receiver.AutoLaunchReceiver;
import com.sec.android.automotive.drivelink.firstaccess.DisclaimerActivity;
import com.sec.android.automotive.drivelink.firstaccess.HomeFirstFlowManager;
import com.sec.android.automotive.drivelink.firstaccess.QuickMenuAccessService;
import com.sec.android.automotive.drivelink.firstaccess.TutorialGuideActivity01;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceSingleton;
import com.sec.android.automotive.drivelink.utils.Log;

public class SetupWizardMyCarActivity extends BaseFirstAccessActivity
        implements SettingsBroadcastReceiver.SettingsBroadcastListener {

    /**
     * Intent extra key. When the launching intent carries it, initNewBTValues forces
     * UNREGISTERED_NOT_CONNECTED and ignores any registered or connected device. The
     * additional-registration button sets it when it starts a fresh instance of this activity.
     */
    protected static final String NAME_BT_STATE_UNREGISTERED = "NAME_BT_STATE_UNREGISTERED";

    /**
     * Request code shared by the Bluetooth settings screen and the discoverable request.
     * onActivityResult only passes results to super, so neither result changes this screen.
     */
    private static final int REQUEST_BT_SETTINGS = 1;

    /* Bundle keys */
    private static final String KEY_PREV_BT_STATE = "KEY_PREV_BT_STATE";
    /**
     * These keys, together with KEY_PREV_BT_STATE above, are written in onSaveInstanceState and
     * read back in initPrevBTValues. The presence of KEY_PREV_BT_STATE alone decides whether
     * onCreate restores state and whether makeDiscoverable stays silent.
     */
    private static final String KEY_CAR_DEVICE = "KEY_DEVICE";
    private static final String KEY_CAR_DEVICE_NAME = "KEY_DEVICE_NAME";
    private static final String KEY_CAR_DEVICE_ADDRESS = "KEY_DEVICE_ADDRESS";
    private static final String KEY_ADDL_REG = "KEY_ADDL_REG";
    private static final String KEY_FIRST_LOAD = "KEY_FIRST_LOAD";

    /* instance variables */

    private boolean isAdditionalRegistration;

    /**
     * True only on a fresh creation. onConnect and onBondStateChanged clear it, so during first
     * access a device that connects while this screen is open gets the two-line message variant in
     * initLayout.
     */
    private boolean isFirstLoad;

    /**
     * Each constant selects one branch of initLayout. FIRST_ACCESS_REGISTERED means first access
     * with a car already registered. UNREGISTERED_CONNECTED means a connected device that is not
     * registered yet. UNREGISTERED_NOT_CONNECTED means there is no candidate device. The
     * constant's name is stored in the bundle and parsed back with valueOf, so renaming a constant
     * breaks restoring older saved states.
     */
    private enum CarBTState {
        FIRST_ACCESS_REGISTERED,
        UNREGISTERED_CONNECTED,
        UNREGISTERED_NOT_CONNECTED
    }

    /**
     * Never null once onCreate has run, because initPrevBTValues and every branch of
     * initNewBTValues assign it. onSaveInstanceState relies on that when it calls name().
     */
    private CarBTState mBTState;

    /**
     * Device currently offered for registration. It is null in the not-connected state. The
     * FIRST_ACCESS_REGISTERED branch leaves it untouched and takes the name and address from the
     * stored car instead.
     */
    private BluetoothDevice mCarDevice;

    /**
     * Empty string rather than null when there is no device.
     * saveConnectedDeviceToSharedPreferences treats empty as "nothing to save".
     */
    private String mCarDeviceName;

    private String mCarDeviceAddress;

    private DriveLinkServiceInterface mDriveLinkServiceInterface;

    /**
     * This activity is passed as the listener, so onConnect and onBondStateChanged below receive
     * its events. It is registered in onCreate and released in onDestroy.
     */
    private final SettingsBroadcastReceiver mReceiver = new SettingsBroadcastReceiver(this);

    /* layout components */
    private Activity mActivity;

    /**
     * Next bar. It is visible only during first access, and its button leaves this screen for the
     * tutorial or the disclaimer.
     */
    private LinearLayout layoutBasicSettingsNext;
    private LinearLayout layoutBasicSettingsNextBtn;

    /**
     * Panel for UNREGISTERED_NOT_CONNECTED, with the instructions for pairing from the phone.
     */
    private LinearLayout layoutMyCarUnRegisteredNotConnected;
    private TextView tvMyCarMsg3;
    private TextView tvCantFind;
    private LinearLayout layoutMyCarNotConnectedSkipMsg;
    private Button btnRegisterFromMobile;

    /**
     * Panel shared by FIRST_ACCESS_REGISTERED and UNREGISTERED_CONNECTED. initLayout toggles the
     * message, name, auto-launch and button views inside it.
     */
    private LinearLayout layoutMyCarDefault;

    private TextView tvMyCarMsg;
    private TextView tvMyCarMsgBasic1;
    private TextView tvMyCarMsgBasic2;
    private TextView tvMyCarName;

    private LinearLayout layoutRegisterAutoLaunch;
    private CheckBox cbRegisterAutoLaunch;

    private Button btnAdditionalRegistration;
    private Button btnSave;

    /**
     * Gates the connect and bond callbacks. It is cleared just before this screen starts another
     * instance of itself, so events arriving meanwhile do not redraw this one. onResume sets it
     * again.
     */
    protected boolean canRefresh = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setupwizard_mycar);

        mActivity = this;

        Log.d("BaseActivity", "onCreate");


        // The service interface is fetched first because the Bluetooth start request and the
        // receiver's initial values both use it.
        mDriveLinkServiceInterface = DriveLinkServiceSingleton.getDriveLinkServiceInterface();
        /*
         * Turn on bt
         */
        mDriveLinkServiceInterface.requestBluetoothStartAdapter(getApplicationContext());
        // Registration and initial values must precede initNewBTValues, which reads
        // mReceiver.getConnectedDevice().
        mReceiver.register(this);
        mReceiver.setInitialValues(mDriveLinkServiceInterface);

        /*
         * Restore previous bt state or initialize a new one
         */
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_PREV_BT_STATE)) {
            // Restoring after recreation, for example on rotation, keeps the panel the user was on
            // instead of recomputing it from the current devices.
            initPrevBTValues(savedInstanceState);
        } else {
            // Fresh start. Additional registration is off, so initNewBTValues may still pick the
            // stored car in first access.
            isFirstLoad = true;
            isAdditionalRegistration = false;
            initNewBTValues();
        }

        /*
         * 1. First Access Layout - UNREGISTERED_NOT_CONNECTED
         */

        layoutBasicSettingsNext = (LinearLayout)findViewById(R.id.layoutBasicSettingsNext);
        layoutBasicSettingsNextBtn = (LinearLayout)findViewById(R.id.layoutBasicSettingsNextBtn);

        // In UNREGISTERED_CONNECTED the connected device is registered before the screen moves on.
        // The target is the tutorial while the touring guide is not done, and the disclaimer
        // otherwise. finish() keeps this step off the back stack.
        layoutBasicSettingsNextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBTState == CarBTState.UNREGISTERED_CONNECTED) {
                    saveConnectedDeviceToSharedPreferences();
                }

                Intent intent = new Intent();

                if (!HomeFirstFlowManager.getUserTouringGuideDone()) {
                    intent.setClass(SetupWizardMyCarActivity.this, TutorialGuideActivity01.class);
                } else {
                    intent.setClass(SetupWizardMyCarActivity.this, DisclaimerActivity.class);
                }

                startActivity(intent);
                finish();
            }
        });


        layoutMyCarUnRegisteredNotConnected = (LinearLayout)findViewById(R.id.layoutMyCarUnRegisteredNotConnected);
        tvMyCarMsg3 = (TextView)findViewById(R.id.tvMyCarMsg3);
        tvCantFind = (TextView)findViewById(R.id.tvCantFind);
        btnRegisterFromMobile = (Button)findViewById(R.id.btnRegisterFromMobile);
        // The scroller, scroll bar and scrolling movement method let a long label scroll
        // vertically inside the button.
        btnRegisterFromMobile.setScroller(new Scroller(getBaseContext()));
        btnRegisterFromMobile.setVerticalScrollBarEnabled(true);
        btnRegisterFromMobile.setMovementMethod(new ScrollingMovementMethod());
        layoutMyCarNotConnectedSkipMsg = (LinearLayout)findViewById(R.id.layoutMyCarNotConnectedSkipMsg);

        /*
         * 2. First Access Layout / Normal UC - OTHER STATES
         */

        layoutMyCarDefault = (LinearLayout)findViewById(R.id.layoutMyCarDefault);

        tvMyCarMsg = (TextView)findViewById(R.id.tvMyCarMsg);

        tvMyCarMsgBasic1 = (TextView)findViewById(R.id.tvMyCarMsgBasic1);
        tvMyCarMsgBasic2 = (TextView)findViewById(R.id.tvMyCarMsgBasic2);

        tvMyCarName = (TextView)findViewById(R.id.tvMyCarName);

        layoutRegisterAutoLaunch = (LinearLayout)findViewById(R.id.layoutRegisterAutoLaunch);
        cbRegisterAutoLaunch = (CheckBox)findViewById(R.id.cbRegisterAutoLaunch);

        btnAdditionalRegistration = (Button)findViewById(R.id.btnAdditionalRegistration);
        btnSave = (Button)findViewById(R.id.btnSave);

        // Defaults to true when nothing is stored. The value is read before the change listener is
        // attached, so this initial setChecked does not write it back.
        boolean value = BaseSharedPreferences.getInstance(this).getValue("PREF_SETTINGS_MY_CAR_AUTO_LAUNCH", true);
        cbRegisterAutoLaunch.setChecked(value);
        cbRegisterAutoLaunch.setContentDescription(getString(R.string.settings_my_car_after_pairing_autolaunch));
        // Tapping the whole row toggles the checkbox. That fires the change listener below, so the
        // preference is written in one place only.
        layoutRegisterAutoLaunch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean value = !cbRegisterAutoLaunch.isChecked();
                cbRegisterAutoLaunch.setChecked(value);
            }
        });

        cbRegisterAutoLaunch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, final boolean value) {
                // Persists every change, whether it comes from the row tap or from a direct tap on
                // the checkbox.
                BaseSharedPreferences.getInstance(SetupWizardMyCarActivity.this).put("PREF_SETTINGS_MY_CAR_AUTO_LAUNCH", value);
            }
        });

        // Outside first access, tapping the connected-device item registers whatever name and
        // address are current, then closes. With empty values nothing is saved, but the screen
        // still finishes.
        if (!SettingsUtils.isFirstAccess(this)) {
            final LinearLayout ll = (LinearLayout)findViewById(R.id.llConnectedBTItem);
            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveConnectedDeviceToSharedPreferences();
                    finish();
                }
            });
        }

        // Save button switches to the not-connected registration layout
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting this flag makes onBackPressed return to the device-derived panel instead
                // of leaving. mBTState stays as it was, so only the visible panels change.
                isAdditionalRegistration = true;
                layoutMyCarDefault.setVisibility(View.GONE);
                layoutMyCarUnRegisteredNotConnected.setVisibility(View.VISIBLE);
                tvMyCarMsg3.setText(getString(R.string.settings_my_car_not_connected_msg3, SettingsUtils.getPhoneName()));
                tvCantFind.setText(getString(R.string.settings_my_car_not_connected_cant_find, SettingsUtils.getPhoneName()));

                if (SettingsUtils.isFirstAccess(mActivity)) {
                    Log.d("BaseActivity", "initLayout UNREGISTERED_NOT_CONNECTED isFirstAccess");
                    layoutMyCarNotConnectedSkipMsg.setVisibility(View.VISIBLE);
                } else {
                    Log.d("BaseActivity", "initLayout UNREGISTERED_NOT_CONNECTED !isFirstAccess");
                    layoutMyCarNotConnectedSkipMsg.setVisibility(View.GONE);
                }
            }
        });

        btnRegisterFromMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system Bluetooth settings. The result is ignored, and a newly paired
                // device reaches this screen only through the receiver's connect and bond
                // callbacks.
                SettingsUtils.startBluetoothSettingsForResult(SetupWizardMyCarActivity.this, REQUEST_BT_SETTINGS);
            }
        });

        btnAdditionalRegistration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In FIRST_ACCESS_REGISTERED the screen switches in place. Setting the flag makes
                // initNewBTValues skip the stored-car branch, so the state falls to a connected
                // unregistered device or to not-connected. savedInstanceState here is the bundle
                // captured from onCreate, so on a restored instance makeDiscoverable stays silent.
                if (mBTState == CarBTState.FIRST_ACCESS_REGISTERED) {
                    isAdditionalRegistration = true;
                    initNewBTValues();
                    initLayout();
                    makeDiscoverable(savedInstanceState);
                } else {

                    // Restart the activity in the unregistered, not connected state
                    canRefresh = false;
                    // Starts a new instance that opens in UNREGISTERED_NOT_CONNECTED through the
                    // extra. This instance is not finished and stays beneath it. canRefresh,
                    // cleared just above, keeps this instance from redrawing until it resumes.
                    Intent intent = new Intent(SetupWizardMyCarActivity.this, SetupWizardMyCarActivity.class);
                    intent.putExtra(NAME_BT_STATE_UNREGISTERED, true);
                    intent.putExtra("EXTRA_NAME_FIRST_ACCESS", true);
                    startActivity(intent);
                }

            }
        });

        setTitle(R.string.settings_my_car);
        // During first access the Next bar replaces the back arrow. Padding is added where the
        // arrow would have been, and the registration action-bar background is applied.
        if (SettingsUtils.isFirstAccess(this)) {
            layoutBasicSettingsNext.setVisibility(View.VISIBLE);
            findViewById(R.id.ivBack).setVisibility(View.GONE);
            findViewById(R.id.layoutBack).setPadding(getResources().getDimensionPixelSize(R.dimen.settings_action_bar_padding), 0, 0, 0);
            findViewById(R.id.layoutBackMain).setBackground(getResources().getDrawable(R.drawable.ab_bg_register));
        } else {
            layoutBasicSettingsNext.setVisibility(View.GONE);
            findViewById(R.id.ivBack).setVisibility(View.VISIBLE);
            LinearLayout btnNavBack = (LinearLayout)findViewById(R.id.layoutBack);
            // Routes the arrow through onBackPressed, so an in-progress additional registration is
            // undone before the screen closes.
            btnNavBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            btnNavBack.setContentDescription(getString(R.string.settings_my_car) + ". " + getString(R.string.settings_navigate_up));
        }
        // Runs last because initLayout needs every view found above, and makeDiscoverable needs
        // mBTState.
        initLayout();
        makeDiscoverable(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-enabled here so that, after returning from the instance launched by additional
        // registration, connect and bond events refresh this screen again.
        canRefresh = true;

        // Picks up a device renamed in the Bluetooth settings. Bonded devices are matched by
        // address, a non-empty alias is preferred over the name, and the label changes only when
        // the text differs. For example, a stored name "CAR-1" with an alias now set to "Sedan"
        // makes tvMyCarName show "Sedan".
        if (mBTState == CarBTState.UNREGISTERED_CONNECTED && mCarDevice != null && BluetoothAdapter.getDefaultAdapter() != null
                && BluetoothAdapter.getDefaultAdapter().getBondedDevices() != null) {
            for (BluetoothDevice device : BluetoothAdapter.getDefaultAdapter().getBondedDevices()) {
                if (device != null && device.getAddress().equals(mCarDevice.getAddress())) {
                    String alias;
                    if (device.getAlias() != null && !"".equals(device.getAlias())) {
                        alias = device.getAlias();
                    } else {
                        alias = device.getName();
                    }
                    if (alias != null && !alias.equals(mCarDeviceName)) {
                        mCarDeviceName = alias;
                        tvMyCarName.setText(mCarDeviceName);
                    }
                }
            }
        }

        // The quick-menu service is started on every resume, not only on the first one.
        Intent actService = new Intent(this, QuickMenuAccessService.class);
        startService(actService);
    }

    /**
     * valueOf throws if the stored string is not a current constant name. The device, name and
     * address come back exactly as saved.
     */
    private void initPrevBTValues(Bundle savedInstanceState) {
        mBTState = CarBTState.valueOf(savedInstanceState.getString(KEY_PREV_BT_STATE));
        mCarDevice = savedInstanceState.getParcelable(KEY_CAR_DEVICE);
        mCarDeviceName = savedInstanceState.getString(KEY_CAR_DEVICE_NAME);
        mCarDeviceAddress = savedInstanceState.getString(KEY_CAR_DEVICE_ADDRESS);
        isAdditionalRegistration = savedInstanceState.getBoolean(KEY_ADDL_REG);
        isFirstLoad = savedInstanceState.getBoolean(KEY_FIRST_LOAD);
    }

    /**
     * Picks the state in priority order: the forcing extra, then the stored car during first
     * access when not adding another, then the receiver's connected device, then
     * AutoLaunchReceiver's first device, then its second. Each candidate device is skipped if it
     * is already registered. For example, a registered car connected through the receiver with an
     * unregistered second device falls through to getConnectedDevice2 and yields
     * UNREGISTERED_CONNECTED.
     */
    private void initNewBTValues() {
        if (this.getIntent().hasExtra(NAME_BT_STATE_UNREGISTERED)) {
            mCarDevice = null;
            setDevice();
            mBTState = CarBTState.UNREGISTERED_NOT_CONNECTED;
        }

        else if (SettingsUtils.isFirstAccess(this) && SettingsUtils.hasRegisteredDevice(this) && !isAdditionalRegistration) {
            // mCarDevice is not changed here. The label and address come from the stored
            // registration, so the Next button (which saves only in UNREGISTERED_CONNECTED) writes
            // nothing.
            mBTState = CarBTState.FIRST_ACCESS_REGISTERED;
            SettingsCarBTDevice carDevice = SettingsUtils.getRegisteredCar(this);
            mCarDeviceName = carDevice.getPlaceName();
            mCarDeviceAddress = carDevice.getMacAddress();
        }

        else if (mReceiver.getConnectedDevice() != null && !SettingsUtils.isRegisteredDevice(this, mReceiver.getConnectedDevice())) {
            mCarDevice = mReceiver.getConnectedDevice();
            setDevice();
            mBTState = CarBTState.UNREGISTERED_CONNECTED;
        }
        else if (AutoLaunchReceiver.getConnectedDevice() != null && !SettingsUtils.isRegisteredDevice(this, AutoLaunchReceiver.getConnectedDevice())) {
            mCarDevice = AutoLaunchReceiver.getConnectedDevice();
            setDevice();
            mBTState = CarBTState.UNREGISTERED_CONNECTED;
        }
        else if (AutoLaunchReceiver.getConnectedDevice2() != null && !SettingsUtils.isRegisteredDevice(this, AutoLaunchReceiver.getConnectedDevice2())) {
            mCarDevice = AutoLaunchReceiver.getConnectedDevice2();
            setDevice();
            mBTState = CarBTState.UNREGISTERED_CONNECTED;
        }
        else {
            mCarDevice = null;
            setDevice();
            mBTState = CarBTState.UNREGISTERED_NOT_CONNECTED;
        }

    }

    /**
     * Keeps the name and address consistent with mCarDevice. A null or empty alias falls back to
     * getName(). With no device, both become empty strings so the later emptiness checks read as
     * "none".
     */
    private void setDevice() {
        if (mCarDevice == null) {
            mCarDeviceName = "";
            mCarDeviceAddress = "";
        } else {
            mCarDeviceName = (mCarDevice.getAlias() == null || "".equals(mCarDevice.getAlias())) ? mCarDevice.getName()
                    : mCarDevice.getAlias();
            mCarDeviceAddress = mCarDevice.getAddress();
        }
    }


    /**
     * Adds a registration only when both the name and the address are non-empty. In
     * UNREGISTERED_NOT_CONNECTED both are empty, so this call writes nothing.
     */
    protected void saveConnectedDeviceToSharedPreferences() {
        if (mCarDeviceName != null && !"".equals(mCarDeviceName) && mCarDeviceAddress != null && !"".equals(mCarDeviceAddress)) {
            SettingsUtils.addRegisteredCarsPreference(this, new SettingsCarBTDevice(mCarDeviceName, mCarDeviceAddress));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results of the discoverable request and of the Bluetooth settings screen are not
        // inspected here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The presence of this key on the next creation marks a restore, which suppresses the
        // discoverable prompt and skips initNewBTValues.
        outState.putString(KEY_PREV_BT_STATE, mBTState.name());
        outState.putParcelable(KEY_CAR_DEVICE, mCarDevice);
        outState.putString(KEY_CAR_DEVICE_NAME, mCarDeviceName);
        outState.putString(KEY_CAR_DEVICE_ADDRESS, mCarDeviceAddress);
        outState.putBoolean(KEY_ADDL_REG, isAdditionalRegistration);
        outState.putBoolean(KEY_FIRST_LOAD, isFirstLoad);
    }

    /**
     * Asks for discoverability only when the adapter is not already connectable-discoverable, only
     * on a fresh creation, and only in UNREGISTERED_NOT_CONNECTED. A duration of 0 asks the
     * platform for discoverability with no timeout.
     */
    private void makeDiscoverable(Bundle savedInstanceState) {
        if (BluetoothAdapter.getDefaultAdapter().getScanMode() != BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE
            && (savedInstanceState == null || !savedInstanceState.containsKey(KEY_PREV_BT_STATE))
            && mBTState == CarBTState.UNREGISTERED_NOT_CONNECTED) {
            Intent discoverableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
            discoverableIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 0);
            startActivityForResult(discoverableIntent, REQUEST_BT_SETTINGS);
        }
    }

    /**
     * Stores the new state before redrawing, so onSaveInstanceState and onBackPressed see the
     * state that is now shown.
     */
    private void initLayout(CarBTState btState) {
        mBTState = btState;
        initLayout();
    }

    /**
     * Each branch sets the visibility of both top-level panels, so switching states never leaves
     * both panels showing.
     */
    private void initLayout() {
        switch (mBTState) {

            case FIRST_ACCESS_REGISTERED:
                Log.d("BaseActivity", "initLayout FIRST_ACCESS_REGISTERED");
                layoutMyCarUnRegisteredNotConnected.setVisibility(View.GONE);

                layoutMyCarDefault.setVisibility(View.VISIBLE);
                tvMyCarMsg.setVisibility(View.VISIBLE);
                tvMyCarMsg.setText(R.string.settings_my_car_prev_registered_vehicle);
                tvMyCarMsgBasic1.setVisibility(View.GONE);
                tvMyCarMsgBasic2.setVisibility(View.GONE);
                tvMyCarName.setText(mCarDeviceName);
                layoutRegisterAutoLaunch.setVisibility(View.VISIBLE);
                btnAdditionalRegistration.setVisibility(View.VISIBLE);
                btnSave.setVisibility(View.GONE);

                break;

            case UNREGISTERED_CONNECTED:

                layoutMyCarUnRegisteredNotConnected.setVisibility(View.GONE);
                layoutMyCarDefault.setVisibility(View.VISIBLE);

                // Three variants of the connected-unregistered panel. During first access on the
                // first load it shows a single message with the additional-registration button.
                // During first access after a connect or bond event it shows the two-line message.
                // Outside first access it hides the auto-launch row and shows Save instead.
                if (SettingsUtils.isFirstAccess(this)) {
                    if (isFirstLoad) {
                        Log.d("BaseActivity", "initLayout UNREGISTERED_CONNECTED isFirstAccess isFirstLoad");
                        tvMyCarMsg.setVisibility(View.VISIBLE);
                        tvMyCarMsg.setText(R.string.settings_my_car_connected_unregistered_msg_basic2);
                        tvMyCarMsgBasic1.setVisibility(View.GONE);
                        tvMyCarMsgBasic2.setVisibility(View.GONE);
                        tvMyCarName.setText(mCarDeviceName);
                        layoutRegisterAutoLaunch.setVisibility(View.VISIBLE);
                        btnAdditionalRegistration.setVisibility(View.VISIBLE);
                        btnSave.setVisibility(View.GONE);
                    } else {
                        Log.d("BaseActivity", "initLayout UNREGISTERED_CONNECTED isFirstAccess !isFirstLoad");
                        tvMyCarMsg.setVisibility(View.GONE);
                        tvMyCarMsgBasic1.setVisibility(View.VISIBLE);
                        tvMyCarMsgBasic2.setVisibility(View.VISIBLE);
                        tvMyCarMsgBasic1.setText(R.string.settings_my_car_connected_unregistered_msg_basic);
                        tvMyCarMsgBasic2.setText(R.string.settings_my_car_connected_unregistered_msg_basic2);
                        tvMyCarName.setText(mCarDeviceName);
                        layoutRegisterAutoLaunch.setVisibility(View.VISIBLE);
                        btnAdditionalRegistration.setVisibility(View.VISIBLE);
                        btnSave.setVisibility(View.GONE);
                    }
                } else {
                    Log.d("BaseActivity", "initLayout UNREGISTERED_CONNECTED !isFirstAccess");
                    tvMyCarMsg.setVisibility(View.VISIBLE);
                    tvMyCarMsg.setText(R.string.settings_my_car_connected_unregistered_msg);
                    tvMyCarMsgBasic1.setVisibility(View.GONE);
                    tvMyCarMsgBasic2.setVisibility(View.GONE);
                    tvMyCarName.setText(mCarDeviceName);
                    layoutRegisterAutoLaunch.setVisibility(View.GONE);
                    btnAdditionalRegistration.setVisibility(View.GONE);
                    btnSave.setVisibility(View.VISIBLE);
                }

                break;

            case UNREGISTERED_NOT_CONNECTED:

                layoutMyCarDefault.setVisibility(View.GONE);
                layoutMyCarUnRegisteredNotConnected.setVisibility(View.VISIBLE);
                tvMyCarMsg3.setText(getString(R.string.settings_my_car_not_connected_msg3, SettingsUtils.getPhoneName()));
                tvCantFind.setText(getString(R.string.settings_my_car_not_connected_cant_find, SettingsUtils.getPhoneName()));

                if (SettingsUtils.isFirstAccess(this)) {
                    Log.d("BaseActivity", "initLayout UNREGISTERED_NOT_CONNECTED isFirstAccess");
                    layoutMyCarNotConnectedSkipMsg.setVisibility(View.VISIBLE);
                } else {
                    Log.d("BaseActivity", "initLayout UNREGISTERED_NOT_CONNECTED !isFirstAccess");
                    layoutMyCarNotConnectedSkipMsg.setVisibility(View.GONE);
                }

                break;

            default:
                break;

        }
    }


    /**
     * Already-registered devices are ignored, and the stored-car screen of first access is never
     * replaced by an incoming device.
     */
    private void showUnregisteredConnectedLayout(BluetoothDevice device) {
        if (!SettingsUtils.isRegisteredDevice(this, device) && mBTState != CarBTState.FIRST_ACCESS_REGISTERED) {
            mCarDevice = device;
            setDevice();
            initLayout(CarBTState.UNREGISTERED_CONNECTED);
        }
    }


    @Override
    public void onConnect(BluetoothDevice device) {
        // Only bonded devices count, and nothing happens while canRefresh is false.
        if (device.getBondState() != BluetoothDevice.BOND_BONDED || !canRefresh) {
            return;
        }
        // Clearing the flag makes a later back press leave the screen, because the connected
        // device now defines the panel.
        isAdditionalRegistration = false;
        isFirstLoad = false;
        showUnregisteredConnectedLayout(device);
    }

    /**
     * A disconnect leaves the panel and the selected device as they are.
     */
    @Override
    public void onDisconnect(BluetoothDevice device) {

    }

    @Override
    public void onBondStateChanged(BluetoothDevice device, int state) {
        // Only a transition to BOND_BONDED is acted on. Unlike onConnect, this callback leaves
        // isAdditionalRegistration untouched.
        if (BluetoothDevice.BOND_BONDED != state || !canRefresh) {
            return;
        }
        isFirstLoad = false;
        showUnregisteredConnectedLayout(device);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        Log.d("BaseActivity", "onDestroy");
        // Releases the receiver registered in onCreate.
        unregisterReceiver(mReceiver);
        if (BluetoothAdapter.getDefaultAdapter().getScanMode() == BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE) {
            BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
        }
    }

    @Override
    public void onBackPressed() {
        // During an additional registration, back rebuilds the device-derived panel instead of
        // closing. The flag is cleared first so initNewBTValues can pick the stored car again,
        // although the forcing extra, if present, still yields UNREGISTERED_NOT_CONNECTED.
        if (isAdditionalRegistration) {
            isAdditionalRegistration = false;
            initNewBTValues();
            initLayout();
        } else {
            super.onBackPressed();
        }
    }
}
