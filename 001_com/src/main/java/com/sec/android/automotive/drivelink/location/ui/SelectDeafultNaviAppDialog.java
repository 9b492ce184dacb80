/*
 * Supplies the text for a dialog asking the user to set a default navigation app: a title and body
 * from string resources, a cancel label on the left and a continue label in the middle. The sub
 * text and right button label are returned as null.
 */
package com.sec.android.automotive.drivelink.location.ui;

import com.sec.android.automotive.drivelink.common.ui.IContentDialog;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.ui.CommonDialog;
import com.sec.android.automotive.drivelink.DLApplication;

public class SelectDeafultNaviAppDialog implements IContentDialog {

    public static final String TAG = SelectDeafultNaviAppDialog.class.getSimpleName();

    @Override
    public String getTitle() {
        return DLApplication.getInstance().getString(R.string.set_default_navigation);
    }

    @Override
    public String getTextBody() {
        return DLApplication.getInstance().getString(R.string.navi_select_default_navi_app_msg);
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
        return DLApplication.getInstance().getString(R.string.dialog_button_continue);
    }

    @Override
    public String getTextRightButton() {
        return null;
    }
}
