/*
 * Keeps one lazily created, process-wide instance that holds a single OnMultiHomeListener and a
 * Handler. One side registers a listener, and other code fetches it through the static getListener
 * to pass call, reply and state requests to it. Registering replaces any earlier listener, and
 * unregistering clears it.
 */
package com.sec.android.automotive.drivelink.multiwindow;

import android.graphics.Bitmap;
import android.os.Handler;
import android.util.secutil.Log;

public class MultiWindowListener {
	private static final String TAG = "MultiWindowListener";
	/**
	 * volatile is needed for the double-checked locking in getInstance and getListener, so a
	 * thread that sees a non-null reference also sees a fully built object.
	 */
	private static volatile MultiWindowListener _instance;
	OnMultiHomeListener mListener;
	public static int TOPAREA = 90000; 
	Handler topAreaHandler;

	private MultiWindowListener()
	{
	}

	/**
	 * The null check outside the lock skips locking once the instance exists, and the check inside
	 * it stops two threads from each building one.
	 */
	public static MultiWindowListener getInstance()
	{
		if (_instance == null)
		{
			synchronized (MultiWindowListener.class)
			{
				if (_instance == null)
				{
					_instance = new MultiWindowListener();
				}
			}
		}
		return _instance;
	}

	/**
	 * Creates the instance with the same double-checked locking if none exists yet. It returns
	 * null when no listener is registered or after unregisterListener.
	 */
	public static OnMultiHomeListener getListener()
	{
		if (_instance == null)
		{
			synchronized (MultiWindowListener.class)
			{
				if (_instance == null)
				{
					_instance = new MultiWindowListener();
				}
			}
		}
		return (_instance.mListener != null) ? _instance.mListener : null;
	}
	
	public void setTopAreaHandler(Handler topAreaHandler)
	{
		this.topAreaHandler = topAreaHandler;
	}
	
	public Handler getTopAreaHandler()
	{
		return topAreaHandler;	
	}

	public void registerListener(OnMultiHomeListener listener)
	{
		Log.d(TAG, "registerListener:"+listener);
		// Only one listener is held, so a second registration silently replaces the first.
		mListener = listener;
	}

	public void unregisterListener()
	{
		Log.d(TAG, "unregisterListener");
		mListener = null;
	}

	public interface OnMultiHomeListener {
		public enum MultiHomeState {
			STATE_NONE,
			STATE_MIC_ON,
			STATE_MIC_OFF,
			STATE_CLICK_PHONE,
			STATE_CLICK_MESSAGE,
			STATE_CLICK_LOCATION,
			STATE_CLICK_MUSIC
		}

		public void OnRequestCall(String number, String name, Bitmap icon);
		public void OnRequestReply(String number, String name, Bitmap icon);
		public void OnState(MultiHomeState state);
	}
}
