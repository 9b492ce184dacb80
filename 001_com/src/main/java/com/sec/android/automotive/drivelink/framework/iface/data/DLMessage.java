package com.sec.android.automotive.drivelink.framework.iface.data;

public abstract class DLMessage extends DLObject {

	private static final long serialVersionUID = 1L;

	public abstract String getMsgBody();

	public abstract long getReceivedTime();

	public abstract int getMsgType();

	public abstract int getReadStatus();

	public abstract String getPhoneNumber();

	public abstract void setPhoneNumber(String phoneNumber);

	public abstract void setMsgBody(String message);

	public abstract DLMessageAttachment getAttachmentInfo();
}
