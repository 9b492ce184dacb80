/*
 * Supplies the text for a dialog shown when the terms of service hit a missing network connection.
 * It gives a localized title and body, a cancel label on the left button and a retry label on the
 * middle one. The sub-text and right button return null.
 */
package com.sec.android.automotive.drivelink.settings.backend;

import com.sec.android.automotive.drivelink.common.ui.IContentDialog;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.ui.CommonDialog;
import com.sec.android.automotive.drivelink.DLApplication;

public class SettingsTermOfServiceNetDialogContent implements IContentDialog {

    @Override
    public String getTitle() {
        // The title and body resolve their strings through the application context, while the
        // button labels call the application object directly.
        return DLApplication.getInstance().getApplicationContext().getString(R.string.web_tos_no_network_connection_title);
    }

    @Override
    public String getTextBody() {
        return DLApplication.getInstance().getApplicationContext().getString(R.string.web_tos_no_network_connection_content);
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
        return DLApplication.getInstance().getString(R.string.srib_button_retry);
    }

    @Override
    public String getTextRightButton() {
        return null;
    }

}
