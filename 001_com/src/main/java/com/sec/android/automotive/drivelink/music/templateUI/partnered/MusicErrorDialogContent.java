/*
 * Describes a dialog that shows only the given error text and a single middle OK button; the
 * title, subtext and the other buttons are null.
 */
package com.sec.android.automotive.drivelink.music.templateUI.partnered;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.ui.IContentDialog;
import com.sec.android.automotive.drivelink.DLApplication;

public class MusicErrorDialogContent implements IContentDialog 
{
	public static final String TAG = "MusicErrorDialogContent";
	private String mTextBody;
	
	public MusicErrorDialogContent(String textBody) 
	{
		mTextBody = textBody;
	}

	@Override
	public String getTitle() {return null;}

	@Override
	public String getTextBody() {
		return mTextBody;
	}

	@Override
	public String getTextLeftButton() {return null;}

	@Override
	public String getTextRightButton() {return null;}

	@Override
	public String getTextMiddleButton() {
		// Read from the application instance on each call, so the label comes from the app's
		// current resources.
		return DLApplication.getInstance().getString(R.string.ok);
	}

	@Override
	public String getSubTextBody() {return null;}
}
