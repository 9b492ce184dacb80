/*
 * Keeps the list of cars registered for Bluetooth auto open in step with Bluetooth events, and
 * lets the user add a car through the system device picker. onResume rebuilds rowItems and a fresh
 * adapter from the cars stored in SettingsManager, deriving each row's subtitle from the headset
 * and A2DP connection states. onStart attaches this activity as listener of the shared broadcast
 * receiver; onBroadcastReceived passes four actions to doBTStateReceiverAction, which updates
 * rows, the per-profile flags and the stored list. A car is added only while the static
 * SettingsManager.isRegisterCarClicked flag, set by the register button, is true; whichever of
 * bonding, device selection or a profile connection handles the event first clears it. Tapping a
 * row stores its address in SettingsManager and opens SettingsRegisterCarActivity.
 */
package com.sec.android.automotive.drivelink.firstaccess.ui.settings;

import android.app.Activity;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.bluetooth.BluetoothCarmodeManager;
import com.sec.android.automotive.drivelink.common.broadcastreceivers.BroadcastInterface;
import com.sec.android.automotive.drivelink.common.broadcastreceivers.SettingsAutoOpenWithBTActivityBR;
import com.sec.android.automotive.drivelink.common.ui.DLToast;
import com.sec.android.automotive.drivelink.firstaccess.interfaces.OnItemClickListener;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.salogging.SALogging;
import com.sec.android.automotive.drivelink.settings.SettingsCarBTDevice;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.settings.ui.SettingsMyCarRowItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Settings screen that lists the cars registered for auto open with Bluetooth,
 * shows their connection state and lets the user register a new car.
 */
public class SettingsAutoOpenWithBTActivity extends Activity implements BroadcastInterface {

    private final String TAG = "[SettingsAutoOpenWithBTActivity]";
    private SettingsManager mSettingsManager;

    private TextView headerTitle;
    private Button registerCarBtn;
    /**
     * Backing list of the adapter; a new list is built on every onResume, and broadcast handling
     * mutates it in place and then hands the same list to the adapter again before notifying it.
     */
    private ArrayList<SettingsMyCarRowItem> rowItems ;

    private RecyclerView mRvBTDevices;
    /**
     * Created anew in every onResume with rowItems and the row click listener, so it always refers
     * to the list built in that resume.
     */
    private SettingsAutoOpenwithBTAdapter mSettingsMyCarCustomAdapter;

    /**
     * Action sent by the system device picker; it is both in the receiver filter and in
     * onBroadcastReceived, and its EXTRA_DEVICE goes straight to registerCar.
     */
    private final String ACTION_DEVICE_SELECTED = "android.bluetooth.devicepicker.action.DEVICE_SELECTED";
    /**
     * Set by checkDeviceProfile from a device's Bluetooth class; they describe whichever device
     * was checked last, not a particular row.
     */
    private boolean isHeadsetProfile = false;
    private boolean isA2dpProfile = false;

    /**
     * Headset connection progress, updated only from headset broadcasts. They are kept for the
     * whole activity rather than per device, so with several cars the last event of any of them
     * sets them. CONNECTING followed by DISCONNECTED is recorded as a failed connection.
     */
    private boolean isHeadsetConnected = false;
    private boolean isHeadsetConnecting = false;
    private boolean isHeadsetConnectFail = false;

    /**
     * A2DP connection progress, kept exactly like the headset flags but fed only from A2DP
     * broadcasts; the headset branches read these to decide a two-profile car's subtitle.
     */
    private boolean isA2dpConnected = false;
    private boolean isA2dpConnecting = false;
    private boolean isA2dpConnectFail = false;

    /**
     * Singleton fetched in onCreate; used for the headset and A2DP class checks and for the
     * headset support test in registerCar.
     */
    private BluetoothCarmodeManager mBtCarmodeMgr;

    /**
     * Handles one of the four filtered Bluetooth broadcasts. Name and address are read from
     * EXTRA_DEVICE before the action is examined, so every handled action is expected to carry a
     * device.
     */
    private void doBTStateReceiverAction(Context context, Intent intent) {
        String action = intent.getAction();
        com.sec.android.automotive.drivelink.utils.Log.d(TAG, "onReceive action = "+action);

        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        String devicename = device.getName();
        String macaddress = device.getAddress();

        com.sec.android.automotive.drivelink.utils.Log.d(TAG, "deviceName and address = "+devicename+"::"+macaddress);

        if (action.equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED)) {
            // Integer.MIN_VALUE as default matches none of the bond states, so an intent without
            // the extra falls through the switch untouched.
            int deviceState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, Integer.MIN_VALUE);
            com.sec.android.automotive.drivelink.utils.Log.d(TAG, "device state: - " + deviceState);

