/*
 * Supplies the text for a dialog shown after an app download. It has no title or sub-text, a body
 * that names the app when one is known, and cancel and navigate labels for the left and middle
 * buttons. Every string is read from the application resources through the DLApplication singleton
 * each time it is asked for, never cached.
 */
package com.sec.android.automotive.drivelink.location.ui;

import com.sec.android.automotive.drivelink.common.ui.IContentDialog;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.ui.CommonDialog;
import com.sec.android.automotive.drivelink.DLApplication;

/**
 * @brief Content dialog to show downloaded connected apps
 */
public class SuccessfullyDownloadDialogContent implements IContentDialog {
    /**
     * May stay null, in which case getTextBody falls back to a generic message.
     */
    private String appName = null;

    public SuccessfullyDownloadDialogContent(String appName) {
        this.appName = appName;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getTextBody() {
        String textBody = null;

        // With a name, the name is substituted into the installed-app format string. Without one,
        // a fixed "downloaded" string is returned.
        if (appName != null) {
            textBody = DLApplication.getInstance().getApplicationContext()
                .getString(R.string.srib_navigation_app_installed, appName);
        } else {
            textBody = DLApplication.getInstance().getApplicationContext()
                    .getString(R.string.location_dialog_app_downloaded);
        }

        return textBody;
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
        return DLApplication.getInstance().getString(R.string.navigate);
    }

    @Override
    public String getTextRightButton() {
        // Do not use
        return null;
    }
}
