/*
 * Cursor adapter for the registered-car list that binds each car's name, Bluetooth name, MAC
 * address and id into a row and connects or disconnects a car when its row is tapped. Connect and
 * disconnect requests go into a FIFO queue of tasks, and the head task is the request in flight.
 * The Bluetooth service's connect and disconnect responses remove the head, refresh the list and
 * start the next task. While a car has a queued task, its row is drawn disabled. Bond and
 * connection events from the service also refresh the list through the owning activity.
 */
package com.sec.android.automotive.drivelink.settings;

import android.app.AlertDialog;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.util.secutil.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceSingleton;

import java.util.LinkedList;
import java.util.Queue;

/**
 * MyPlaceCarSimpleCursorAdapter is responsible for showing the list of
 * registered cars.
 */
public class MyPlaceCarSimpleCursorAdapter extends SimpleCursorAdapter implements
        DriveLinkServiceInterface.OnDriveLinkConnectivityListener,
        SettingsBroadcastReceiver.SettingsBroadcastListener {
    private static final String TAG = "[MyPlaceCarSimpleCursorAdapter]";
    /**
     * Columns are bound in order to the view ids in TO_VIEW_RESOURCE_ID, so both arrays must keep
     * the same length and order; _id ends up in tvSettingsCarId, which the settings button parses
     * as an int.
     */
    protected static final String[] FR_RESULTSET_COLUMNS = {
            "name",
            "bluetooth_name",
            "bluetooth_mac_address",
            "_id"
    };

    private static final int[] TO_VIEW_RESOURCE_ID = {
            android.R.id.title,
            R.id.tvSettingsCarName,
            R.id.tvSettingsCarMacAddress,
            R.id.tvSettingsCarId
    };

    private SettingsRegisterCarActivity mContext;
    private DriveLinkServiceInterface mDriveLinkServiceInterface;
    /**
     * The head is the task whose request has been sent. Only doNextTask sends requests, and only
     * the response callbacks or an unpaired device remove the head.
     */
    protected Queue<Task> pendingTasks;
    /**
     * True from the moment the disconnect dialog is shown until its OK button, cancel button or
     * back key closes it.
     */
    protected boolean isDialogOpen;
    /**
     * Name and address of the car whose disconnect is waiting for confirmation; the dialog
     * callbacks read them after disconnect has returned.
     */
    protected String disconnectName;
    protected String disconnectBtAddress;

    public MyPlaceCarSimpleCursorAdapter(SettingsRegisterCarActivity context)
    {
        // Starts with no cursor and flags 0, so rows appear only after a cursor is supplied later.
        super(context, R.layout.register_list_text_and_settings, null, FR_RESULTSET_COLUMNS,
                TO_VIEW_RESOURCE_ID, 0);
        mContext = context;
        pendingTasks = new LinkedList<Task>();
        mDriveLinkServiceInterface = DriveLinkServiceSingleton.getDriveLinkServiceInterface();
        // Asks the service to start the Bluetooth adapter and registers this adapter for its
        // connectivity callbacks, which is how queued requests get their responses.
        mDriveLinkServiceInterface.requestBluetoothStartAdapter(mContext);
        mDriveLinkServiceInterface.setOnDriveLinkConnectivityListener(this);
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View carItemView = super.getView(position, convertView, parent);
        TextView tvTitle = (TextView) carItemView.findViewById(android.R.id.title);
        TextView tvSummary = (TextView) carItemView.findViewById(android.R.id.summary);
        TextView tvSettingsCarMacAddress = (TextView) carItemView.findViewById(R.id.tvSettingsCarMacAddress);
        View layoutSettingsIcon = carItemView.findViewById(R.id.layoutSettingsIcon);

        final String btAddress = tvSettingsCarMacAddress.getText().toString();

        // The title's original colors are stored once in its tag, so a recycled row that was drawn
        // as connected or disabled gets its default color back before this row's state is applied.
        if (tvTitle.getTag() == null) {
            tvTitle.setTag(tvTitle.getTextColors());
        }
        tvTitle.setTextColor((ColorStateList) tvTitle.getTag());

        // The connection check matches by address only; the name passed is empty.
        if (mContext.isConnectedDevice(new SettingsCarBTDevice("", btAddress))) {
            tvTitle.setTextColor(mContext.getResources().getColor(R.color.settings_connected_device));
            tvSummary.setText(R.string.settings_connected);
        } else {
            tvSummary.setText(R.string.settings_registered);
        }

        layoutSettingsIcon.setOnClickListener(carItemSettingsOnClickListener);

        carItemView.setOnClickListener(carItemOnClickListener);

        // Everything is re-enabled first because the view may be recycled from a row that had a
        // pending task.
        tvTitle.setEnabled(true);
        tvSummary.setEnabled(true);
        layoutSettingsIcon.setEnabled(true);
        layoutSettingsIcon.findViewById(android.R.id.icon).setEnabled(true);
        carItemView.setEnabled(true);

        // For each pending task
        for (Task pendingTask : pendingTasks) {
            // If pending task is for this item
            if (pendingTask.btAddress.equals(btAddress)) {
                // Only the first matching task counts. A queued disconnect keeps the summary set
                // by the connection check above, while a queued connect shows connecting.
                tvTitle.setEnabled(false);
                tvSummary.setEnabled(false);
                layoutSettingsIcon.setEnabled(false);
                layoutSettingsIcon.findViewById(android.R.id.icon).setEnabled(false);
                carItemView.setEnabled(false);
                tvTitle.setTextColor(mContext.getResources().getColor(R.color.settings_disabled_white));
                if(pendingTask.connect) {
                    tvSummary.setText(R.string.settings_connecting);
                }
                break;
            }
        }

        return carItemView;
    }

    /**
     * Execute the next pending task, dropping tasks whose device is no longer paired.
     */
    private void doNextTask() {
        // The head is only peeked, not removed, so it stays in place until its response arrives
        // and later tasks wait behind it.
        if (pendingTasks != null) {
            if (!pendingTasks.isEmpty()) {
                Task task = pendingTasks.peek();
                if (task != null) {
                    BluetoothDevice bluetoothDevice = SettingsUtils.getPairedBluetoothDevice(task.btAddress);
                    if (bluetoothDevice != null) {
                        if (task.connect) {
                            Log.w(TAG, "Request BT Connect:" + bluetoothDevice);
                            mDriveLinkServiceInterface.requestBluetoothConnectDevice(mContext, bluetoothDevice);
                        } else {
                            Log.w(TAG, "Request BT Disconnect:" + bluetoothDevice);
                            mDriveLinkServiceInterface.requestBluetoothDisconnectDevice(mContext, bluetoothDevice);
                        }
                    } else {
                        // A task for a device that is no longer paired is dropped and the next one
                        // is tried at once; the recursion ends when the queue empties or a paired
                        // device is found.
                        pendingTasks.remove();
                        mContext.refreshList();
                        doNextTask();
                    }
                }
            }
        }
    }

    /**
     * Create a Task for connecting to the bt device.
     */
    protected void connect(String btAddress, View listItem, TextView tvSummary) {
        // The row is disabled at once so it can't be tapped again before getView redraws it from
        // the queue.
        listItem.setEnabled(false);
        listItem.findViewById(android.R.id.title).setEnabled(false);
        tvSummary.setEnabled(false);
        listItem.findViewById(R.id.layoutSettingsIcon).setEnabled(false);
        listItem.findViewById(android.R.id.icon).setEnabled(false);

        tvSummary.setText(R.string.settings_connecting);

        pendingTasks.add(new Task(btAddress, true));
        // A size of one after adding means nothing was in flight, so the request is sent now;
        // otherwise it waits for the running task's response to chain into it.
        if (pendingTasks.size() == 1)
            doNextTask();
    }

    /**
     * Create a Task for disconnecting to the bt device.
     */
    protected void disconnect(String btAddress, View listItem, TextView tvSummary) {
        listItem.setEnabled(false);
        TextView title = (TextView)listItem.findViewById(android.R.id.title);
        title.setEnabled(false);
        tvSummary.setEnabled(false);
        listItem.findViewById(android.R.id.icon).setEnabled(false);
        
        // The summary already reads registered before the user confirms; refreshList redraws the
        // row from the real state once the dialog closes.
        tvSummary.setText(R.string.settings_registered);

        disconnectName = title.getText().toString();
        disconnectBtAddress = btAddress;
        showDisconnectDialog();
    }

    /**
     * Show disconnect dialog.
     */
    protected void showDisconnectDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(mContext,
                android.app.AlertDialog.THEME_DEVICE_DEFAULT_DARK);
        alert.setTitle(R.string.settings_disconnect);
        alert.setMessage(mContext.getString(R.string.settings_disconnect_msg, disconnectName));
        alert.setPositiveButton(R.string.settings_dialog_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // Same start-if-idle rule as connect: the request goes out now only if the queue
                // was empty.
                pendingTasks.add(new Task(disconnectBtAddress, false));

                if (pendingTasks.size() == 1)
                    doNextTask();

                isDialogOpen = false;
                // Refreshing redraws the row from the queue and the real connection state, which
                // undoes the temporary disabled look set in disconnect.
                mContext.refreshList();
            }
        });
        alert.setNegativeButton(R.string.settings_dialog_cancel, new      DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                disconnectBtAddress = null;
                isDialogOpen = false;
                mContext.refreshList();
            }
        });

        // Back cancels the dialog and clears the pending address just as the cancel button does;
        // returning true consumes the key.
        alert.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.cancel();
                    disconnectBtAddress = null;
                    isDialogOpen = false;
                    mContext.refreshList();
                    return true;
                }
                return false;
            }
        });
        AlertDialog dialog = alert.create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // isDialogOpen turns true only once the dialog is actually visible.
                isDialogOpen = true;
            }
        });
        dialog.show();
    }

    /**
     * This static class represent pending task for the queue.
     */
    protected static class Task
    {
        /**
         * MAC address of the target device, compared with each row's address text in getView.
         */
        String btAddress;
        /**
         * True for a connect request, false for a disconnect request.
         */
        boolean connect;

        protected Task(String btAddress, boolean connect) {
            this.btAddress = btAddress;
            this.connect = connect;
        }
    }

    private View.OnClickListener carItemOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            TextView tvSummary = (TextView)view.findViewById(android.R.id.summary);
            TextView tvSettingsCarMacAddress = (TextView)view.findViewById(R.id.tvSettingsCarMacAddress);

            // The action is chosen by comparing the summary text with the string resources:
            // connected leads to disconnect, registered leads to connect, and any other text, such
            // as connecting, does nothing.
            boolean isConnected = mContext.getString(R.string.settings_connected).equals(tvSummary.getText().toString());
            boolean isNotConnected = mContext.getString(R.string.settings_registered).equals(tvSummary.getText().toString());
            final String btAddress = tvSettingsCarMacAddress.getText().toString();

            if (isConnected)
                disconnect(btAddress, view, tvSummary);
            else if (isNotConnected)
                connect(btAddress, view, tvSummary);
        }
    };

    private View.OnClickListener carItemSettingsOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            View parentView = (View) view.getParent();
            TextView tvSettingsCarName = (TextView) parentView
                    .findViewById(R.id.tvSettingsCarName);
            TextView tvSettingsCarId = (TextView) parentView
                    .findViewById(R.id.tvSettingsCarId);
            TextView tvSettingsCarMacAddress = (TextView) parentView
                    .findViewById(R.id.tvSettingsCarMacAddress);

            final String btName = tvSettingsCarName.getText()
                    .toString();
            // Integer.parseInt throws NumberFormatException if the id text is empty or not a
            // number, so the _id column must hold a numeric value.
            final int carId = Integer.parseInt(tvSettingsCarId
                    .getText().toString());
            final String btAddress = tvSettingsCarMacAddress.getText().toString();

            // Opens the car options screen with this car's address, name and id as extras.
            Intent intent = new Intent(mContext, SettingsRegisterCarOptionsActivity.class);
            intent.putExtra("EXTRA_NAME_DEVICE_ADDRESS", btAddress);
            intent.putExtra("EXTRA_NAME_DEVICE_NAME", btName);
            intent.putExtra("EXTRA_NAME_DEVICE_ID", carId);
            mContext.startActivity(intent);
        }
    };

    @Override
    public void onConnect(BluetoothDevice device) {
        // Connectivity events only refresh the list; the task queue is not touched here.
        mContext.refreshList();
    }

    @Override
    public void onDisconnect(BluetoothDevice device) {
        mContext.refreshList();
    }

    @Override
    public void onBondStateChanged(BluetoothDevice device, int bondState) {
        mContext.refreshList();
    }

    /**
     * The service responses this list does not act on are left empty.
     */
    @Override
    public void onResponseRequestBluetoothConnectionState(boolean paired) {
    }

    @Override
    public void onResponseRequestBluetoothStartAdapter(boolean started) {
    }

    @Override
    public void onResponseRequestBluetoothStopAdapter() {
    }

    @Override
    public void onResponseRequestBluetoothMakeDeviceDiscoverable() {
    }

    @Override
    public void onResponseRequestBluetoothSearchDiscoverableDevices() {
    }

    @Override
    public void onResponseRequestBluetoothSearchPairedDevices() {
    }

    @Override
    public void onResponseRequestBluetoothPairingNSSPAnswer(boolean accepted) {
    }

    @Override
    public void onResponseRequestBluetoothPairingSSPAnswer(boolean paired) {
    }

    @Override
    public void onResponseRequestBluetoothPairDevice(int state) {
    }

    @Override
    public void onResponseRequestBluetoothUnpairDevice(boolean unpaired) {
    }

    @Override
    public void onResponseRequestBluetoothConnectDevice(boolean connected) {
        // The head is removed whether or not the connect succeeded, since the flag is not read;
        // the next queued task then starts.
        if (pendingTasks != null && !pendingTasks.isEmpty()) {
            pendingTasks.remove();
        }

        if (mContext != null) {
            mContext.refreshList();
            doNextTask();
        }
    }

    @Override
    public void onResponseRequestBluetoothDisconnectDevice(boolean disconnected) {
        // Handled like the connect response: the head is dropped regardless of the outcome and the
        // queue moves on.
        if (pendingTasks != null && !pendingTasks.isEmpty()) {
            pendingTasks.remove();
        }

        if (mContext != null) {
            mContext.refreshList();
            doNextTask();
        }
    }

    /**
     * Device notifications that carry no device are not acted on here.
     */
    @Override
    public void onNotifyBluetoothDevicePaired() {
    }
    
    @Override
    public void onNotifyBluetoothDeviceUnpaired() {
    }
    
    @Override
    public void onNotifyBluetoothDeviceConnected() {
    }
    
    @Override
    public void onNotifyBluetoothDeviceDisconnected() {
    }
}
