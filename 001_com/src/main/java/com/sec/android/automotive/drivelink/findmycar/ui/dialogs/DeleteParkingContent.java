/*
 * Supplies body text and left and middle button labels for a dialog through IContentDialog,
 * looking each string up in the application's resources on every call. Title, sub text and right
 * button return null. The class has no fields, so one instance can be reused for any number of
 * dialogs.
 */
package com.sec.android.automotive.drivelink.findmycar.ui.dialogs;

import com.sec.android.automotive.drivelink.common.ui.IContentDialog;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.ui.CommonDialog;
import com.sec.android.automotive.drivelink.DLApplication;

public class DeleteParkingContent implements IContentDialog {
    /**
     * Delete Parking dialog content
     */
    public DeleteParkingContent()
	{
	}

    @Override
    public String getTitle() {

	    return null;
    }

    @Override
    public String getTextBody()
    {
        // Strings come from the application instance, so no constructor context is needed, but
        // DLApplication must already be initialised.
        String body = DLApplication.getInstance().getString(R.string.fmc_dialog_delete_all_body);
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
        String text = DLApplication.getInstance().getString(R.string.common_popup_cancel);
        return text;
    }

    @Override
    public String getTextMiddleButton()
    {
        // The second label sits in the middle slot, not the right one, which stays null.
        String text = DLApplication.getInstance().getString(R.string.fmc_delete);
        return text;
    }


    @Override
    public String getTextRightButton()
    {
        return null;
    }
}
