/*
 * Supplies body text and three button labels for a dialog through IContentDialog, reading each
 * from the Context given to the constructor at call time; title and sub text return null. It is
 * plain content, not a Fragment: it only implements IContentDialog.
 */
package com.sec.android.automotive.drivelink.findmycar.ui.dialogs;

import com.sec.android.automotive.drivelink.common.ui.IContentDialog;
import android.content.Context;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.ui.CommonDialog;

public class SaveParkingDialogFragment implements IContentDialog {
    /**
     * Kept for the object's whole life to resolve strings; it must be non-null before any string
     * getter runs, or getString throws a NullPointerException.
     */
    private Context mContext;

    /**
     * Save Parking dialog content
     * @param context    Context
     */
    public SaveParkingDialogFragment(Context context) {
        mContext = context;
    }

    @Override
    public String getTitle() {

	    return null;
    }

    @Override
    public String getTextBody() {
	    String body = mContext.getString(R.string.fmc_dialog_save_parking_body);
	    return body;
    }


    @Override
    public String getSubTextBody()
    {
        return null;
    }

    @Override
    public String getTextLeftButton()
    {
        String text = mContext.getString(R.string.cancel);
        return text;
    }

    @Override
    public String getTextMiddleButton()
    {
        String text = mContext.getString(R.string.common_popup_discard);
        return text;
    }


    @Override
    public String getTextRightButton()
    {
        String text = mContext.getString(R.string.common_popup_right);
        return text;
    }
}
