package com.sec.android.automotive.drivelink.framework.iface.data;

public abstract class DLMessageAttachment extends DLObject {

	private static final long serialVersionUID = 1L;

	public abstract int getAudioCount();

	public abstract int getVideoCount();

	public abstract int getImageCount();

	public abstract int getContactCount();

	public abstract String getText();

	public abstract boolean IsText();

	public abstract int getCalendarCount();
}
