package com.sec.android.automotive.drivelink.framework.iface.data;

public abstract class DLAlarmInfo extends DLObject {

	private static final long serialVersionUID = 1L;

	public abstract int getAlarmId();

	public abstract long getAlertTime();

	public abstract boolean getSNZActive();

	public abstract String getAlarmName();
}
