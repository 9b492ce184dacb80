/*
 * Shows the options for one registered car: renaming it and removing it. The car's id, name and
 * Bluetooth address arrive as intent extras and form a SettingsCarBTDevice whose name the screen
 * displays. Renaming goes through an AlertDialog holding an EditText; OK stores the name through
 * SettingsUtils, and any dismissal redraws the displayed name. Removing unbonds the paired device
 * if there is one, then deletes the stored entry and closes the screen. The dialog text,
 * selection, OK-button state and current name are saved across recreation, and the dialog is
 * rebuilt from them.
 */
package com.sec.android.automotive.drivelink.settings;

import android.app.AlertDialog;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.DLServiceManager;
import com.sec.android.automotive.drivelink.common.base.BaseActivity;
import com.sec.android.automotive.drivelink.utils.Log;

public class SettingsRegisterCarOptionsActivity extends BaseActivity {
    private static final String TAG = "[SettingsRegisterCarOptionsActivity]";

    /**
     * Intent extra keys for the car being edited. A missing id becomes 0.
     */
    protected static final String EXTRA_NAME_DEVICE_ID = "EXTRA_NAME_DEVICE_ID";
    protected static final String EXTRA_NAME_DEVICE_NAME = "EXTRA_NAME_DEVICE_NAME";
    protected static final String EXTRA_NAME_DEVICE_ADDRESS = "EXTRA_NAME_DEVICE_ADDRESS";

    private LinearLayout layoutSettingsRename, layoutSettingsRemove;
    private TextView tvSettingsRenameDeviceName;

    private SettingsCarBTDevice settingsCarBTDevice;

    private static final String KEY_DIALOG_IS_OPEN = "KEY_DIALOG_IS_OPEN";
    private static final String KEY_DIALOG_ET_VALUE = "KEY_DIALOG_ET_VALUE";
    private static final String KEY_DIALOG_SEL_START = "KEY_DIALOG_SEL_START";
    private static final String KEY_DIALOG_SEL_END = "KEY_DIALOG_SEL_END";
    private static final String KEY_CAR_SAVED_NAME = "KEY_CAR_SAVED_NAME";
    private static final String KEY_DIALOG_OK_ENABLED = "KEY_DIALOG_OK_ENABLED";

    /**
     * Limit handed to ByteInputFilter for the rename field, together with an error string
     * resource.
     */
    private static final int MAX_NAME_BYTE_LENGTH = 32;
    /**
     * Set in onShow and cleared in onDismiss, so it is true only while the rename dialog is on
     * screen.
     */
    private boolean isDialogOpen = false;
    /**
     * Whether OK is allowed. The text watcher updates it, and it is carried across recreation so
     * the rebuilt dialog gets the same button state.
     */
    private boolean isDialogOkEnabled = false;

