package com.sec.android.automotive.drivelink.home.ui;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.common.ui.IContentDialog;

/**
 * Shown from the home screen when no music app can play: a message and a cancel button.
 */
public class MusicDownloadContent implements IContentDialog {
	public static final String TAG = MusicDownloadContent.class.getSimpleName();

	@Override
	public String getTextBody() {
		return DLApplication.getInstance().getString(R.string.music_no_items);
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
		return null;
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
