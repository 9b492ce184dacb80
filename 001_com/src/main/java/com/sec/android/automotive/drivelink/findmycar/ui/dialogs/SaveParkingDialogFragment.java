package com.sec.android.automotive.drivelink.findmycar.ui.dialogs;

import com.sec.android.automotive.drivelink.common.ui.IContentDialog;
import android.content.Context;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.ui.CommonDialog;

import org.jacoco.agent.rt.internal_773e439.Offline;

/**
 * Content for the save parking prompt. It only supplies texts and is not a Fragment subclass. All
 * three buttons are filled: cancel, discard and right.
 */
public class SaveParkingDialogFragment implements IContentDialog {
	private static transient boolean[] $jacocoData = null;
    private Context mContext;

    /**
     * Save Parking dialog content
     * @param context    Context
     */
    public SaveParkingDialogFragment(Context context) {
	    boolean[] $jacocoInit = $jacocoInit();
        mContext = context;
	    $jacocoInit[0] = true;
    }

    @Override
    public String getTitle() {

	    $jacocoInit()[1] = true;
	    return null;
    }

    @Override
    public String getTextBody() {
	    boolean[] $jacocoInit = $jacocoInit();
	    String body = mContext.getString(R.string.fmc_dialog_save_parking_body);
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
        String text = mContext.getString(R.string.cancel);
	    $jacocoInit[4] = true;
        return text;
    }

    @Override
    public String getTextMiddleButton()
    {
	    boolean[] $jacocoInit = $jacocoInit();
        String text = mContext.getString(R.string.common_popup_discard);
	    $jacocoInit[5] = true;
        return text;
    }


    @Override
    public String getTextRightButton()
    {
	    boolean[] $jacocoInit = $jacocoInit();
        String text = mContext.getString(R.string.common_popup_right);
	    $jacocoInit[6] = true;
        return text;
    }

    /**
     * The probe array is created once, and its size of 7 matches indices 0 to 6.
     */
    private static boolean[] $jacocoInit() {
        boolean[] $jacocoArrayInit = $jacocoData;
        if ($jacocoArrayInit == null) {
            $jacocoArrayInit = Offline.getProbes(1601508647530431535L,
                    "com/sec/android/automotive/drivelink/findmycar/ui/dialogs/SaveParkingDialogFragment", 7);
            $jacocoData = $jacocoArrayInit;
        }
        return $jacocoArrayInit;
    }
}
