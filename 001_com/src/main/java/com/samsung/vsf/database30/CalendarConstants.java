/*
 * Shared content URI for synced tasks under the com.android.calendar authority.
 */
package com.samsung.vsf.database30;

import android.net.Uri;

public class CalendarConstants {

	public static final Uri TASKS_CONTENT_URI = Uri.parse("content://com.android.calendar/"
		    + "syncTasks");
}
