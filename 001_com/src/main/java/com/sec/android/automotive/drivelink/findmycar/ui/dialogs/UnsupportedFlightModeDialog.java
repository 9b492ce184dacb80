/*
 * Supplies a title, a body and two button labels, left and middle, for a dialog through
 * IContentDialog, each resolved from the constructor's Context when asked for. Right button and
 * sub text return null, giving the same left and middle button layout as the delete content, with
 * the second label in the middle slot.
 */
package com.sec.android.automotive.drivelink.findmycar.ui.dialogs;

import com.sec.android.automotive.drivelink.common.ui.IContentDialog;
import android.content.Context;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.ui.CommonDialog;

public class UnsupportedFlightModeDialog implements IContentDialog {
    /**
     * Read only by the string getters and never replaced after construction.
     */
    private Context mContext;

    /**
     * Unsupported Flight Mode dialog content
     *
     * @param context Context
     */
    public UnsupportedFlightModeDialog(Context context) {
        mContext = context;
    }

    @Override
    public String getTextBody() {
        String body = mContext.getString(R.string.fmc_unsupported_flightmode);
        return body;
    }

    @Override
    public String getTextLeftButton()
    {
        String text = mContext.getString(R.string.common_popup_cancel);
        return text;
    }

    @Override
    public String getTextMiddleButton()
    {
        String text = mContext.getString(R.string.fmc_unsupported_turnoff);
        return text;
    }

    @Override
    public String getTextRightButton()
    {
        return null;
    }

    @Override
    public String getSubTextBody()
    {
        return null;
    }

    @Override
    public String getTitle()
    {
        String title = mContext.getString(R.string.fmc_unsupported_flightmode_title);
        return title;
    }
}
