package com.sec.android.automotive.drivelink.findmycar.ui.dialogs;

import com.sec.android.automotive.drivelink.common.ui.IContentDialog;
import android.content.Context;

import com.sec.android.automotive.drivelink.R;

/**
 * Content for the notice shown while TalkBack is on: body and a single left button, like the DeX
 * mode notice.
 */
public class UnsupportedTalkBackDialog implements IContentDialog {
    private Context mContext;

    public UnsupportedTalkBackDialog(Context context) {
        mContext = context;
    }

    @Override
    public String getTextBody() {
        return mContext.getString(R.string.close_carmode_with_talkback_on);
    }

    @Override
    public String getTextLeftButton() {
        return mContext.getString(R.string.settings_voice_wake_up_dialog_ok);
    }

    @Override
    public String getTextMiddleButton() {
        return null;
    }

    @Override
    public String getTextRightButton() {
        return null;
    }

    @Override
    public String getSubTextBody() {
        return null;
    }

    @Override
    public String getTitle() {
        return null;
    }
}
