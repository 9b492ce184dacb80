/*
 * Callback receiving a list of call-log entries; isActive reports whether the listener is still
 * active.
 */
package com.sec.android.automotive.drivelink.backend.db.interfaces;

import com.sec.android.automotive.drivelink.backend.data.DLCallLogs;

import java.util.List;

public interface ICallLogListener {
	public boolean isActive();

	public void onCallLogsReceived(List<DLCallLogs> array);
}
