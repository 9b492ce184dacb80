/*
 * Supplies the text for a dialog that formats a given app name into a localized settings message.
 * Only the left button gets a label. The title, sub-text and the middle and right buttons return
 * null.
 */
package com.sec.android.automotive.drivelink.settings.backend;

import com.sec.android.automotive.drivelink.common.ui.IContentDialog;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.ui.CommonDialog;
import com.sec.android.automotive.drivelink.DLApplication;

public class SettingsCarAppDisableDialogContent implements IContentDialog {

    /**
     * Starts as an empty string, but the constructor overwrites it with whatever it is passed,
     * null included.
     */
    private String mAppName = "";

    public SettingsCarAppDisableDialogContent(String appName) {
        mAppName = appName;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getTextBody() {
        // The resource string is looked up on every call rather than cached, and the stored app
        // name fills its format placeholder.
        return String.format
                (DLApplication.getInstance().getString(R.string.settings_carapp_disable_popup), mAppName);
    }

    @Override
    public String getSubTextBody() {
        return null;
    }

    @Override
    public String getTextLeftButton() {
        return DLApplication.getInstance().getString(R.string.settings_voice_wake_up_dialog_ok);
    }

    @Override
    public String getTextMiddleButton() {
        return null;
    }

    @Override
    public String getTextRightButton() {
        return null;
    }

}
