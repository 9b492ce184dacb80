/*
 * Shows the registered car chosen in settings and lets the user rename or deregister it. onStart
 * reads the selected device address and its stored name from SettingsManager and displays the
 * name. A row click opens SettingsRegisterCarRenameFragment, whose Done button calls back into
 * onDialogRightClick to store the new name. The deregister button opens a bottom-sheet
 * confirmation. Its confirm button removes the stored car, adds the device to the Bluetooth ignore
 * list and closes the screen.
 */
package com.sec.android.automotive.drivelink.firstaccess.ui.settings;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.bluetooth.BluetoothCarmodeManager;
import com.sec.android.automotive.drivelink.common.ui.IDialogClickListener;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.salogging.SALogging;
import com.sec.android.automotive.drivelink.settings.SettingsCarBTDevice;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.utils.Log;

public class SettingsRegisterCarActivity extends AppCompatActivity implements IDialogClickListener {
    private static final String TAG = "[SettingsRegisterCarActivity]";

    private TextView deviceTitleValue;
    private TextView deviceTitle;
    private Button deRegisterCar;
    private RelativeLayout headerView;
    private TextView headerText;
    /**
     * Filled in onStart; the rename and deregister paths read these.
     */
    private String deviceName = null;
    private String deviceAddress = null;
    private Context mContext;
    private BottomSheetDialog mDeregisterDialog;
    private SettingsManager mSettingsManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.v(TAG, " Inside onCreateView ");
        setContentView(R.layout.activity_settings_register_car);
        // The application context is used for the SettingsManager calls that take mContext.
        mContext = DLApplication.getInstance().getApplicationContext();

        // The instance is used only for getRemoteDevice; the other SettingsManager calls are
        // static.
        mSettingsManager = SettingsManager.getInstance();
        headerView = (RelativeLayout) findViewById(R.id.simpleheaderview_parent_layout);
        headerView.setVisibility(View.VISIBLE);

        headerText = (TextView) findViewById(R.id.simpleheaderview_title_text);
        headerText.setText(R.string.my_car);


        deviceTitle = (TextView) findViewById(R.id.title);
        deviceTitle.setText(R.string.car_name);

        deviceTitleValue = (TextView) findViewById(R.id.settings_device_name_value);
        deRegisterCar = (Button) findViewById(R.id.settings_deregister_btn);
        deRegisterCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "Remove device and unpair");
                showDeregisterDialog();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-read on each start, so the name is current after returning to the screen.
        deviceAddress = SettingsManager.getMyCarSelectedDeviceAddress();
        deviceName = SettingsManager.getRegisteredDeviceName(this, deviceAddress);
        deviceTitleValue.setText(deviceName);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SALogging.sendSAViewLog("823", "Auto open with BT_Registered car");
    }

    /**
     * Cancel and middle clicks from the rename dialog only log; nothing is stored.
     */
    @Override
    public void onDialogLeftClick(String str) {
        Log.d(TAG, "onDialogLeftClick");
    }

    @Override
    public void onDialogMiddleClick(String str) {
        Log.d(TAG, "onDialogMiddleClick");
    }

    /**
     * Receives the text typed in the rename dialog, untrimmed, and saves it under the existing car
     * id and address before showing it.
     */
    @Override
    public void onDialogRightClick(String str) {
        Log.d(TAG, "onDialogRightClick");
        int carId = SettingsManager.getRegistereCardId(mContext, deviceAddress);
        SettingsCarBTDevice carDevice = new SettingsCarBTDevice(carId, str, deviceAddress);
        SettingsManager.renameRegisteredCarsPreference(this, carDevice);
        deviceTitleValue.setText(str);
    }

    private SettingsRegisterCarRenameFragment fragment;

    public void onRowItemClicked(View v) {
        SALogging.sendSALog("823", 8064, "Settings_Rename registered car");
        fragment = new SettingsRegisterCarRenameFragment();
        fragment.setCancelable(false);
        // Debounce: a click within 500 ms of the last shown dialog is dropped, so a last show at
        // 10000 ms and a click at 10300 ms gives 300 < 500 and returns. The log and the new
        // fragment are created before this check.
        if (SystemClock.elapsedRealtime() - mLastClickTimeForRename < 500) {
            return;
        }
        // Updated only when the dialog is actually shown.
        mLastClickTimeForRename = SystemClock.elapsedRealtime();
        fragment.show(getSupportFragmentManager(), "dialog");
    }

    /**
     * Time of the last shown rename dialog, taken from SystemClock.elapsedRealtime.
     */
    private long mLastClickTimeForRename = 0;

    private void showDeregisterDialog() {
        Log.d(TAG, "showDeregisterDialog()");
        // Dismisses any earlier sheet, so only one is open at a time.
        if (mDeregisterDialog != null) {
            mDeregisterDialog.dismiss();
        }
        mDeregisterDialog = new BottomSheetDialog(this, R.style.DialogSlideAnim_translucent);
        mDeregisterDialog.setContentView(R.layout.dialog_device);
        // Back presses and outside touches do not close it; its buttons do.
        mDeregisterDialog.setCancelable(false);
        TextView confirmationMessageTextView = (TextView) mDeregisterDialog.findViewById(R.id.device_message);
        // The message is the remove label, the registered name and a question mark.
        confirmationMessageTextView.setText(getResources().getString(R.string.btremove_text) + " "
                + SettingsManager.getRegisteredDeviceName(this, deviceAddress) + "?");
        final TextView leftButton = (TextView) mDeregisterDialog.findViewById(R.id.device_left);
        final TextView rightButton = (TextView) mDeregisterDialog.findViewById(R.id.device_right);
        leftButton.setText(R.string.cancel);
        rightButton.setText(R.string.btremove_text);
        mDeregisterDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDeregisterDialog.show();
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDeregisterDialog.dismiss();
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SALogging.sendSALog("823", 8065, "Settings_Remove device from registered car list");
                // The device and the car id are looked up before the stored car is removed.
                BluetoothDevice btDevice = mSettingsManager.getRemoteDevice(deviceAddress);
                int carId = SettingsManager.getRegistereCardId(mContext, deviceAddress);
                SettingsCarBTDevice carDevice = new SettingsCarBTDevice(carId, deviceName, deviceAddress);
                SettingsManager.removeRegisteredCar(mContext, carDevice);
                BluetoothCarmodeManager bluetoothCarmodeManager = BluetoothCarmodeManager.getInstance();
                bluetoothCarmodeManager.addBTdevicetoIgnoreList(btDevice);
                finish();
            }
        });
    }

    public void onBackBtnPressed(View v) {
        Log.d(TAG, "onBackBtnPressed");
        // Hands the press to the framework, then logs the navigation event.
        super.onBackPressed();

        SALogging.sendSALog("823", 8000, "Navigate up");
    }
}
