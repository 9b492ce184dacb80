package com.sec.android.automotive.drivelink.framework.iface.data;

import android.graphics.Bitmap;

/**
 * A received message (SMS, MMS, or a location message) as the notification listener gets it.
 */
public abstract class DLMSGInfo extends DLObject {

	private static final long serialVersionUID = 1L;

	public static enum MSG_TYPE {
		SMS,
		MMS,
		UNKNOWN
	}

	public abstract String getName();

	public abstract String getPhoneNumber();

	public abstract String getMessage();

	public abstract long getTime();

	public abstract MSG_TYPE getMSGType();

	public abstract Bitmap getImage();

	public abstract DLMessage getDLMessage();
}
