package com.sec.android.automotive.drivelink.sendtocar.ui;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.ui.IContentDialog;
import com.sec.android.automotive.drivelink.location.backend.data.Location;

/**
 * Dialog offering to navigate to the place last sent to the car: cancel on the left, navigate in
 * the middle.
 */
public class STCDialogContent implements IContentDialog {

    private static Location mSTCshareLocation;

    public static Location getmSTCshareLocation() {
        return mSTCshareLocation;
    }

    public static void setmSTCshareLocation(Location location) {
        mSTCshareLocation = location;
    }

    @Override
    public String getTitle() {
        return DLApplication.getInstance().getString(R.string.stc_dialog_title);
    }

    @Override
    public String getTextBody() {
        return mSTCshareLocation == null ? null : mSTCshareLocation.getLocationName();
    }

    @Override
    public String getSubTextBody() {
        return mSTCshareLocation == null ? null : mSTCshareLocation.getLocationAddress();
    }

    @Override
    public String getTextLeftButton() {
        return DLApplication.getInstance().getString(R.string.common_popup_cancel);
    }

    @Override
    public String getTextMiddleButton() {
        return DLApplication.getInstance().getString(R.string.navigate);
    }

    @Override
    public String getTextRightButton() {
        return null;
    }
}
