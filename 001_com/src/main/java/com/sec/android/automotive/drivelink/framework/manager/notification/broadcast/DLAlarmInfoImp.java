package com.sec.android.automotive.drivelink.framework.manager.notification.broadcast;

import com.sec.android.automotive.drivelink.framework.iface.data.DLAlarmInfo;

/**
 * An alarm that went off: its id (used to stop or snooze it), alert time, snooze flag and name.
 */
public class DLAlarmInfoImp extends DLAlarmInfo {

	private static final long serialVersionUID = 1L;

	private int mAlarmId = -1;
	private long mAlertTime = 0;
	private boolean mSNZActive = false;
	private String mAlarmName = null;

	public DLAlarmInfoImp(int alarmId, long alertTime, boolean snzActive, String alarmName) {
		mAlarmId = alarmId;
		mAlertTime = alertTime;
		mSNZActive = snzActive;
		mAlarmName = alarmName;
	}

	@Override
	public int getAlarmId() {
		return mAlarmId;
	}

	@Override
	public long getAlertTime() {
		return mAlertTime;
	}

	@Override
	public boolean getSNZActive() {
		return mSNZActive;
	}

	@Override
	public String getAlarmName() {
		return mAlarmName;
	}
}
