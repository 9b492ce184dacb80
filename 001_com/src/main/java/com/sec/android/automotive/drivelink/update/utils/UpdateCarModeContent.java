/*
 * Supplies the texts for a dialog offering a car mode update. Each getter reads a string resource
 * through the application instance at call time. The sub text and the right button are null.
 */
package com.sec.android.automotive.drivelink.update.utils;

import com.sec.android.automotive.drivelink.common.ui.IContentDialog;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.ui.CommonDialog;
import com.sec.android.automotive.drivelink.DLApplication;

public class UpdateCarModeContent implements IContentDialog {
    public UpdateCarModeContent() {
    }

    /**
     * Joins the update-button label, a space, the app name and a question mark.
     */
    public String getTitle() {
        String result = DLApplication.getInstance().getString(R.string.carmode_update_button) + " " + DLApplication.getInstance().getString(R.string.app_name) + "?";
        return result;
    }

    public String getTextBody() {
        String body = DLApplication.getInstance().getString(R.string.carmode_update_dialog_body);
        return body;
    }

    public String getSubTextBody() {
        return null;
    }

    public String getTextLeftButton() {
        String leftButtonText = DLApplication.getInstance().getString(R.string.carmode_later_button);
        return leftButtonText;
    }

    /**
     * Uses the same resource as the first part of the title, so the title and the middle button
     * always show the same update wording.
     */
    public String getTextMiddleButton() {
        String middleButtonText = DLApplication.getInstance().getString(R.string.carmode_update_button);
        return middleButtonText;
    }

    public String getTextRightButton() {
        return null;
    }
}
