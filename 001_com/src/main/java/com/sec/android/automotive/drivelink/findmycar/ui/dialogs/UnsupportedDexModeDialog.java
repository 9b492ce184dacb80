/*
 * Supplies a title, a body and one left-button label for a dialog through IContentDialog, each
 * looked up from the constructor's Context on every call. Middle, right and sub text slots return
 * null, so only the left button carries a label.
 */
package com.sec.android.automotive.drivelink.findmycar.ui.dialogs;

import com.sec.android.automotive.drivelink.common.ui.IContentDialog;
import android.content.Context;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.ui.CommonDialog;

public class UnsupportedDexModeDialog implements IContentDialog {
    /**
     * Stored as given; only the getters that read strings dereference it, so a null context fails
     * when one of them runs, not at construction.
     */
    private Context mContext;

    /**
     * Unsupported device on DeX mode dialog content
     *
     * @param context Context
     */
    public UnsupportedDexModeDialog(Context context) {
        mContext = context;
    }

    @Override
    public String getTextBody() {
        String body = mContext.getString(R.string.knox_doesktop_mode_dialog_body);
        return body;
    }

    @Override
    public String getTextLeftButton()
    {
        String text = mContext.getString(R.string.settings_voice_wake_up_dialog_ok);
        return text;
    }

    @Override
    public String getTextMiddleButton()
    {
        return null;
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
        String title = mContext.getString(R.string.airplane_dialog_title);
        return title;
    }
}
