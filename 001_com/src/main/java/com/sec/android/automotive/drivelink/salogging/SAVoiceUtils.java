package com.sec.android.automotive.drivelink.salogging;

/**
 * Remembers the screen ID of the voice screen shown last, so voice events are logged under it.
 */
public class SAVoiceUtils {

	private static String mScreenId = null;

	public static void setScreenId(String screenId) {
		mScreenId = screenId;
	}
}
