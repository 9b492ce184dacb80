/*
 * Supplies the text for the dialog shown when a journey cannot be shared because there is no
 * network. It gives a title, a body, a "later" left button and a "retry" middle button, each
 * loaded from string resources through the application instance. It returns null for the sub text
 * and the right button.
 */
package com.sec.android.automotive.drivelink.glympse.ui;

import com.sec.android.automotive.drivelink.common.ui.IContentDialog;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.ui.CommonDialog;
import com.sec.android.automotive.drivelink.DLApplication;

public class GlympseErrorDialogContent implements IContentDialog {
    public static final String TAG = GlympseErrorDialogContent.class.getSimpleName();

    @Override
    public String getTitle() {
        return DLApplication.getInstance().getString(R.string.glympse_unable_share_journey);
    }

    @Override
    public String getSubTextBody() {
        return null;
    }

    @Override
    public String getTextBody() {
        return DLApplication.getInstance().getString(R.string.glympse_no_network_error);
    }

    @Override
    public String getTextLeftButton() {
        return DLApplication.getInstance().getString(R.string.carmode_later_button);
    }

    @Override
    public String getTextMiddleButton() {
        return DLApplication.getInstance().getString(R.string.srib_button_retry);
    }

    @Override
    public String getTextRightButton() {
        return null;
    }

}
