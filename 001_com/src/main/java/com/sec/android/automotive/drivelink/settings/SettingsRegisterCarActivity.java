/*
 * Shows the settings screen that lists registered cars, with an add-car entry and an auto-launch
 * toggle. A CursorLoader queries the place provider for car rows and hands each cursor to
 * MyPlaceCarSimpleCursorAdapter. refreshList then turns every adapter row into a child of a plain
 * LinearLayout. A SettingsBroadcastReceiver built around the same adapter is registered in
 * onCreate and passed to unregisterReceiver in onDestroy. The adapter's disconnect-dialog fields
 * and its queue of pending connect/disconnect tasks go into the saved-state bundle and are rebuilt
 * on recreation before the loader starts.
 */
package com.sec.android.automotive.drivelink.settings;

import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.samsung.android.internal.intelligence.useranalysis.PlaceContract;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.DLServiceManager;
import com.sec.android.automotive.drivelink.common.base.BaseActivity;
import com.sec.android.automotive.drivelink.common.base.BaseSharedPreferences;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceSingleton;
import com.sec.android.automotive.drivelink.utils.Log;

public class SettingsRegisterCarActivity extends BaseActivity implements
        LoaderManager.LoaderCallbacks<Cursor> {
    private static final String TAG = "[SettingsRegisterCarActivity]";

    /**
     * Saved-state keys. The two pending keys hold parallel arrays that must keep the same length
     * and order.
     */
    private static final String KEY_DISCONNECT_DIALOG_IS_OPEN = "KEY_DISCONNECT_DIALOG_IS_OPEN";
    private static final String KEY_DISCONNECT_NAME = "KEY_DISCONNECT_NAME";
    private static final String KEY_DISCONNECT_BT_ADDRESS = "KEY_DISCONNECT_BT_ADDRESS";
    private static final String KEY_PENDING_BT_ADDRESS = "KEY_PENDING_BT_ADDRESS";
    private static final String KEY_PENDING_TASK_TYPE = "KEY_PENDING_TASK_TYPE";

    private BaseSharedPreferences preference;
    private SettingsBroadcastReceiver mReceiver;
    private LinearLayout layoutSettingsMyCarAutoLaunch, layoutSettingsRegisteredCars;
    private CheckBox cbAutoLaunch;
    private LinearLayout layoutSettingsAddCar;

    private DriveLinkServiceInterface mDriveLinkServiceInterface;

    /**
     * Shared with mReceiver and read by refreshList. It holds the disconnect-dialog fields and
     * pendingTasks that are carried across recreation.
     */
    private MyPlaceCarSimpleCursorAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_register_car);

        Log.d(TAG, "onCreate");

        // The service interface is fetched first because both the Bluetooth adapter start request
        // and the receiver's initial values use it.
        mDriveLinkServiceInterface = DriveLinkServiceSingleton.getDriveLinkServiceInterface();
        mDriveLinkServiceInterface.requestBluetoothStartAdapter(SettingsRegisterCarActivity.this);

        preference = BaseSharedPreferences.getInstance(this);
        layoutSettingsRegisteredCars = (LinearLayout) findViewById(R.id.layoutSettingsRegisteredCars);

        mAdapter = new MyPlaceCarSimpleCursorAdapter(this);

        // The receiver takes the adapter, so the adapter has to be created before this line.
        mReceiver = new SettingsBroadcastReceiver(mAdapter);
        mReceiver.register(this);
        mReceiver.setInitialValues(mDriveLinkServiceInterface);

        // Restoration runs only when the dialog flag was saved. onSaveInstanceState writes that
        // flag together with both pending arrays, so the arrays are present whenever this branch
        // runs.
        if (null != savedInstanceState && savedInstanceState.containsKey(KEY_DISCONNECT_DIALOG_IS_OPEN)) {
            mAdapter.isDialogOpen = savedInstanceState.getBoolean(KEY_DISCONNECT_DIALOG_IS_OPEN);
            mAdapter.disconnectName = savedInstanceState.getString(KEY_DISCONNECT_NAME);
            // The dialog is reopened only if it was showing when state was saved.
            if (mAdapter.isDialogOpen) {
                mAdapter.showDisconnectDialog();
            }

            mAdapter.disconnectBtAddress = savedInstanceState.getString(KEY_DISCONNECT_BT_ADDRESS);

            String[] pendingBtAddresses = savedInstanceState.getStringArray(KEY_PENDING_BT_ADDRESS);
            boolean[] pendingTaskTypes = savedInstanceState.getBooleanArray(KEY_PENDING_TASK_TYPE);

            // Restore pending connect/disconnect tasks saved as parallel arrays
            for (int i = 0; i < pendingTaskTypes.length; i++) {
                // Index i pairs an address with its task type. For example, ["A","B"] with
                // [true,false] rebuilds a connect task for A and a disconnect task for B.
                mAdapter.pendingTasks.add(new MyPlaceCarSimpleCursorAdapter.Task(pendingBtAddresses[i],
                        pendingTaskTypes[i]));
            }
        }

        // Loader id 0 with no args; onCreateLoader ignores both, and results arrive in
        // onLoadFinished.
        getLoaderManager().initLoader(0, null, this);

        layoutSettingsAddCar = (LinearLayout) findViewById(R.id.layoutSettingsAddCar);
        layoutSettingsAddCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SettingsRegisterCarActivity.this,
                        SetupWizardMyCarActivity.class);
                startActivity(intent);
            }
        });

        cbAutoLaunch = (CheckBox) findViewById(R.id.cbAutoLaunch);
        // Auto-launch defaults to true when the preference was never written.
        cbAutoLaunch.setChecked(preference.getValue("PREF_SETTINGS_MY_CAR_AUTO_LAUNCH",
                true));
        cbAutoLaunch.setContentDescription(getString(R.string.settings_auto_launch));

        layoutSettingsMyCarAutoLaunch = (LinearLayout) findViewById(R.id.layoutSettingsMyCarAutoLaunch);
        layoutSettingsMyCarAutoLaunch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping anywhere on the row flips the checkbox, and the new state is stored at
                // once, so onResume reads back the same value.
                cbAutoLaunch.setChecked(!cbAutoLaunch.isChecked());
                preference.put("PREF_SETTINGS_MY_CAR_AUTO_LAUNCH",
                        cbAutoLaunch.isChecked());
            }
        });

        LinearLayout btnNavBack = (LinearLayout) findViewById(R.id.layoutBack);
        btnNavBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onBackPressed();
            }
        });
        // The spoken description combines the screen title with the navigate-up label.
        btnNavBack.setContentDescription(getString(R.string.settings_my_car) + ". "
                + getString(R.string.settings_navigate_up));

        setTitle(R.string.settings_my_car);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean(KEY_DISCONNECT_DIALOG_IS_OPEN, mAdapter.isDialogOpen);
        outState.putString(KEY_DISCONNECT_NAME, mAdapter.disconnectName);
        outState.putString(KEY_DISCONNECT_BT_ADDRESS, mAdapter.disconnectBtAddress);

        String[] pendingBtAddresses = new String[mAdapter.pendingTasks.size()];
        boolean[] pendingTaskTypes = new boolean[pendingBtAddresses.length];
        int i = 0;
        for (MyPlaceCarSimpleCursorAdapter.Task task : mAdapter.pendingTasks) {
            pendingBtAddresses[i] = task.btAddress;
            pendingTaskTypes[i] = task.connect;
            i++;
        }

        outState.putStringArray(KEY_PENDING_BT_ADDRESS, pendingBtAddresses);
        outState.putBooleanArray(KEY_PENDING_TASK_TYPE, pendingTaskTypes);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        Log.d(TAG, "onDestroy");
        unregisterReceiver(mReceiver);
        mReceiver = null;
    }

    @Override
    protected void onPause() {
        Log.d(TAG, "onPause");
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        Log.d(TAG, "onResume");

        // On each resume the driving status is checked, and while driving the settings driving
        // dialog is shown over this screen.
        boolean isDriving = DLServiceManager.getInstance().getDrivingStatus();
        if (isDriving) {
            Log.i(TAG, "DrivingStatus :  " + DLServiceManager.getInstance().getDrivingStatus());
            SettingsUtils.SettingsDrivingDialog(this);
        }

        // The checkbox is reset from the stored preference rather than kept from its previous view
        // state.
        cbAutoLaunch.setChecked(preference
                .getValue("PREF_SETTINGS_MY_CAR_AUTO_LAUNCH", true));

        refreshList();
    }

    /**
     * Returns true when the device matches either of the two connected devices the receiver
     * reports; SettingsUtils.isSameDevice does each comparison.
     */
    public boolean isConnectedDevice(SettingsCarBTDevice settingsCarBTDevice) {
        Log.d(TAG,"isConnectedDevice");

        return SettingsUtils.isSameDevice(mReceiver.getConnectedDevice(), settingsCarBTDevice)
                ||SettingsUtils.isSameDevice(mReceiver.getConnectedDevice2(), settingsCarBTDevice);
    }

    protected void refreshList() {
        Log.d(TAG, "refreshList");

        // Rows are rebuilt from scratch. Clearing first keeps rows from piling up, since both
        // onResume and onLoadFinished call this. getView gets no convertView and no parent, so
        // each row is a new view.
        layoutSettingsRegisteredCars.removeAllViews();

        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            layoutSettingsRegisteredCars.addView(mAdapter.getView(i, null, null));
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The three placeholders take type, category and location_type from CAR_SELECTION_ARGS in
        // that order. The row with _id 2 also passes in place of the category match. Only rows
        // with a Bluetooth MAC address are kept, and no sort order is given.
        return new CursorLoader(this, PlaceContract.Place.CONTENT_URI,
                MyPlaceCarSimpleCursorAdapter.FR_RESULTSET_COLUMNS,
                "type = ? and (category = ? or _id = 2) and location_type = ? and bluetooth_mac_address not null",
                SettingsUtils.CAR_SELECTION_ARGS,
                null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // The adapter gets the new cursor before the rows are rebuilt from it.
        mAdapter.swapCursor(data);
        refreshList();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // The adapter drops its cursor and the rows built from it are removed, so nothing on
        // screen still reads the reset data.
        mAdapter.swapCursor(null);
        layoutSettingsRegisteredCars.removeAllViews();

        Log.d(TAG, "onLoaderReset");
    }
}
