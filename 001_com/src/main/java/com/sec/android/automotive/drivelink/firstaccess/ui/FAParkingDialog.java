package com.sec.android.automotive.drivelink.firstaccess.ui;

import android.os.Bundle;

import com.sec.android.automotive.drivelink.common.ui.CommonDialog;

/**
 * Shown over the first access screens while the car moves: the setup goes on only when parked.
 * Its texts are those of FADialogContent mode 6 (driving mode).
 */
public class FAParkingDialog extends CommonDialog {

    public static final int MODE_DRIVING = 6;

    public FAParkingDialog() {
        FADialogContent content = new FADialogContent(MODE_DRIVING);
        Bundle extras = new Bundle();
        extras.putString("TEXT_BODY", content.getTextBody());
        extras.putString("SUBTEXT_BODY", content.getSubTextBody());
        extras.putString("TEXT_LEFT", content.getTextLeftButton());
        extras.putString("TEXT_MIDDLE", content.getTextMiddleButton());
        extras.putString("TEXT_RIGHT", content.getTextRightButton());
        extras.putString("TEXT_TITLE", content.getTitle());
        setArguments(extras);
    }
}
