/*
 * Callback that reports a list row's Switch, the row's position and its new on/off state.
 */
package com.sec.android.automotive.drivelink.settings.listener;

import android.widget.Switch;

public interface OnListRowSwitchStateChangeListener {
    void onSwitchStateChange(Switch switchOnOff, int position, boolean stateValue);
}
