package com.sec.android.automotive.drivelink.location.ui;

import com.sec.android.automotive.drivelink.common.ui.IContentDialog;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.map.Maps;
import com.sec.android.automotive.drivelink.common.ui.CommonDialog;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;

/**
 * Supplies the content of a dialog that explains the navigation app for the current map must be
 * downloaded from the store. Its only button is the middle one; the title, sub-text and left and
 * right button texts are null.
 */
public class NaviPlayStoreDownloadDialog implements IContentDialog {
    public static final String TAG = "NaviPlayStoreDownloadDialog";

	@Override
	public String getTitle() {
		return null;
	}

	@Override
	public String getTextBody() {
        // The map comes from the current settings, and its name resource fills both format
        // arguments of the message.
        Maps map = SettingsManager.getInstance(DLApplication.getInstance()).getCurrentMap();
        String text = DLApplication.getInstance().getString(map.getMapName());
		return DLApplication.getInstance().getString(R.string.navi_non_in_apps_download,text,text) ;
	}

    @Override
    public String getSubTextBody() {
        return null;
    }

    @Override
	public String getTextLeftButton() {
		return null;
	}

	@Override
	public String getTextMiddleButton() {
		return DLApplication.getInstance().getString(R.string.settings_dialog_ok);
	}

	@Override
	public String getTextRightButton() {
		return null;
	}

}
