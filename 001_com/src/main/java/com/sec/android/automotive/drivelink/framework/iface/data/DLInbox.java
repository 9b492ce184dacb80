package com.sec.android.automotive.drivelink.framework.iface.data;

import java.util.ArrayList;

public abstract class DLInbox extends DLObject {

	private static final long serialVersionUID = 1L;

	public abstract long getLastReceivedDate();

	public abstract int getUnreadMsgCount();

	public abstract DLContact getDLContact();

	public abstract String getPhoneNumber();

	public abstract ArrayList<DLMessage> getDLMessagList();
}
