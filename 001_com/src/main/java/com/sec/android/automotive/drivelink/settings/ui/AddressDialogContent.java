/*
 * Supplies dialog text for showing an address. It gives a localized title, uses the address as the
 * body and puts a single OK label on the middle button. The other fields return null.
 */
package com.sec.android.automotive.drivelink.settings.ui;

import com.sec.android.automotive.drivelink.common.ui.IContentDialog;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.ui.CommonDialog;
import com.sec.android.automotive.drivelink.DLApplication;

public class AddressDialogContent implements IContentDialog {
    private String strAddress;

    /**
     * The constructor is package-private, so only classes in this settings UI package can create
     * the dialog content.
     */
    AddressDialogContent(String inStrAddress) {
        strAddress = inStrAddress;
    }

    @Override
    public String getTitle() {
        return DLApplication.getInstance().getString(R.string.SS_ADDRESS);
    }

    @Override
    public String getTextBody() {
        // Returns the address exactly as it was passed in, with no formatting and no null check.
        return strAddress;
    }

    @Override
    public String getSubTextBody() {
        return null;
    }

    @Override
    public String getTextLeftButton() {
        return null;
    }

    @Override
    public String getTextMiddleButton() {
        return DLApplication.getInstance().getString(R.string.settings_dialog_ok);
    }

    @Override
    public String getTextRightButton() {
        return null;
    }
}
