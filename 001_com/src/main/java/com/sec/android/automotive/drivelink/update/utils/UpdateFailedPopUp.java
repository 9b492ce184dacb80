/*
 * Supplies the texts of a one-button update-failure dialog through IContentDialog: a title, a body
 * and an OK label from string resources, with null for the sub text and the left and right
 * buttons.
 */
package com.sec.android.automotive.drivelink.update.utils;

import android.content.Context;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.ui.IContentDialog;
import com.sec.android.automotive.drivelink.DLApplication;

public class UpdateFailedPopUp implements IContentDialog {
    public Context mContext;

    public UpdateFailedPopUp(Context context) {
        mContext = context;
    }

    @Override
    public String getTitle() {
        // Strings come from the application singleton, not from mContext, so the stored context
        // plays no part in the text.
        return DLApplication.getInstance().getString(R.string.main_body_update_failed);
    }

    @Override
    public String getTextBody() {
        return DLApplication.getInstance().getString(R.string.main_body_update_failed_body);
    }

    @Override
    public String getSubTextBody() {
        return null;
    }

    @Override
    public String getTextMiddleButton() {
        return DLApplication.getInstance().getString(R.string.ok);
    }

    @Override
    public String getTextLeftButton() {
        return null;
    }

    @Override
    public String getTextRightButton() {
        return null;
    }
}
