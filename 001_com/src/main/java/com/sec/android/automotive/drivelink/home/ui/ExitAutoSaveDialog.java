/*
 * Supplies the text for a dialog with a body message and two buttons, left and middle. Each string
 * is read from resources through the application instance at call time, and the sub text, right
 * button and title return null.
 */
package com.sec.android.automotive.drivelink.home.ui;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.ui.IContentDialog;
import com.sec.android.automotive.drivelink.DLApplication;

public class ExitAutoSaveDialog implements IContentDialog {
	public static final String TAG = ExitAutoSaveDialog.class.getSimpleName();

	@Override
	public String getTextBody() {
		return DLApplication.getInstance().getString(R.string.home_missed_call_exit_auto_save_message);
	}

	@Override
	public String getSubTextBody() {
		return null;
	}

	@Override
	public String getTextLeftButton() {
		return DLApplication.getInstance().getString(R.string.exit_dialog_missed_call);
	}

	@Override
	public String getTextMiddleButton() {
		return DLApplication.getInstance().getString(R.string.exit_dialog_auto_save);
	}

	@Override
	public String getTextRightButton() {
		return null;
	}

	@Override
	public String getTitle() {
        return null;
	}

}
