package com.sec.android.automotive.drivelink.findmycar.ui.dialogs;

import com.sec.android.automotive.drivelink.common.ui.IContentDialog;
import android.content.Context;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.ui.CommonDialog;

import org.jacoco.agent.rt.internal_773e439.Offline;

/**
 * Content for the flight mode notice: title, body, cancel on the left and turn-off in the middle.
 * Right button and subtext are null.
 */
public class UnsupportedFlightModeDialog implements IContentDialog {
	private static transient boolean[] $jacocoData = null;
    private Context mContext;

    /**
     * Unsupported Flight Mode dialog content
     *
     * @param context Context
     */
    public UnsupportedFlightModeDialog(Context context) {
	    boolean[] $jacocoInit = $jacocoInit();
        mContext = context;
	    $jacocoInit[0] = true;
    }

    @Override
    public String getTextBody() {
	    boolean[] $jacocoInit = $jacocoInit();
        String body = mContext.getString(R.string.fmc_unsupported_flightmode);
	    $jacocoInit[1] = true;
        return body;
    }

    @Override
    public String getTextLeftButton()
    {
	    boolean[] $jacocoInit = $jacocoInit();
        String text = mContext.getString(R.string.common_popup_cancel);
	    $jacocoInit[2] = true;
        return text;
    }

    @Override
    public String getTextMiddleButton()
    {
	    boolean[] $jacocoInit = $jacocoInit();
        String text = mContext.getString(R.string.fmc_unsupported_turnoff);
	    $jacocoInit[3] = true;
        return text;
    }

    @Override
    public String getTextRightButton()
    {
	    $jacocoInit()[4] = true;
        return null;
    }

    @Override
    public String getSubTextBody()
    {
	    $jacocoInit()[5] = true;
        return null;
    }

    @Override
    public String getTitle()
    {
	    boolean[] $jacocoInit = $jacocoInit();
        String title = mContext.getString(R.string.fmc_unsupported_flightmode_title);
	    $jacocoInit[6] = true;
        return title;
    }

    /**
     * The probe array of size 7, indices 0 to 6, is fetched lazily and shared by all instances.
     */
    private static boolean[] $jacocoInit() {
        boolean[] $jacocoArrayInit = $jacocoData;
        if ($jacocoArrayInit == null) {
            $jacocoArrayInit = Offline.getProbes(763608111482742269L,
                    "com/sec/android/automotive/drivelink/findmycar/ui/dialogs/UnsupportedFlightModeDialog", 7);
            $jacocoData = $jacocoArrayInit;
        }
        return $jacocoArrayInit;
    }
}
