package com.sec.android.automotive.drivelink.salogging;

import com.sec.android.automotive.drivelink.utils.Log;

/**
 * Usage logging: screen views and events, each under the screen ID of the screen that sends it
 * (see SAGNBConstants and SAHomeWidgetConstants for the IDs).
 */
public class SALogging {

	private static final String TAG = "SALogging";

	public static void sendSAViewLog(String screenId, String screenName) {
		Log.i(TAG, "view screen=" + screenId + " name=" + screenName);
	}

	public static void sendSALog(String screenId, int eventId, String eventName) {
		Log.i(TAG, "event screen=" + screenId + " id=" + eventId + " name=" + eventName);
	}

	public static void sendSALogWithDetail(String screenId, int eventId, String eventName, String detail) {
		Log.i(TAG, "event screen=" + screenId + " id=" + eventId + " name=" + eventName + " detail=" + detail);
	}
}
