package com.samsung.voicecontroller.logging;

import android.util.Log;

public class VILog
{
	/**
	 * Prefix shared by all callers because it is static. It is added to every message after the
	 * caller's tag.
	 */
	private static String TAG = "";

	public static void setTAG(String name)
	{
		// Replaces the prefix for all later log calls in the process. For example, setTAG("Svc")
		// makes debug(t, "x") log "VIL : Svc :: x".
		TAG = "VIL : " + name;
	}

	/***
	 * This is a wrapper class to log debug messages.
	 * 
	 * @param tag
	 *            - tag to be logged
	 * @param msg
	 *            - message to be logged
	 */
	public static void debug(String tag, String msg)
	{

		Log.d(tag, TAG + " :: " + msg);
	}

	/***
	 * This is a wrapper class to log error messages.
	 * 
	 * @param tag
	 *            - tag to be logged
	 * @param msg
	 *            - message to be logged
	 */
	public static void error(String tag, String msg)
	{

		Log.e(tag, TAG + " :: " + msg);
	}

	/***
	 * This is a wrapper to log info messages.
	 * 
	 * @param tag
	 *            - tag to be logged
	 * @param msg
	 *            - message to be logged
	 */
	public static void info(String tag, String msg)
	{

		Log.i(tag, TAG + " :: " + msg);
	}
}
