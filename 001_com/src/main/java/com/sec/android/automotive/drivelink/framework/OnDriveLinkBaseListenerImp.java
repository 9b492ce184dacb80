/*
 * Base for listener wrappers; each subclass receives the caller's listener through
 * setDriveLinkListener.
 */
package com.sec.android.automotive.drivelink.framework;

import android.os.Handler;

import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;

public abstract class OnDriveLinkBaseListenerImp
{
	/**
	 * Static, so every wrapper shares one Handler, bound to the Looper of the thread that loads
	 * this class.
	 */
	protected static Handler mListenerHandler = new Handler();
  
    public Handler getListenerHandler()
    {
    	return mListenerHandler;
    }
    public abstract void setDriveLinkListener(DriveLinkServiceInterface.OnDriveLinkBaseListener driveLinkListener);
}
