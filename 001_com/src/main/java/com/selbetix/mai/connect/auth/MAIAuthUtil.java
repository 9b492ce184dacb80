package com.selbetix.mai.connect.auth;

import android.content.Context;

/**
 * What the map app is told about the calling app when it authenticates.
 */
public class MAIAuthUtil
{
	public static String getPackageName(Context context)
	{
		return context.getPackageName();
	}
}
