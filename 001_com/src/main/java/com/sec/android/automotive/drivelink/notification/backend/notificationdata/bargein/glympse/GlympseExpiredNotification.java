/*
 * Builds the spoken prompt for a location share that has expired. With private mode off, it looks
 * up the receiver's phone number in contacts and speaks the display name, or spells out the number
 * digit by digit when no contact matches, then appends the view-or-cancel prompt. In private mode
 * it speaks one fixed prompt that names nobody. GlympseNotification.getHandler calls this method
 * to get the text it plays.
 */
package com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.glympse;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.backend.ContactDataManager;
import com.sec.android.automotive.drivelink.backend.data.DLContact;
import com.sec.android.automotive.drivelink.backend.data.DLGlympse;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.message.MessageNotification;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;

public class GlympseExpiredNotification extends GlympseNotification {

    @Override
    public DLGlympse getmDLGlympse() {
        return super.getmDLGlympse();
    }

    @Override
    public void setmDLGlympse(DLGlympse mDLGlympse) {
        super.setmDLGlympse(mDLGlympse);
    }

    public GlympseExpiredNotification(String mGlympseID, DLGlympse DLGlympse, MessageNotification messageNotification) {
        super(mGlympseID, DLGlympse, messageNotification);

    }

    @Override
    public String ttsPromptMessage() {
        String expiredTTS = "";
        if (!SettingsManager.getInstance(getContext()).isPrivateModeEnabled()) {
            // Passed as a format argument to the expired-prompt string, so the spoken minute count
            // is always 5, whatever the DLGlympse data holds.
            final int DURATION_TO_EXPIRE_FROM_LAST_UPDATATION_IN_MINUTES = 5;
            DLContact contact = ContactDataManager.getInstance(getContext()).getContactByPhonenumber(getmDLGlympse().getReceiverContact());

            // Unknown contact: spell out the number instead of a name
            if (contact == null || contact.getmContactId() == -1) {
                String number = composeNumberTTS(getmDLGlympse().getReceiverContact());
                expiredTTS = getContext().getResources().getString(R.string.glympse_expired_tts,
                        number, DURATION_TO_EXPIRE_FROM_LAST_UPDATATION_IN_MINUTES)

                        + " " + getContext().getResources().getString(R.string.glympse_view_or_cancel_tts);
            } else {
                String name = contact.getmDisplayName();
                expiredTTS = getContext().getResources().getString(R.string.glympse_expired_tts,
                        name, DURATION_TO_EXPIRE_FROM_LAST_UPDATATION_IN_MINUTES)

                        + " " + getContext().getResources().getString(R.string.glympse_view_or_cancel_tts);

            }
        } else {
            expiredTTS = getContext().getResources().getString(R.string.private_mode_glympse_expired_tts);
        }
        return expiredTTS;
    }

    /**
     * Puts a space between every character so the speech engine reads the digits one at a time,
     * e.g. "123" becomes "1 2 3". The string must be non-empty, because the first character is
     * read before the loop.
     */
    private String composeNumberTTS(String number) {

        StringBuilder ttsNumberBuilder = new StringBuilder();

        ttsNumberBuilder.append(number.charAt(0));
        for (int i = 0, len = number.length(); i < len - 1; i++) {
            ttsNumberBuilder.append(' ').append(number.charAt(i + 1));
        }

        return ttsNumberBuilder.toString();
    }

}
