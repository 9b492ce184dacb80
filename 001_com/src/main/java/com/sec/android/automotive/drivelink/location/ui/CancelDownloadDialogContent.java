/*
 * Supplies the text for a two-button dialog. The body comes from the constructor, the left and
 * middle buttons show the cancel and resume strings, and the title, sub-text and right button are
 * null.
 */
package com.sec.android.automotive.drivelink.location.ui;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.ui.IContentDialog;
import com.sec.android.automotive.drivelink.DLApplication;

public class CancelDownloadDialogContent implements IContentDialog {
    public static final String TAG = CancelDownloadDialogContent.class.getSimpleName();
    /**
     * Stays null if the constructor gets null, and getTextBody then returns null.
     */
    private String mTextBody = null;

    /** textBody names the app whose download the dialog asks about. */
    public CancelDownloadDialogContent(String textBody) {
        mTextBody = textBody;
    }

    @Override
    public String getTitle() {
        return null;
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
        // Button labels are resolved from application resources on every call rather than cached.
        return DLApplication.getInstance().getString(R.string.common_popup_cancel);
    }

    @Override
    public String getTextMiddleButton() {
        return DLApplication.getInstance().getString(R.string.location_download_resume);
    }

    @Override
    public String getTextRightButton() {
        return null;
    }
}
