/*
 * Wraps android.util.Log so every message goes out under a tag prefixed with DRIVELINK, and passes
 * the same level letter, tag and text to appendToFile. The long-named methods forward to the
 * one-letter ones, so a change to a level's behavior belongs in the short method.
 */
package com.sec.android.automotive.drivelink.utils;

public class Log
{

	private static final String TAG = "Log";

	/**
	 * A null tag becomes just DRIVELINK; any other tag is joined with an underscore, so "Player"
	 * gives DRIVELINK_Player.
	 */
	private static String getDLTag(String tag)
	{
		String dlTag = tag;

		if( dlTag == null )
		{
			dlTag = "DRIVELINK";
		}
		else
		{
			dlTag = "DRIVELINK_" + tag;
		}

		return dlTag;
	}

	public static void d(String tag, String msg)
	{
		android.util.Log.d(getDLTag(tag), msg);
		appendToFile("D", getDLTag(tag), msg);

	}

	public static void w(String tag, String msg)
	{
		android.util.Log.w(getDLTag(tag), msg);
		appendToFile("W", getDLTag(tag), msg);

	}

	public static void e(String tag, String msg)
	{
		android.util.Log.e(getDLTag(tag), msg);
		appendToFile("E", getDLTag(tag), msg);
	}

	/**
	 * The throwable reaches the platform log with its stack trace, but appendToFile receives only
	 * the message.
	 */
	public static void e(String tag, String msg, Throwable t)
	{
		android.util.Log.e(getDLTag(tag), msg, t);
		appendToFile("E", getDLTag(tag), msg);
	}

	public static void i(String tag, String msg)
	{
		android.util.Log.i(getDLTag(tag), msg);
		appendToFile("I", getDLTag(tag), msg);
	}

	/**
	 * Key events that are always logged, whatever the level.
	 */
	public static void c(String tag, String msg)
	{
		// Written at info level to the platform log; only the C letter passed to appendToFile sets
		// it apart from i.
		android.util.Log.i(getDLTag(tag), msg);
		appendToFile("C", getDLTag(tag), msg);
	}

	public static void v(String tag, String msg)
	{
		android.util.Log.v(getDLTag(tag), msg);
		appendToFile("V", getDLTag(tag), msg);
	}

	/*
	 * The long names the music and location screens log with.
	 */
	public static void debug(String tag, String msg)
	{
		d(tag, msg);
	}

	public static void info(String tag, String msg)
	{
		i(tag, msg);
	}

	public static void warn(String tag, String msg)
	{
		w(tag, msg);
	}

	public static void error(String tag, String msg)
	{
		e(tag, msg);
	}

	public static void verbose(String tag, String msg)
	{
		v(tag, msg);
	}

	public static void logException(String tag, String msg)
	{
		e(tag, msg);
	}

	public static void exception(String tag, String msg, Exception exception)
	{
		e(tag, msg, exception);
	}

	private static void appendToFile(String type, String tag, String text)
	{
	}
}
