/*
 * Runs BluetoothCarmodeManager.handleConnect for a newly connected device on a worker thread. Back
 * on the main thread, it may show a toast saying the app will launch after the call ends.
 */
package com.sec.android.automotive.drivelink.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.ui.DLToast;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.utils.Log;

public class HandleConnectTask extends AsyncTask<Void, Void, Void> {

    Context context;
    BluetoothDevice connectedDevice;

    public HandleConnectTask(Context context, BluetoothDevice connectedDevice) {
        this.context = context;
        this.connectedDevice = connectedDevice;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Runs on the executor thread that BluetoothDeviceStateReceiver starts it on, so
        // handleConnect does not block the broadcast.
        BluetoothCarmodeManager.getInstance().handleConnect(context, connectedDevice);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        Log.i("[HandleConnectTask]", "onPostExecute isAutoLaunchAppDuringCallEnabled()==" + SettingsManager.getInstance().getPersistenceHelper().isAutoLaunchAppDuringCallEnabled());
        Log.i("[HandleConnectTask]", "isCarAppRunning==" + BluetoothCarmodeManager.isCarAppRunning(context));

        // The toast needs three things: the auto-launch-during-call setting is on, the car app is
        // not running, and the manager's show-toast flag is set. The flag is then cleared, so
        // later connections do not repeat the toast until something sets it again.
        if (SettingsManager.getInstance().getPersistenceHelper().isAutoLaunchAppDuringCallEnabled()) {
            if (!BluetoothCarmodeManager.isCarAppRunning(context)) {
                Toast toast;
                if (BluetoothCarmodeManager.getInstance().isShowToastDuringCall()) {
                    Log.i("[HandleConnectTask]", "showToastDuringCall");
                    toast = DLToast.makeText(context, R.string.IDS_DR_POP_WILL_BE_LAUNCHED_AFTER_CALL_ENDS, Toast.LENGTH_LONG);
                    if (toast != null) toast.show();
                    BluetoothCarmodeManager.getInstance().setShowToastDuringCall(false);
                }
            }
        }
        super.onPostExecute(result);
    }
}