    private AlertDialog mDialog;
    private EditText etDialogEditText;
    /**
     * Rename text and selection. They are filled from saved state and used when the dialog is
     * rebuilt after recreation; the text watcher also keeps the text current.
     */
    private String dialogEditTextValue;
    private int dialogSelectionStart;
    private int dialogSelectionEnd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_register_car_options);

        // The id defaults to 0 when absent, and the second constructor argument is always an empty
        // string here.
        settingsCarBTDevice = new SettingsCarBTDevice(getIntent().getIntExtra(EXTRA_NAME_DEVICE_ID, 0), "",
                getIntent().getStringExtra(EXTRA_NAME_DEVICE_NAME),
                getIntent().getStringExtra(EXTRA_NAME_DEVICE_ADDRESS));

        // These fields are restored before showRenameDialog(true), which reads them to refill the
        // text, the selection and the OK state.
        if (null != savedInstanceState) {
            dialogEditTextValue = savedInstanceState.getString(KEY_DIALOG_ET_VALUE);
            dialogSelectionStart = savedInstanceState.getInt(KEY_DIALOG_SEL_START);
            dialogSelectionEnd = savedInstanceState.getInt(KEY_DIALOG_SEL_END);
            isDialogOkEnabled = savedInstanceState.getBoolean(KEY_DIALOG_OK_ENABLED);

            if (savedInstanceState.getBoolean(KEY_DIALOG_IS_OPEN)) {
                showRenameDialog(true);
            }

            // The saved name overrides the name from the intent, so a rename confirmed before
            // recreation is still shown.
            settingsCarBTDevice.setBtName(savedInstanceState.getString(KEY_CAR_SAVED_NAME));
        }

        refreshDeviceNameTextView();

        layoutSettingsRename = (LinearLayout) findViewById(R.id.layoutSettingsRename);
        layoutSettingsRename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showRenameDialog(false);
            }
        });
        layoutSettingsRemove = (LinearLayout) findViewById(R.id.layoutSettingsRemove);
        layoutSettingsRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The paired device is looked up by MAC address. If it is found, the stored entry
                // is deleted and the screen closes only when removeBond reports success; on
                // failure nothing changes and the screen stays open. If no paired device exists,
                // the stored entry is deleted directly.
                BluetoothDevice device = SettingsUtils
                        .getPairedBluetoothDevice(settingsCarBTDevice.getMacAddress());
                if (null != device) {
                    boolean result = device.removeBond();
                    if (result) {
                        Log.d(TAG, "remove bond success.");
                        SettingsUtils.removeRegisteredCarsPreference(
                                SettingsRegisterCarOptionsActivity.this, settingsCarBTDevice);
                        finish();
                    } else {
                        Log.d(TAG, "remove bond failed.");
                    }
                } else {
                    Log.d(TAG, "not paired");
                    SettingsUtils.removeRegisteredCarsPreference(
                            SettingsRegisterCarOptionsActivity.this, settingsCarBTDevice);
                    finish();
                }
            }
        });

        LinearLayout btnNavBack = (LinearLayout) findViewById(R.id.layoutBack);
        btnNavBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        btnNavBack.setContentDescription(getString(R.string.settings_my_car) + ". "
                + getString(R.string.settings_navigate_up));

        setTitle(R.string.settings_my_car);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        Log.d(TAG, "onResume");

        boolean isDriving = DLServiceManager.getInstance().getDrivingStatus();
        if (isDriving) {
            Log.i(TAG, "DrivingStatus :  " + DLServiceManager.getInstance().getDrivingStatus());
            SettingsUtils.SettingsDrivingDialog(this);
        }

    }

    @Override
    protected void onDestroy() {
        // A dialog that is still showing is dismissed first, so its window does not outlive the
        // activity.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Builds a new dialog and EditText on each call. With isRotated false the field starts with
     * the car name fully selected; with true it gets the saved text and selection. The watcher is
     * added after setText, so the initial text does not change isDialogOkEnabled, and onShow
     * applies whatever value the field holds at that point.
     */
    protected void showRenameDialog(boolean isRotated) {
        final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        AlertDialog.Builder alert = new AlertDialog.Builder(this,
                AlertDialog.THEME_DEVICE_DEFAULT_DARK);
        alert.setTitle(R.string.settings_my_car_connected_rename);

        Log.d("DEVLOG","SettingsRegisterCarOptionAcitivity showRenameDialog!");

        etDialogEditText = new EditText(this);
        // Private IME option that asks the keyboard not to offer emoticon input.
        etDialogEditText.setPrivateImeOptions("disableEmoticonInput=true;");

        if (!isRotated) {
            etDialogEditText.setText(settingsCarBTDevice.getBtName());
            etDialogEditText.selectAll();
        } else {
            etDialogEditText.setText(dialogEditTextValue);
            etDialogEditText.setSelection(dialogSelectionStart, dialogSelectionEnd);
        }
        // Input length is limited by ByteInputFilter using MAX_NAME_BYTE_LENGTH and the rename
        // error string.
        etDialogEditText
                .setFilters(new InputFilter[] { new ByteInputFilter(this, MAX_NAME_BYTE_LENGTH,
                        R.string.settings_car_rename_error) });

        alert.setView(etDialogEditText, 53, 4, 30, 22);

        alert.setPositiveButton(R.string.settings_dialog_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // The text is stored as typed, without trimming; the watcher only requires it to
                // be non-blank for OK to be enabled. The dismiss listener then redraws the shown
                // name.
                String newDeviceName = etDialogEditText.getText().toString();
                settingsCarBTDevice.setBtName(newDeviceName);
                SettingsUtils.renameRegisteredCarsPreference(
                        SettingsRegisterCarOptionsActivity.this, settingsCarBTDevice);
                imm.hideSoftInputFromWindow(etDialogEditText.getWindowToken(), 0);
            }
        });

        alert.setNegativeButton(R.string.settings_dialog_cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel leaves the name unchanged and only redraws it and hides the
                        // keyboard; the dismiss listener repeats both steps.
                        refreshDeviceNameTextView();
                        imm.hideSoftInputFromWindow(etDialogEditText.getWindowToken(), 0);
                    }
                });

        mDialog = alert.create();
        mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // The positive button exists only once the dialog is shown, so its enabled state
                // is applied here.
                mDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(isDialogOkEnabled);

                // In portrait the keyboard is requested 50 ms after the dialog shows, through a
                // Handler posting to the current thread.
                if (Configuration.ORIENTATION_PORTRAIT == getResources().getConfiguration().orientation) {

                    Log.d("DEVLOG","SettingsRegisterCarOptionAcitivity onShow!");

                    Handler h = new Handler();
                    h.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            imm.showSoftInput(etDialogEditText, 0);
                        }
                    }, 50);
                }

                isDialogOpen = true;
            }
        });
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
                refreshDeviceNameTextView();
                imm.hideSoftInputFromWindow(etDialogEditText.getWindowToken(), 0);
                isDialogOpen = false;
            }
        });
        etDialogEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // OK is enabled only when the text has a non-whitespace character. For example, "
                // " trims to length 0 and disables it, while " a" trims to length 1 and enables
                // it.
                isDialogOkEnabled = (editable.toString().trim().length() > 0);
                mDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(isDialogOkEnabled);
                dialogEditTextValue = editable.toString();
            }
        });
        mDialog.show();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean(KEY_DIALOG_IS_OPEN, isDialogOpen);
        // If the dialog was never built, the field is null, so a null text and a 0/0 selection are
        // saved instead.
        outState.putString(KEY_DIALOG_ET_VALUE, (etDialogEditText != null) ? etDialogEditText
                .getText().toString() : null);
        outState.putInt(KEY_DIALOG_SEL_START, (etDialogEditText != null) ? etDialogEditText
                .getSelectionStart() : 0);
        outState.putInt(KEY_DIALOG_SEL_END,
                (etDialogEditText != null) ? etDialogEditText.getSelectionEnd() : 0);
        outState.putBoolean(KEY_DIALOG_OK_ENABLED, isDialogOkEnabled);
        // Saving the current name lets onCreate restore a rename that is newer than the intent
        // extras.
        outState.putString(KEY_CAR_SAVED_NAME, settingsCarBTDevice.getBtName());
    }

    private void refreshDeviceNameTextView() {
        // Redraws the car's current name. It runs from onCreate and whenever the dialog is
        // cancelled or dismissed.
        tvSettingsRenameDeviceName = (TextView) findViewById(R.id.tvSettingsRenameDeviceName);
        tvSettingsRenameDeviceName.setText(settingsCarBTDevice.getBtName());
    }
}
