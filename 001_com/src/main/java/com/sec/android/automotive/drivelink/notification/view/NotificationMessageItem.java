/*
 * Holds one message notification as plain fields copied from a DLMSGInfo, so views can read the
 * name, number, text, time, image and message type without touching the source object. The
 * constructor and setNotiInfo both cast the info to DLMSGInfo and fill the same seven fields.
 * setNotiInfo also passes the object to the superclass, so getNotiInfo returns the latest one. The
 * individual setters change only the copied fields, not the stored info object.
 */
package com.sec.android.automotive.drivelink.notification.view;

import android.content.Context;
import android.graphics.Bitmap;

import com.sec.android.automotive.drivelink.framework.iface.data.DLMSGInfo;
import com.sec.android.automotive.drivelink.framework.iface.data.DLMessage;
import com.sec.android.automotive.drivelink.notification.model.NotificationItem;

public class NotificationMessageItem extends NotificationItem {
    /**
     * Display mode chosen by the caller; it stays 0 until setCurrentMode is called.
     */
    int currentMode = 0;
    
    String mName = "";
    String mNumber = "";
    String mMessage = "";
    long   mTime = 0;
    Bitmap mBitmap = null;
    DLMessage mDlMessage = null;
    
    DLMSGInfo.MSG_TYPE mMsgType;

    /**
     * notiInfo must be a DLMSGInfo. The superclass constructor has already run by the time the
     * first cast is reached, so another type throws ClassCastException there. A null argument
     * throws NullPointerException at the first getter call.
     */
    public NotificationMessageItem(int notiType, int priority , 
    		Object notiInfo, Context context) {
        super(notiType, priority, notiInfo, context);
        mName = ((DLMSGInfo)notiInfo).getName();
        mMessage = ((DLMSGInfo)notiInfo).getMessage();
        mMsgType = ((DLMSGInfo)notiInfo).getMSGType();
        mNumber = ((DLMSGInfo)notiInfo).getPhoneNumber();
        mTime = ((DLMSGInfo)notiInfo).getTime();
        
        mBitmap = ((DLMSGInfo)notiInfo).getImage();
        mDlMessage = ((DLMSGInfo)notiInfo).getDLMessage();
    }

    @Override
    public Object getNotiInfo() {
        return super.getNotiInfo();
    }

    /**
     * The fields are copied before the object is passed up. A non-DLMSGInfo argument therefore
     * fails before the superclass state changes, but a getter failing partway through leaves the
     * earlier fields already overwritten.
     */
    @Override
    public void setNotiInfo(Object notiInfo) {
        mName = ((DLMSGInfo)notiInfo).getName();
        mMessage = ((DLMSGInfo)notiInfo).getMessage();
        mMsgType = ((DLMSGInfo)notiInfo).getMSGType();
        mNumber = ((DLMSGInfo)notiInfo).getPhoneNumber();
        mTime = ((DLMSGInfo)notiInfo).getTime();
        
        mBitmap = ((DLMSGInfo)notiInfo).getImage();
        mDlMessage = ((DLMSGInfo)notiInfo).getDLMessage();
        super.setNotiInfo(notiInfo);
    }
    
    public int getCurrentMode() {
        return currentMode;
    }

    public void setCurrentMode(int currentMode) {
        this.currentMode = currentMode;
    }

    public DLMSGInfo.MSG_TYPE getMsgType() {
        return mMsgType;
    }

    public void setMsgType(DLMSGInfo.MSG_TYPE mMsgType) {
        this.mMsgType = mMsgType;
    }

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }
    
    
    public String getNumber() {
        return mNumber;
    }

    public void setNumber(String mNumber) {
        this.mNumber = mNumber;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String mMessage) {
        this.mMessage = mMessage;
    }

	public long getTime() {
		return mTime;
	}

	public void setTime(long mTime) {
		this.mTime = mTime;
	}

	public Bitmap getBitmap() {
		return mBitmap;
	}

	public void setBitmap(Bitmap mBitmep) {
		this.mBitmap = mBitmep;
	}

	public DLMessage getDlMessage() {
		return mDlMessage;
	}

	public void setDlMessage(DLMessage mDlMessage) {
		this.mDlMessage = mDlMessage;
	}
	    
}
