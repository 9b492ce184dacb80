/*
 * Supplies the text for an exit dialog: a title plus a left cancel label and a middle exit label.
 * Each is read from resources through the application instance on every call, and the body, sub
 * text and right button return null.
 */
package com.sec.android.automotive.drivelink.home.ui;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.ui.IContentDialog;
import com.sec.android.automotive.drivelink.DLApplication;

public class ExitDialogContent implements IContentDialog {
	public static final String TAG = ExitDialogContent.class.getSimpleName();

	@Override
	public String getTextBody() {
		return null;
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
		return DLApplication.getInstance().getString(R.string.exit_dialog_exit);
	}

	@Override
	public String getTextRightButton() {
		return null;
	}

	@Override
	public String getTitle() {
		return DLApplication.getInstance().getString(R.string.exit_popup_alret_text);
	}
}
