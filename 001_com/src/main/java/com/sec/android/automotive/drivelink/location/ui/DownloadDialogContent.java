package com.sec.android.automotive.drivelink.location.ui;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.ui.IContentDialog;
import com.sec.android.automotive.drivelink.DLApplication;

/**
 * Dialog that offers to download an app. Type -1 is the in-app download: cancel on the left and
 * install in the middle. Any other type only informs the user where to get the app: a single ok
 * button in the middle.
 */
public class DownloadDialogContent implements IContentDialog {
    public static final String TAG = DownloadDialogContent.class.getSimpleName();
    private final String mTitle;
    private final String mTextBody;
    private final int mType;

    public DownloadDialogContent(String title, String textBody, int type) {
        mTitle = title;
        mTextBody = textBody;
        mType = type;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public String getTextBody() {
        return mTextBody;
    }

    @Override
    public String getSubTextBody() {
        return null;
    }

    @Override
    public String getTextLeftButton() {
        if (mType == -1) {
            return DLApplication.getInstance().getString(R.string.common_popup_cancel);
        }
        return null;
    }

    @Override
    public String getTextMiddleButton() {
        if (mType == -1) {
            return DLApplication.getInstance().getString(R.string.install_app);
        }
        return DLApplication.getInstance().getString(R.string.ok);
    }

    @Override
    public String getTextRightButton() {
        return null;
    }
}
