/*
 * Abstract base for a running-app entry tied to one DLGlympse. It holds the context and the
 * glympse, reports no widget and priority 0 unless a subclass overrides them, and treats two
 * entries as equal when their glympse ids match ignoring case.
 */
package com.sec.android.automotive.drivelink.notification.runningapps;

import android.content.Context;

import com.sec.android.automotive.drivelink.backend.data.DLGlympse;

abstract public class GlympseRunningApp implements IRunningApps {
	public Context mContext = null;
	public DLGlympse dlGlympse = null;
	private static final String TAG = GlympseRunningApp.class.getSimpleName();;

	public GlympseRunningApp(Context aContext, DLGlympse aGlympse) {
		this.mContext = aContext;
		this.dlGlympse = aGlympse;
	}

	@Override
	public BaseRunningAppWidget getWidget() {
		return null;
	}

	@Override
	public int getPriority() {
		return 0;
	}

	@Override
	public boolean equals(Object o) {
		boolean isEqual = false;

		if (o == null) {
			return false;
		} else if (o == this) {
			return true;
		} else if (o instanceof GlympseRunningApp) {
			// This entry's glympse and its id must be non-null here. A null id on the other entry
			// makes equalsIgnoreCase return false.
			String glympse_id = this.dlGlympse.getGlympseId();
			boolean result = glympse_id.equalsIgnoreCase(((GlympseRunningApp) o).dlGlympse.getGlympseId());
			isEqual = (result) ? true : false;
		}
		return isEqual;
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}

}
