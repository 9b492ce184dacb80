package com.sec.android.automotive.drivelink.findmycar.ui.dialogs;

import com.sec.android.automotive.drivelink.common.ui.IContentDialog;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.ui.CommonDialog;
import com.sec.android.automotive.drivelink.DLApplication;

import org.jacoco.agent.rt.internal_773e439.Offline;

/**
 * Content for the delete confirmation dialog: body, cancel on the left and delete in the middle.
 * Title, subtext and right button are null.
 */
public class DeleteParkingContent implements IContentDialog {
	private static transient boolean[] $jacocoData = null;

    /**
     * Delete Parking dialog content
     */
    public DeleteParkingContent()
	{$jacocoInit()[0] = true;
	}

    @Override
    public String getTitle() {

	    $jacocoInit()[1] = true;
	    return null;
    }

    @Override
    public String getTextBody()
    {
	    boolean[] $jacocoInit = $jacocoInit();
        // Strings come from the application instance, so no constructor context is needed, but
        // DLApplication must already be initialised.
        String body = DLApplication.getInstance().getString(R.string.fmc_dialog_delete_all_body);
	    $jacocoInit[2] = true;
        return body;
    }


    @Override
    public String getSubTextBody()
    {
	    $jacocoInit()[3] = true;
        return null;
    }

    @Override
    public String getTextLeftButton()
    {
	    boolean[] $jacocoInit = $jacocoInit();
        String text = DLApplication.getInstance().getString(R.string.common_popup_cancel);
	    $jacocoInit[4] = true;
        return text;
    }

    @Override
    public String getTextMiddleButton()
    {
	    boolean[] $jacocoInit = $jacocoInit();
        String text = DLApplication.getInstance().getString(R.string.fmc_delete);
	    $jacocoInit[5] = true;
        return text;
    }


    @Override
    public String getTextRightButton()
    {
	    $jacocoInit()[6] = true;
        return null;
    }

    /**
     * Fetches the coverage probe array once and caches it. The count of 7 must cover every index
     * used here, 0 to 6.
     */
    private static boolean[] $jacocoInit() {
        boolean[] $jacocoArrayInit = $jacocoData;
        if ($jacocoArrayInit == null) {
            $jacocoArrayInit = Offline.getProbes(7666138402773416740L,
                    "com/sec/android/automotive/drivelink/findmycar/ui/dialogs/DeleteParkingContent", 7);
            $jacocoData = $jacocoArrayInit;
        }
        return $jacocoArrayInit;
    }
}
