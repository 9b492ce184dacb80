package com.sec.android.automotive.drivelink.update.utils;

import com.sec.android.automotive.drivelink.common.ui.IContentDialog;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.ui.CommonDialog;
import com.sec.android.automotive.drivelink.DLApplication;

import org.jacoco.agent.rt.internal_773e439.Offline;

/**
 * Supplies the text for the car mode update dialog. Each string is read from resources on every
 * call, so it follows the current locale.
 */
public class UpdateCarModeContent implements IContentDialog {
    private static transient boolean[] $jacocoData = null;

    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes == null) {
            probes = Offline.getProbes(-8589487933425733064L,
                    "com/sec/android/automotive/drivelink/update/utils/UpdateCarModeContent", 7);
            $jacocoData = probes;
        }
        return probes;
    }

    public UpdateCarModeContent() {
        $jacocoInit()[0] = true;
    }

    public String getTitle() {
        boolean[] $jacocoInit = $jacocoInit();
        // Joins the update button text and the app name with a space and appends "?". For example,
        // "Update" and "App" give "Update App?".
        String result = DLApplication.getInstance().getString(R.string.carmode_update_button) + " " + DLApplication.getInstance().getString(R.string.app_name) + "?";
        $jacocoInit[1] = true;
        return result;
    }

    public String getTextBody() {
        boolean[] $jacocoInit = $jacocoInit();
        String body = DLApplication.getInstance().getString(R.string.carmode_update_dialog_body);
        $jacocoInit[2] = true;
        return body;
    }

    public String getSubTextBody() {
        $jacocoInit()[3] = true;
        // null means no sub text is supplied.
        return null;
    }

    public String getTextLeftButton() {
        boolean[] $jacocoInit = $jacocoInit();
        String leftButtonText = DLApplication.getInstance().getString(R.string.carmode_later_button);
        $jacocoInit[4] = true;
        return leftButtonText;
    }

    public String getTextMiddleButton() {
        boolean[] $jacocoInit = $jacocoInit();
        String middleButtonText = DLApplication.getInstance().getString(R.string.carmode_update_button);
        $jacocoInit[5] = true;
        return middleButtonText;
    }

    public String getTextRightButton() {
        $jacocoInit()[6] = true;
        // null means no right button text is supplied; only the left and middle buttons get
        // labels.
        return null;
    }
}
