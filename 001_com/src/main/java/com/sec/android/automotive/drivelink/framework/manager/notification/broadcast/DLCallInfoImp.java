package com.sec.android.automotive.drivelink.framework.manager.notification.broadcast;

import com.sec.android.automotive.drivelink.framework.iface.data.DLCallInfo;

/**
 * A call state change; the notification manager sets the state and the caller's name.
 */
public class DLCallInfoImp extends DLCallInfo {

	private static final long serialVersionUID = 1L;

	private CALL_STATE mCallState = CALL_STATE.STATE_IDLE;
	private String mName = null;
	private String mPhoneNumber = null;

	public DLCallInfoImp(String phoneNumber) {
		mPhoneNumber = phoneNumber;
	}

	@Override
	public CALL_STATE getCallState() {
		return mCallState;
	}

	public void setCallState(CALL_STATE state) {
		mCallState = state;
	}

	@Override
	public String getName() {
		return mName;
	}

	public void setName(String name) {
		mName = name;
	}

	@Override
	public String getPhoneNumber() {
		return mPhoneNumber;
	}
}
