/*
 * Forwards wired-headset plug broadcasts to BluetoothCarmodeManager's BluetoothDataChangedListener
 * objects, always with a null device. State 0 sends event 14 and state 1 sends event 15. Any other
 * action, a missing "state" extra or any other state value sends nothing.
 */
package com.sec.android.automotive.drivelink.bluetooth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.List;

public class BluetoothWiredStateReceiver extends BroadcastReceiver {

    private Context mContext = null;

    public BluetoothWiredStateReceiver() {
        mContext = DLApplication.getInstance().getApplicationContext();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.d("[BluetoothWiredStateReceiver]", "onReceive mWireStateReceiver");
        if ("android.intent.action.HEADSET_PLUG".equals(action)) {
            // The hasExtra check is needed because getIntExtra falls back to 0 here. Without it, a
            // missing extra would be reported as an unplug.
            if (intent.hasExtra("state")) {
                List<BluetoothDataChangedListener> listeners = BluetoothCarmodeManager.getInstance().getDataChangeListener();
                int state = intent.getIntExtra("state", 0);
                if (state == 0) {
                    for (BluetoothDataChangedListener listener : listeners) {
                        listener.onDataChanged(14, null);
                    }
                } else if (state == 1) {
                    for (BluetoothDataChangedListener listener : listeners) {
                        listener.onDataChanged(15, null);
                    }
                }
            }
        }
    }
}
