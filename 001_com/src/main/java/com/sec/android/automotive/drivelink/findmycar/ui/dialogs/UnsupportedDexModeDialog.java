package com.sec.android.automotive.drivelink.findmycar.ui.dialogs;

import com.sec.android.automotive.drivelink.common.ui.IContentDialog;
import android.content.Context;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.ui.CommonDialog;

import org.jacoco.agent.rt.internal_773e439.Offline;

/**
 * Content for the notice shown in DeX mode: title, body and a single left button. Middle button,
 * right button and subtext are null.
 */
public class UnsupportedDexModeDialog implements IContentDialog {
	private static transient boolean[] $jacocoData = null;
    private Context mContext;

    /**
     * Unsupported device on DeX mode dialog content
     *
     * @param context Context
     */
    public UnsupportedDexModeDialog(Context context) {
	    boolean[] $jacocoInit = $jacocoInit();
        mContext = context;
	    $jacocoInit[0] = true;
    }

    @Override
    public String getTextBody() {
	    boolean[] $jacocoInit = $jacocoInit();
        String body = mContext.getString(R.string.knox_doesktop_mode_dialog_body);
	    $jacocoInit[1] = true;
        return body;
    }

    @Override
    public String getTextLeftButton()
    {
	    boolean[] $jacocoInit = $jacocoInit();
        // The only button reuses the voice wake-up dialog OK string.
        String text = mContext.getString(R.string.settings_voice_wake_up_dialog_ok);
	    $jacocoInit[2] = true;
        return text;
    }

    @Override
    public String getTextMiddleButton()
    {
	    $jacocoInit()[3] = true;
        return null;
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
        // The title reuses the airplane dialog string resource.
        String title = mContext.getString(R.string.airplane_dialog_title);
	    $jacocoInit[6] = true;
        return title;
    }

    /**
     * Probe array of size 7, indices 0 to 6, fetched once.
     */
    private static boolean[] $jacocoInit() {
        boolean[] $jacocoArrayInit = $jacocoData;
        if ($jacocoArrayInit == null) {
            $jacocoArrayInit = Offline.getProbes(2488409338722562826L,
                    "com/sec/android/automotive/drivelink/findmycar/ui/dialogs/UnsupportedDexModeDialog", 7);
            $jacocoData = $jacocoArrayInit;
        }
        return $jacocoArrayInit;
    }
}
