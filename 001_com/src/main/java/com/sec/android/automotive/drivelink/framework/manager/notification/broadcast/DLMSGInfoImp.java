package com.sec.android.automotive.drivelink.framework.manager.notification.broadcast;

import android.graphics.Bitmap;

import com.sec.android.automotive.drivelink.framework.iface.data.DLMSGInfo;
import com.sec.android.automotive.drivelink.framework.iface.data.DLMessage;

/**
 * A received message as the broadcast receivers build it; the notification manager fills in the
 * sender's name, image and type before handing it to the listener.
 */
public class DLMSGInfoImp extends DLMSGInfo {

	private static final long serialVersionUID = 1L;

	private String mName = null;
	private String mPhoneNumber = null;
	private String mMessage = null;
	private long mTime = 0;
	private MSG_TYPE mMSGType = MSG_TYPE.UNKNOWN;
	private transient Bitmap mImage = null;
	private DLMessage mDLMessage = null;

	public DLMSGInfoImp() {
	}

	public DLMSGInfoImp(String phoneNumber, String message, long time) {
		mPhoneNumber = phoneNumber;
		mMessage = message;
		mTime = time;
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

	public void setPhoneNumber(String phoneNumber) {
		mPhoneNumber = phoneNumber;
	}

	@Override
	public String getMessage() {
		return mMessage;
	}

	@Override
	public long getTime() {
		return mTime;
	}

	@Override
	public MSG_TYPE getMSGType() {
		return mMSGType;
	}

	public void setMSGType(MSG_TYPE type) {
		mMSGType = type;
	}

	@Override
	public Bitmap getImage() {
		return mImage;
	}

	public void setImage(Bitmap image) {
		mImage = image;
	}

	/**
	 * The stored message, so it can be marked read; null when the broadcast did not say which.
	 */
	@Override
	public DLMessage getDLMessage() {
		return mDLMessage;
	}

	public void setDLMessage(DLMessage message) {
		mDLMessage = message;
	}
}
