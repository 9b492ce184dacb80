package com.sec.android.automotive.drivelink.framework.iface.data;

public abstract class DLCallInfo extends DLObject {

	private static final long serialVersionUID = 1L;

	public static enum CALL_STATE {
		STATE_IDLE,
		STATE_RINGING,
		STATE_OFFHOOK
	}

	public abstract CALL_STATE getCallState();

	public abstract String getName();

	public abstract String getPhoneNumber();
}
