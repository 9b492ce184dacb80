/*
 * Supplies a dialog's title, body and button labels from an integer mode given to the constructor.
 * Each getter switches on mMode and mostly loads strings through DLApplication's getString. Modes
 * a getter does not list return null, except in getTextMiddleButton, which falls back to a default
 * label. getSubTextBody and getTextRightButton always return null, so a dialog built from this
 * class can show at most a left and a middle button.
 */
package com.sec.android.automotive.drivelink.firstaccess.ui;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.ui.IContentDialog;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.utils.CarmodeEOSUtil;

public class FADialogContent implements IContentDialog {

    /**
     * Public and mutable. Every getter reads it on each call, so changing it after construction
     * changes all later text. The -1 default is always overwritten by the constructor.
     */
    public int mMode = -1;

    public FADialogContent(int mode) {
        mMode = mode;
    }

    @Override
    public String getTextBody() {
        // Several modes share a body: 3 and 5, 13 and 25, 15 and 16, and 21 and 22.
        String textBody = null;
        switch (mMode) {
            case 0:
                textBody = DLApplication.getInstance().getString(2131689595);
                break;
            case 2:
                textBody = DLApplication.getInstance().getString(2131689597);
                break;
            case 3:
            case 5:
                textBody = DLApplication.getInstance().getString(2131689549);
                break;
            case 4:
                textBody = DLApplication.getInstance().getString(2131690823);
                break;
            case 6:
                textBody = DLApplication.getInstance().getString(2131691159);
                break;
            case 7:
                textBody = DLApplication.getInstance().getString(2131691044);
                break;
            case 8:
                textBody = DLApplication.getInstance().getString(2131690798);
                break;
            case 9:
                // Mode 9 uses a fixed literal rather than a resource, so this body text does not
                // change with the resource locale.
                textBody = "Car Mode cannot be used while Two number mode is enabled. Switch Two number mode to One number mode and try again.";
                break;
            case 10:
                textBody = DLApplication.getInstance().getString(2131690736);
                break;
            case 11:
                textBody = DLApplication.getInstance().getString(2131691004);
                break;
            case 12:
                textBody = DLApplication.getInstance().getString(2131691006);
                break;
            case 13:
            case 25:
                textBody = DLApplication.getInstance().getString(R.string.s_Voice_diable_dialog_body);
                break;
            case 14:
                textBody = DLApplication.getInstance().getString(2131690075);
                break;
            case 15:
            case 16:
                textBody = DLApplication.getInstance().getString(2131689864);
                break;
            case 17:
                textBody = DLApplication.getInstance().getString(2131690827);
                break;
            case 21:
            case 22:
                textBody = DLApplication.getInstance().getString(2131690310);
                break;
            case 23:
                textBody = DLApplication.getInstance().getString(2131690311);
                break;
            case 26:
                textBody = DLApplication.getInstance().getString(2131689818);
                break;
            case 27:
                textBody = DLApplication.getInstance().getString(2131690781);
                break;
            case 28:
                textBody = DLApplication.getInstance().getString(2131690782);
                break;
            case 33:
                // Mode 33's body comes from CarmodeEOSUtil each time the getter is called, not
                // from a fixed resource.
                textBody = CarmodeEOSUtil.getPopupBodyText();
                break;
            default:
                // Modes without a case, such as 1, 18 to 20, 24 and 29 to 32, have no body.
                return null;
        }

        return textBody;
    }

    @Override
    public String getSubTextBody() {
        return null;
    }

    @Override
    public String getTitle() {
        // Titles are shared by modes 5, 9 and 14, by 21 and 22, and by 27 and 28.
        String title = null;

        switch (mMode) {
            case 0:
                title = DLApplication.getInstance().getString(2131689880);
                break;
            case 2:
                title = DLApplication.getInstance().getString(2131689914);
                break;
            case 3:
                title = DLApplication.getInstance().getString(2131689879);
                break;
            case 4:
                title = DLApplication.getInstance().getString(2131689845);
                break;
            case 5:
            case 9:
            case 14:
                title = DLApplication.getInstance().getString(2131689548);
                break;
            case 6:
                title = DLApplication.getInstance().getString(2131691160);
                break;
            case 7:
                title = DLApplication.getInstance().getString(2131691045);
                break;
            case 10:
                title = DLApplication.getInstance().getString(2131690735);
                break;
            case 11:
                title = DLApplication.getInstance().getString(2131691005);
                break;
            case 12:
                title = DLApplication.getInstance().getString(2131691007);
                break;
            case 13:
                title = DLApplication.getInstance().getString(R.string.fa_turn_on_s_voice);
                break;
            case 15:
                title = DLApplication.getInstance().getString(2131689865);
                break;
            case 16:
                title = DLApplication.getInstance().getString(2131689863);
                break;
            case 17:
                title = DLApplication.getInstance().getString(2131690828);
                break;
            case 21:
            case 22:
                title = DLApplication.getInstance().getString(2131690048);
                break;
            case 27:
            case 28:
                title = DLApplication.getInstance().getString(2131690783);
                break;
            case 33:
                // Mode 33 gets a title only while CarmodeEOSUtil reports the date as not expired.
                // Otherwise title stays null and null is returned even though the mode is listed.
                if (!CarmodeEOSUtil.isCarmodeDateExpired()) {
                    title = DLApplication.getInstance().getString(2131689850);
                }
                break;
            default:
                // Modes 8, 23, 25 and 26 have a body but reach this branch, so they return no
                // title.
                return null;
        }

        return title;
    }

    @Override
    public String getTextLeftButton() {
        // Ten modes (0, 3, 10, 13, 16, 17, 21, 22, 27 and 28) share the cancel label on the left
        // button.
        String textLeftButton = null;

        switch (mMode) {
            case 0:
            case 3:
            case 10:
            case 13:
            case 16:
            case 17:
            case 21:
            case 22:
            case 27:
            case 28:
                textLeftButton = DLApplication.getInstance().getString(R.string.common_popup_cancel);
                break;
            case 6:
                textLeftButton = DLApplication.getInstance().getString(R.string.carmode_later_button);
                break;
            case 26:
                textLeftButton = DLApplication.getInstance().getString(2131689674);
                break;
            default:
                // Every other mode, including those with a body, gets no left button text.
                return null;
        }

        return textLeftButton;
    }

    @Override
    public String getTextMiddleButton() {
        // Modes 21 and 22 use the same resource id here as for their title.
        String textMiddleButton = null;

        switch (mMode) {
            case 6:
                textMiddleButton = DLApplication.getInstance().getString(2131690821);
                break;
            case 17:
            case 21:
            case 22:
                textMiddleButton = DLApplication.getInstance().getString(2131690048);
                break;
            case 0:
            case 3:
                textMiddleButton = DLApplication.getInstance().getString(2131689921);
                break;
            case 13:
            case 16:
                textMiddleButton = DLApplication.getInstance().getString(R.string.fa_dialog_turn_on);
                break;
            case 26:
                textMiddleButton = DLApplication.getInstance().getString(2131689821);
                break;
            default:
                // Unlike the other getters, unlisted modes, including -1, fall through to this
                // default label instead of returning null.
                textMiddleButton = DLApplication.getInstance().getString(2131690790);
                break;
        }


        return textMiddleButton;
    }

    @Override
    public String getTextRightButton() {
        // No mode defines a right button.
        return null;
    }
}
