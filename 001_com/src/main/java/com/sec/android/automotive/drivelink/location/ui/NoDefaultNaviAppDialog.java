/*
 * Supplies the texts for a dialog that says no default navigation app is set. It provides a title,
 * a body, a cancel button on the left and a set button in the middle. Each string is read from
 * resources through the application instance on every call. The sub-body and the right button
 * return null, so those slots get no text.
 */
package com.sec.android.automotive.drivelink.location.ui;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.ui.IContentDialog;
import com.sec.android.automotive.drivelink.DLApplication;

public class NoDefaultNaviAppDialog implements IContentDialog {

	public static final String TAG = "NoDefaultNaviAppDialog";
	
	/**
	 * Holds no state, so all instances behave alike.
	 */
	public NoDefaultNaviAppDialog() {
		
	}
	
	@Override
	public String getTitle() {
		return DLApplication.getInstance().getString(R.string.drivelink_settings_default_navigation_app);
	}

	@Override
	public String getTextBody() {
		return DLApplication.getInstance().getString(R.string.drivelink_settings_default_navigation_app_unset_description);
	}

	@Override
	public String getSubTextBody() {
		return null;
	}

	@Override
	public String getTextLeftButton() {
		return DLApplication.getInstance().getString(R.string.common_popup_cancel);
	}

	@Override
	public String getTextMiddleButton() {
		return DLApplication.getInstance().getString(R.string.drivelink_set);
	}

	@Override
	public String getTextRightButton() {
		return null;
	}

}