            switch (deviceState) {
                // Unpairing removes the matching row and also deletes the car from the stored
                // list, so it stays gone after the next onResume rebuild.
                case BluetoothDevice.BOND_NONE:
                    com.sec.android.automotive.drivelink.utils.Log.d(TAG, "device BOND_NONE - " + device.getName());

                    for(SettingsMyCarRowItem rowItem : rowItems) {
                        if(macaddress.equals(rowItem.getMacAddress())) {
                            rowItems.remove(rowItem);
                            mSettingsMyCarCustomAdapter.updateItems(rowItems);
                            mSettingsMyCarCustomAdapter.notifyDataSetChanged();
                            int id = rowItem.getDeviceId();
                            // Rows created from broadcasts carry id -1, so the stored id is looked
                            // up by address before the stored entry is removed; rows built in
                            // onResume already hold the stored id.
                            if(id == -1) {
                                id = SettingsManager.getRegistereCardId(DLApplication.getInstance().getApplicationContext(), rowItem.getMacAddress());
                            }
                            SettingsCarBTDevice mBTDevice = new SettingsCarBTDevice(id, rowItem.getTitle(), rowItem.getMacAddress());
                            SettingsManager.removeRegisteredCar(DLApplication.getInstance().getApplicationContext(), mBTDevice);
                            // the list was modified, so iteration must stop here
                            break;
                        }
                    }
                    break;
                case BluetoothDevice.BOND_BONDING:
                    com.sec.android.automotive.drivelink.utils.Log.d(TAG, "device bonding - " + device.getName());
                    break;
                // registerCar does nothing unless the register button was pressed, so a bond
                // completed from another screen only logs here.
                case BluetoothDevice.BOND_BONDED:
                    com.sec.android.automotive.drivelink.utils.Log.d(TAG, "device bonded - " + device.getName());
                    com.sec.android.automotive.drivelink.utils.Log.d(TAG, "device bonded - " + SettingsManager.isRegisterCarClicked);
                    registerCar(device);
                    break;
            }
        } else if(action.equals(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)) { // BT headset connection change
            // Same MIN_VALUE default as the bond case: an intent without a state changes nothing.
            int headsetState = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, Integer.MIN_VALUE);
            SettingsMyCarRowItem rowItem;
            switch(headsetState) {
                case BluetoothProfile.STATE_CONNECTING:
                    com.sec.android.automotive.drivelink.utils.Log.d(TAG, "BluetoothHeadset - STATE_CONNECTING");
                    // A new attempt clears any earlier failure, so a later DISCONNECTED is judged
                    // only against this attempt.
                    isHeadsetConnected = false;
                    isHeadsetConnecting = true;
                    isHeadsetConnectFail = false;
                    // getListRowItem searches the adapter's items; for a device that has no row
                    // only the flags change.
                    rowItem = getListRowItem(macaddress);
                    if(rowItem != null) {
                        // Same string onResume shows for a car in the CONNECTING state.
                        rowItem.setSubTitle(getResources().getString(2131690643));
                        mSettingsMyCarCustomAdapter.updateItems(rowItems);
                        mSettingsMyCarCustomAdapter.notifyDataSetChanged();
                    }
                    break;
                case BluetoothProfile.STATE_CONNECTED:
                    com.sec.android.automotive.drivelink.utils.Log.d(TAG, "BluetoothHeadset - STATE_CONNECTED");
                    isHeadsetConnected = true;
                    isHeadsetConnecting = false;
                    isHeadsetConnectFail = false;
                    // Stored addresses are collected so that a car already added by bonding, by
                    // device selection or by the other profile's connection is not stored twice.
                    List<SettingsCarBTDevice> registered_list = mSettingsManager.getRegisteredCar(DLApplication.getInstance().getApplicationContext());
                    List<String> registered_car_Mac = new ArrayList<String>();
                    if(registered_list != null) {
                        for(SettingsCarBTDevice mBTDevice : registered_list) {
                            registered_car_Mac.add(mBTDevice.getMacAddress());
                        }
                    }
                    boolean isRegistered = registered_car_Mac.contains(macaddress);
                    // Only a connection that follows a press of the register button can add a car
                    // here.
                    if(SettingsManager.isRegisterCarClicked) {
                        if(!isRegistered) {
                            int major = 0;
                            BluetoothClass mBTClass = device.getBluetoothClass();
                            if(mBTClass != null) {
                                major = mBTClass.getMajorDeviceClass();
                            }
                            com.sec.android.automotive.drivelink.utils.Log.d(TAG, "headset connected device major class is "+major);
                            // Wearables are never registered. With no Bluetooth class, major stays
                            // 0, which is not WEARABLE, so such a device is accepted.
                            if(major != BluetoothClass.Device.Major.WEARABLE ) {
                                SettingsCarBTDevice mBTDevice = new SettingsCarBTDevice(devicename, macaddress);
                                SettingsManager.addRegisteredCar(DLApplication.getInstance().getApplicationContext(), mBTDevice);
                                // The new row starts with the disconnected text and id -1;
                                // getListRowItem below then finds this row and the subtitle
                                // handling that follows sets its text.
                                rowItem = new SettingsMyCarRowItem(devicename, getResources().getString(2131690721), -1, false, false, macaddress, -1, true, 2);
                                rowItems.add(rowItem);
                                mSettingsMyCarCustomAdapter.updateItems(rowItems);
                                mSettingsMyCarCustomAdapter.notifyDataSetChanged();
                            }
                        } else {
                            com.sec.android.automotive.drivelink.utils.Log.d(TAG, "headset connected device is already registered");
                        }
                        com.sec.android.automotive.drivelink.utils.Log.d(TAG, "BH connected");
                        // Cleared even when nothing was added (already stored, or a wearable), so
                        // one press of the button registers at most one car.
                        SettingsManager.isRegisterCarClicked = false;
                    }
                    rowItem = getListRowItem(macaddress);
                    if(rowItem != null) {
                        // Refreshes the shared profile flags for this device before they are
                        // tested.
                        checkDeviceProfile(device);
                        // For a car with both profiles the connected text is set only once A2DP is
                        // connected or has failed. Example: headset CONNECTED while A2DP is still
                        // connecting sets no text here, so the row keeps the connecting text until
                        // the A2DP event arrives.
                        if(isHeadsetProfile && isA2dpProfile) {
                            if(isA2dpConnected) {
                                rowItem.setSubTitle(getResources().getString(2131690642));
                                mSettingsMyCarCustomAdapter.updateItems(rowItems);
                                mSettingsMyCarCustomAdapter.notifyDataSetChanged();
                            } else if(isA2dpConnectFail){
                                rowItem.setSubTitle(getResources().getString(2131690642));
                                mSettingsMyCarCustomAdapter.updateItems(rowItems);
                                mSettingsMyCarCustomAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // Single-profile devices, and devices whose class is null (flags kept
                            // from the last check), show the connected text at once.
                            rowItem.setSubTitle(getResources().getString(2131690642));
                            mSettingsMyCarCustomAdapter.updateItems(rowItems);
                            mSettingsMyCarCustomAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case BluetoothProfile.STATE_DISCONNECTED:
                    com.sec.android.automotive.drivelink.utils.Log.d(TAG, "BluetoothHeadset - STATE_DISCONNECTED");
                    // Only the connected flag is cleared here; isHeadsetConnecting stays true
                    // unless this disconnect ends an attempt.
                    isHeadsetConnected = false;
                    // A disconnect during an attempt is recorded as a failure; the A2DP CONNECTED
                    // branch reads this failure and still shows the car as connected.
                    if(isHeadsetConnecting) {
                        com.sec.android.automotive.drivelink.utils.Log.d(TAG, "BluetoothHeadset - Connect fail!!");
                        isHeadsetConnectFail = true;
                        isHeadsetConnecting = false;
                    }
                    rowItem = getListRowItem(macaddress);
                    if(rowItem != null) {
                        // The row reverts to the disconnected text only when A2DP is neither
                        // connecting nor connected, so a car whose other profile is up or coming
                        // up keeps its current text.
                        if(!isA2dpConnecting && !isA2dpConnected) {
                            rowItem.setSubTitle(getResources().getString(2131690721));
                            mSettingsMyCarCustomAdapter.updateItems(rowItems);
                            mSettingsMyCarCustomAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
            }
        } else if(action.equals(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED)) {
            // Mirror of the headset branch with the two profiles' roles swapped; the same
            // MIN_VALUE default applies.
            int a2dpState = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, Integer.MIN_VALUE);
            SettingsMyCarRowItem rowItem;
            switch(a2dpState) {
                case BluetoothProfile.STATE_CONNECTING:
                    com.sec.android.automotive.drivelink.utils.Log.d(TAG, "BluetoothA2dp - STATE_CONNECTING");
                    isA2dpConnected = false;
                    // A new A2DP attempt clears any earlier A2DP failure.
                    isA2dpConnecting = true;
                    isA2dpConnectFail = false;
                    rowItem = getListRowItem(macaddress);
                    if(rowItem != null) {
                        rowItem.setSubTitle(getResources().getString(2131690643));
                        mSettingsMyCarCustomAdapter.updateItems(rowItems);
                        mSettingsMyCarCustomAdapter.notifyDataSetChanged();
                    }
                    break;
                case BluetoothProfile.STATE_CONNECTED:
                    com.sec.android.automotive.drivelink.utils.Log.d(TAG, "BluetoothA2dp - STATE_CONNECTED");
                    isA2dpConnected = true;
                    isA2dpConnecting = false;
                    isA2dpConnectFail = false;
                    // Stored addresses are gathered again so that a car added by the headset
                    // branch or by bonding is not stored a second time.
                    List<SettingsCarBTDevice> registered_list = mSettingsManager.getRegisteredCar(DLApplication.getInstance().getApplicationContext());
                    List<String> registered_car_Mac = new ArrayList<String>();
                    if(registered_list != null) {
                        for(SettingsCarBTDevice mBTDevice : registered_list) {
                            registered_car_Mac.add(mBTDevice.getMacAddress());
                        }
                    }
                    boolean isRegistered = registered_car_Mac.contains(macaddress);
                    // Whichever profile connects first after the button press registers the car
                    // and clears the flag, so the second profile's event finds it already stored
                    // or the flag cleared.
                    if(SettingsManager.isRegisterCarClicked) {
                        if(!isRegistered) {
                            int major = 0;
                            BluetoothClass mBTClass = device.getBluetoothClass();
                            if(mBTClass != null) {
                                major = mBTClass.getMajorDeviceClass();
                            }

                            com.sec.android.automotive.drivelink.utils.Log.d(TAG, "a2dp connected device major class is "+major);
                            // Same wearable exclusion as the headset branch; a missing class
                            // leaves major at 0 and the device is accepted.
                            if(major != BluetoothClass.Device.Major.WEARABLE ) {
                                SettingsCarBTDevice mBTDevice = new SettingsCarBTDevice(devicename, macaddress);
                                SettingsManager.addRegisteredCar(DLApplication.getInstance().getApplicationContext(), mBTDevice);
                                rowItem = new SettingsMyCarRowItem(devicename, getResources().getString(2131690721), -1, false, false, macaddress, -1, true, 2);
                                rowItems.add(rowItem);
                                mSettingsMyCarCustomAdapter.updateItems(rowItems);
                                mSettingsMyCarCustomAdapter.notifyDataSetChanged();
                            }
                        } else {
                            com.sec.android.automotive.drivelink.utils.Log.d(TAG, "a2dp connected device is already registered");
                        }
                        com.sec.android.automotive.drivelink.utils.Log.d(TAG, "a2dp connected");
                        SettingsManager.isRegisterCarClicked = false;
                    }
                    rowItem = getListRowItem(macaddress);
                    if(rowItem != null) {
                        checkDeviceProfile(device);
                        // For a two-profile car, connected text appears only once the headset is
                        // connected or has failed; an A2DP connection with the headset still
                        // connecting sets no text.
                        if(isHeadsetProfile && isA2dpProfile) {
                            if(isHeadsetConnected) {
                                rowItem.setSubTitle(getResources().getString(2131690642));
                                mSettingsMyCarCustomAdapter.updateItems(rowItems);
                                mSettingsMyCarCustomAdapter.notifyDataSetChanged();
                            } else if(isHeadsetConnectFail) {
                                rowItem.setSubTitle(getResources().getString(2131690642));
                                mSettingsMyCarCustomAdapter.updateItems(rowItems);
                                mSettingsMyCarCustomAdapter.notifyDataSetChanged();
                            }
                        } else {
                            rowItem.setSubTitle(getResources().getString(2131690642));
                            mSettingsMyCarCustomAdapter.updateItems(rowItems);
                            mSettingsMyCarCustomAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case BluetoothProfile.STATE_DISCONNECTED:
                    com.sec.android.automotive.drivelink.utils.Log.d(TAG, "BluetoothA2dp - STATE_DISCONNECTED");
                    isA2dpConnected = false;
                    // A disconnect during an A2DP attempt is recorded as a failure, which the
                    // headset CONNECTED branch then treats as settled.
                    if(isA2dpConnecting) {
                        com.sec.android.automotive.drivelink.utils.Log.d(TAG, "BluetoothA2dp - Connect fail!!");
                        isA2dpConnectFail = true;
                        isA2dpConnecting = false;
                    }
                    rowItem = getListRowItem(macaddress);
                    if(rowItem != null) {
                        // Disconnected text is shown only when the headset is neither connecting
                        // nor connected.
                        if(!isHeadsetConnecting && !isHeadsetConnected) {
                            rowItem.setSubTitle(getResources().getString(2131690721));
                            mSettingsMyCarCustomAdapter.updateItems(rowItems);
                            mSettingsMyCarCustomAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                }

        } else if (action.equals(ACTION_DEVICE_SELECTED)) {
            // A device picked in the system picker goes through the same registration path as a
            // newly bonded device.
            registerCar(device);
        }
    }

    /**
     * Inflates the layout and binds views; the list and its adapter are built later in onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        com.sec.android.automotive.drivelink.utils.Log.d(TAG, "onCreate()");
        setContentView(2131492898);

        mSettingsManager = SettingsManager.getInstance();
        mBtCarmodeMgr = BluetoothCarmodeManager.getInstance();
        bindViews();

        registerCarBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                SALogging.sendSALog("821", 8061, "Settings__AutoOpen_Register car");
                // Arms registerCar and the two CONNECTED branches for the next device event; the
                // flag is static, so it stays set across activity instances until one of those
                // paths clears it.
                SettingsManager.isRegisterCarClicked = true;
                moveBluetoothPage();
            }
        });


    }

    /**
     * Looks up the header, the register button and the RecyclerView; the RecyclerView gets its
     * layout manager and adapter in onResume.
     */
    private void bindViews() {
        headerTitle = (TextView)findViewById(R.id.header_title);
        headerTitle.setText(2131689772);

        registerCarBtn = (Button) findViewById(R.id.register_car_btn);
        mRvBTDevices = (RecyclerView) findViewById(R.id.my_car_list);

    }

    /**
     * Opens the system Bluetooth device picker; the chosen device is handled when the
     * DEVICE_SELECTED broadcast arrives in doBTStateReceiverAction.
     */
    public void moveBluetoothPage() {
        com.sec.android.automotive.drivelink.utils.Log.d(TAG, "moveBluetoothPage");

        // Bluetooth device picker
        final Intent intent = new Intent("android.bluetooth.devicepicker.action.LAUNCH");

        // Asks the picker to require authentication (pairing) for the chosen device.
        intent.putExtra("android.bluetooth.devicepicker.extra.NEED_AUTH", true);
        // With FLAG_ACTIVITY_NEW_TASK the picker runs in its own task, and Android delivers a
        // cancelled result at once for such a request, so request code 1 brings back no selection.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS |
                        Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);

        startActivityForResult(intent, 1);
    }

    /**
     * Sets both profile flags from doesClassMatch, with selector 0 for headset and 1 for A2DP.
     * When the device has no Bluetooth class, both flags keep the values from the previously
     * checked device.
     */
    private void checkDeviceProfile(BluetoothDevice device) {
        if(device.getBluetoothClass() != null) {
            // 0: headset profile
            if(mBtCarmodeMgr.doesClassMatch(0, device)) {
                com.sec.android.automotive.drivelink.utils.Log.d(TAG, "device has headset profile~");
                isHeadsetProfile = true;
            } else {
                isHeadsetProfile = false;
            }
            // 1: A2DP profile
            if(mBtCarmodeMgr.doesClassMatch(1, device)) {
                com.sec.android.automotive.drivelink.utils.Log.d(TAG, "device has A2DP profile~");
                isA2dpProfile = true;
            } else {
                isA2dpProfile = false;
            }
        } else {
            com.sec.android.automotive.drivelink.utils.Log.d(TAG, "checkDeviceProfile >> bluetooth class is null");
        }
    }

    /**
     * Row click handler given to the adapter in onResume. It opens SettingsRegisterCarActivity
     * only if SettingsManager resolves the row's address to a remote device, storing that address
     * in SettingsManager before the activity starts; otherwise it only logs.
     */
    protected void doAction(SettingsMyCarRowItem rowItem) {
        String deviceAddr = rowItem.getMacAddress();
        com.sec.android.automotive.drivelink.utils.Log.d(TAG, "device  = "+rowItem.getTitle()+" // address = "+deviceAddr);
        BluetoothDevice mRemoteDevice = mSettingsManager.getRemoteDevice(deviceAddr);
        if(mRemoteDevice != null) {
            mSettingsManager.setMyCarSelectedDeviceAddress(deviceAddr);
            SALogging.sendSALog("821", 8060, "Settings__AutoOpen_View registered car detail");
            Intent intent = new Intent(SettingsAutoOpenWithBTActivity.this, SettingsRegisterCarActivity.class);
            startActivity(intent);
        } else {
            com.sec.android.automotive.drivelink.utils.Log.d(TAG, "remote device is null!!");
        }

    }

    /**
     * The listener is attached before the receiver is registered with the four actions; passing
     * BLUETOOTH_PRIVILEGED limits delivery to senders that hold that permission.
     */
    @Override
    protected void onStart() {
        super.onStart();
        com.sec.android.automotive.drivelink.utils.Log.d(TAG, "onStart()");
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_DEVICE_SELECTED);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        filter.addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED);

        SettingsAutoOpenWithBTActivityBR.getInstance().registerBroadCastListener(this);
        DLApplication.getInstance().getApplicationContext().registerReceiver(SettingsAutoOpenWithBTActivityBR.getInstance(), filter,
                android.Manifest.permission.BLUETOOTH_PRIVILEGED, null);

        mSettingsManager.getPersistenceHelper().setAutoLaunchCloseMode(mSettingsManager.getPersistenceHelper().isAutoLaunchCloseEnabled());
    }

    /**
     * Adds a picked or newly bonded device as a registered car while the register flag is set.
     * Stored addresses and wearables are skipped; a device without headset profile support is not
     * added and a toast naming it is shown instead. In every armed case the flag is cleared at the
     * end, so a later event cannot add another car.
     */
    private void registerCar(BluetoothDevice device) {
        if(SettingsManager.isRegisterCarClicked) {
            List<SettingsCarBTDevice> registered_list = mSettingsManager.getRegisteredCar(DLApplication.getInstance().getApplicationContext());
            List<String> registered_car_Mac = new ArrayList<String>();
            if(registered_list != null) {
                for(SettingsCarBTDevice mBTDevice : registered_list) {
                    registered_car_Mac.add(mBTDevice.getMacAddress());
                }
            }
            boolean isRegistered = registered_car_Mac.contains(device.getAddress());
            if(!isRegistered) {
                int major = 0;
                BluetoothClass mBTClass = device.getBluetoothClass();
                if(mBTClass != null) {
                    major = mBTClass.getMajorDeviceClass();
                }

                com.sec.android.automotive.drivelink.utils.Log.d(TAG, "bonded device major class is "+major);
                if(major != BluetoothClass.Device.Major.WEARABLE ) {
                    // The format string receives the device name as its only argument.
                    String alertText = String.format(DLApplication.getInstance().getApplicationContext().getResources().getString(2131689600), device.getName());
                    if(!mBtCarmodeMgr.isHeadsetProfileSupported(device)) {
                        com.sec.android.automotive.drivelink.utils.Log.d(TAG, "isHeadsetProfile = false ");
                        DLToast.makeText(DLApplication.getInstance().getApplicationContext(), alertText, Toast.LENGTH_SHORT).show();
                    } else {
                        com.sec.android.automotive.drivelink.utils.Log.d(TAG, "isHeadsetProfile = true");
                        SettingsCarBTDevice mBTDevice = new SettingsCarBTDevice(device.getName(), device.getAddress());
                        SettingsManager.addRegisteredCar(DLApplication.getInstance().getApplicationContext(), mBTDevice);
                        // New rows start with the disconnected text and id -1; a later headset or
                        // A2DP CONNECTED event updates the text, and the next onResume gives the
                        // stored id.
                        SettingsMyCarRowItem rowItem = new SettingsMyCarRowItem(device.getName(), getResources().getString(2131690721), -1, false, false, device.getAddress(), -1, true, 2);
                        rowItems.add(rowItem);

                        mSettingsMyCarCustomAdapter.updateItems(rowItems);
                        mSettingsMyCarCustomAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                com.sec.android.automotive.drivelink.utils.Log.d(TAG, "bonded device is already registered");
            }
            com.sec.android.automotive.drivelink.utils.Log.d(TAG, "bonded");
            SettingsManager.isRegisterCarClicked = false;
        }
    }

    /**
     * Linear search over the adapter's items, not rowItems directly, for the row with the given
     * address; rows with a null address are skipped. rowitem is reset to null after each mismatch,
     * so a break returns the match and a full pass returns null. Example: items A and B with B
     * matching: i=0 sets null, i=1 breaks holding B.
     */
    private SettingsMyCarRowItem getListRowItem(String address) {
        SettingsMyCarRowItem rowitem = null;
        int items_count = mSettingsMyCarCustomAdapter.getItemCount();
        for(int i=0; i<items_count; i++) {
            rowitem = mSettingsMyCarCustomAdapter.getItem(i);
            com.sec.android.automotive.drivelink.utils.Log.d(TAG, "getListRowItem() title = "+rowitem.getTitle());
            if(rowitem.getMacAddress() != null) {
                if(address.equals(rowitem.getMacAddress())) {
                    break;
                }
            }
            rowitem = null;
        }
        return rowitem;
    }

    /**
     * Rebuilds rowItems and a new adapter on every resume from the stored cars and their current
     * profile states, so changes made on other screens show on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        com.sec.android.automotive.drivelink.utils.Log.d(TAG, "onResume()");

        SALogging.sendSAViewLog("821", "Auto open with BT");
        rowItems = new ArrayList<SettingsMyCarRowItem>();
        com.sec.android.automotive.drivelink.utils.Log.d(TAG, "autoLaunchClose = "+mSettingsManager.getPersistenceHelper().isAutoLaunchCloseEnabled());
        List<SettingsCarBTDevice> registered_list = mSettingsManager.getRegisteredCar(SettingsAutoOpenWithBTActivity.this);
        if(registered_list != null) {
            for(SettingsCarBTDevice mBTDevice : registered_list) {
                android.util.Log.d(TAG, "registered car = "+mBTDevice.getBtName());
                String devicename = mBTDevice.getBtName();
                String macaddress = mBTDevice.getMacAddress();
                int id = mBTDevice.getId();
                // Stays null when the address does not resolve to a remote device, giving that row
                // a null subtitle.
                String status = null;
                BluetoothDevice mRemoteDevice = mSettingsManager.getRemoteDevice(macaddress);
                if(mRemoteDevice != null) {
                    int connectstate = -1;
                    // Sets the shared profile flags for this car before choosing how to combine
                    // its states.
                    checkDeviceProfile(mRemoteDevice);
                    if(isHeadsetProfile && isA2dpProfile) {
                        int headsetConnectedState = mSettingsManager.getHeadsetConnectedState(mRemoteDevice);
                        int a2dpConnectedState = mSettingsManager.getA2dpConnectedState(mRemoteDevice);
                        com.sec.android.automotive.drivelink.utils.Log.d(TAG, "device have 2 profile || headset state = "+headsetConnectedState+" // a2dp state = "+a2dpConnectedState);
                        // BluetoothAdapter's state constants share values with BluetoothProfile's.
                        // A two-profile car counts as connected when one profile is connected and
                        // the other is connected or disconnected. Example: headset CONNECTED with
                        // A2DP CONNECTING fails this test and, via the next one, shows connecting.
                        if((headsetConnectedState == BluetoothAdapter.STATE_CONNECTED && a2dpConnectedState == BluetoothAdapter.STATE_CONNECTED)
                                || (headsetConnectedState == BluetoothAdapter.STATE_DISCONNECTED && a2dpConnectedState == BluetoothAdapter.STATE_CONNECTED)
                                || (headsetConnectedState == BluetoothAdapter.STATE_CONNECTED && a2dpConnectedState == BluetoothAdapter.STATE_DISCONNECTED)) {
                            connectstate = BluetoothAdapter.STATE_CONNECTED;
                        } else if (headsetConnectedState == BluetoothAdapter.STATE_CONNECTING || a2dpConnectedState == BluetoothAdapter.STATE_CONNECTING) {
                            connectstate = BluetoothAdapter.STATE_CONNECTING;
                        } else {
                            connectstate = BluetoothAdapter.STATE_DISCONNECTED;
                        }
                    } else if(isHeadsetProfile) {
                        // A single-profile car uses that profile's state directly.
                        connectstate = mSettingsManager.getHeadsetConnectedState(mRemoteDevice);
                        com.sec.android.automotive.drivelink.utils.Log.d(TAG, "device have headset profile"+connectstate);
                    } else if(isA2dpProfile) {
                        connectstate = mSettingsManager.getA2dpConnectedState(mRemoteDevice);
                        com.sec.android.automotive.drivelink.utils.Log.d(TAG, "device have a2dp profile"+connectstate);
                    } else {
                        // connectstate stays -1, which maps to the disconnected text below.
                        com.sec.android.automotive.drivelink.utils.Log.d(TAG, "remote device profile unKnown!!");
                    }
                    android.util.Log.d(TAG, "registered car connect state = "+connectstate);
                    if(connectstate == BluetoothAdapter.STATE_CONNECTED) {
                        status = getResources().getString(2131690642);
                    } else if (connectstate == BluetoothAdapter.STATE_CONNECTING) {
                        status = getResources().getString(2131690643);
                    } else {
                        status = getResources().getString(2131690721);
                    }
                } else {
                    android.util.Log.d(TAG, "remote device is nothing!!");
                }
                // Rows built here carry the stored id, unlike rows added from broadcasts, which
                // use -1.
                SettingsMyCarRowItem rowItem = new SettingsMyCarRowItem(devicename, status, -1, false, false, macaddress, id, true, 2);
                rowItems.add(rowItem);
            }
        } else {
            android.util.Log.d(TAG, "register car is null!!");
        }
        // A new adapter on each resume takes the fresh rowItems and routes row clicks to doAction.
        mSettingsMyCarCustomAdapter = new SettingsAutoOpenwithBTAdapter(rowItems, new OnItemClickListener() {
            @Override
            public void onItemClick(SettingsMyCarRowItem item) {
                doAction(item);
            }
        });
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mRvBTDevices.setLayoutManager(mLayoutManager);
        mRvBTDevices.setItemAnimator(new DefaultItemAnimator());

        mRvBTDevices.setAdapter(mSettingsMyCarCustomAdapter);

        mSettingsMyCarCustomAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onStop() {

        super.onStop();
        com.sec.android.automotive.drivelink.utils.Log.v(TAG, " Inside onStop ");
    }

    /**
     * Runs the default back handling first, then logs the navigation event.
     */
    public void onBackBtnPressed(View v) {
        com.sec.android.automotive.drivelink.utils.Log.d(TAG, "onBackBtnPressed");
        super.onBackPressed();
        SALogging.sendSALog("821", 8000, "Navigate up");
    }

    /**
     * Removes the shared receiver from the application context and detaches this activity as its
     * listener.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        com.sec.android.automotive.drivelink.utils.Log.v(TAG, " Inside onDestroy");
        DLApplication.getInstance().getApplicationContext().unregisterReceiver(SettingsAutoOpenWithBTActivityBR.getInstance());
        SettingsAutoOpenWithBTActivityBR.getInstance().unregisterBroadCastListener();
    }

    /**
     * Callback from the shared receiver. Objects.equals accepts a null action, so an intent
     * without one is logged and dropped, and only the four filtered actions reach
     * doBTStateReceiverAction.
     */
    @Override
    public void onBroadcastReceived(Context context, Intent intent) {
        if(Objects.equals(intent.getAction(), ACTION_DEVICE_SELECTED)
                || Objects.equals(intent.getAction(), BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                || Objects.equals(intent.getAction(), BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
                || Objects.equals(intent.getAction(), BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED)) {
            com.sec.android.automotive.drivelink.utils.Log.v(TAG, "BroadcastReceived: Bluetooth State Change Status");
            doBTStateReceiverAction(context, intent);
        } else {
            com.sec.android.automotive.drivelink.utils.Log.v(TAG, "BroadcastReceived: Different BroadCast or Intent is null");
        }
    }
}
