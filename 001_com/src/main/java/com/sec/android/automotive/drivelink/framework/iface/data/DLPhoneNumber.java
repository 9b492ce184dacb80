package com.sec.android.automotive.drivelink.framework.iface.data;

public abstract class DLPhoneNumber extends DLObject {

	private static final long serialVersionUID = 1L;

	public abstract int getPhoneType();

	public abstract String getPhoneNumber();

	public abstract boolean isMyPhoneNumber();

	public abstract boolean isMainPhoneNumber();
}
