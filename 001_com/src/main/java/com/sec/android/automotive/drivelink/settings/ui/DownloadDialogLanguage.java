package com.sec.android.automotive.drivelink.settings.ui;

import android.content.Context;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.ui.IContentDialog;

/**
 * Texts of the dialog that asks to download the missing TTS language: cancel (left) or download
 * (middle).
 */
public class DownloadDialogLanguage implements IContentDialog {

    private final Context mContext;
    private final String mTitle;
    private final String mBody;

    public DownloadDialogLanguage(Context context, String title, String body) {
        mContext = context;
        mTitle = title;
        mBody = body;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public String getTextBody() {
        return mBody;
    }

    @Override
    public String getSubTextBody() {
        return null;
    }

    @Override
    public String getTextLeftButton() {
        return mContext.getString(R.string.cancel);
    }

    @Override
    public String getTextMiddleButton() {
        return mContext.getString(R.string.download_button);
    }

    @Override
    public String getTextRightButton() {
        return null;
    }
}
