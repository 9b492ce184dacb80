/*
 * Builds the spoken prompt announcing that someone has shared their location, including how long
 * the share lasts. With private mode off, it looks up the sender's number in contacts and uses the
 * display name, or spells out the number digit by digit when no contact matches. The duration in
 * milliseconds is then split into hours and minutes to pick one of five string resources, and
 * every such prompt ends with the view-or-cancel prompt. Private mode uses one fixed string.
 */
package com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.glympse;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.backend.ContactDataManager;
import com.sec.android.automotive.drivelink.backend.data.DLContact;
import com.sec.android.automotive.drivelink.backend.data.DLGlympse;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.message.MessageNotification;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.utils.Log;

public class GlympseSharedNotification extends GlympseNotification {

    private static final String TAG = GlympseSharedNotification.class.getSimpleName();

    @Override
    public DLGlympse getmDLGlympse() {
        return super.getmDLGlympse();
    }

    @Override
    public void setmDLGlympse(DLGlympse mDLGlympse) {
        super.setmDLGlympse(mDLGlympse);
    }

    public GlympseSharedNotification(String mGlympseID, DLGlympse mDLGlympse, MessageNotification messageNotification) {
        super(mGlympseID, mDLGlympse, messageNotification);

    }

    /**
     * Unlike the expired prompt, this one reads the sender contact and the share duration from
     * DLGlympse.
     */
    @Override
    public String ttsPromptMessage() {
        String ttsText = "";

        if (!SettingsManager.getInstance(getContext()).isPrivateModeEnabled()) {

            DLContact contact = ContactDataManager.getInstance(getContext()).getContactByPhonenumber(getmDLGlympse().getSenderContact());

            // Unknown contact: spell out the number instead of a name
            if (contact == null || contact.getmContactId() == -1) {
                String number = composeNumberTTS(getmDLGlympse().getSenderContact());
                ttsText = composeFinalTTSWithNumber(number, getmDLGlympse().getDuration());
            } else {
                String name = contact.getmDisplayName();
                ttsText = composeFinalTTSWithName(name, getmDLGlympse().getDuration());
            }
        } else {
            // Private mode leaves both the contact and the duration out of the prompt.
            ttsText = getContext().getResources().getString(R.string.private_mode_glympse_shared_tts);
        }
        return ttsText;
    }


    /**
     * Spaces out the digits the same way as GlympseExpiredNotification, so "555" becomes "5 5 5".
     * The first character is read without a check, so the number must be non-empty.
     */
    private String composeNumberTTS(String number) {
        Log.d(TAG, "composeNumberTTS : sNumber = " + number);

        StringBuilder ttsNumberBuilder = new StringBuilder();

        ttsNumberBuilder.append(number.charAt(0));
        for (int i = 0, len = number.length(); i < len - 1; i++) {
            ttsNumberBuilder.append(' ').append(number.charAt(i + 1));
        }

        return ttsNumberBuilder.toString();
    }

    /**
     * Picks the resource from the whole hours and the leftover minutes. On the long branch hours
     * is at least 1 and minutes at least 0, so one of the four cases always matches and the result
     * is never null there.
     */
    private String composeFinalTTSWithName(String contactName, long duration) {
        Log.d(TAG, "composeFinalTTSWithName : name = " + contactName + " duration = " + duration);

        String finalTTS = null;

        // 3600000 ms is one hour and 60000 ms is one minute; integer division drops any partial
        // minute.
        if (duration >= 3600000L) {
            int durationInHours = (int) (duration / 3600000L);
            // Minutes left after the whole hours. For example, 5,400,000 ms gives 1 hour and
            // (5,400,000 − 3,600,000) / 60,000 = 30 minutes, which picks the 1-hour-n-minutes
            // string; 7,200,000 ms gives 2 hours and 0 minutes, which picks the n-hours string.
            int durationInMins = (int) ((duration - durationInHours * 3600000L) / 60000L);
            Log.d(TAG, "durationInHours = " + durationInHours);
            Log.d(TAG, "durationInMins = " + durationInMins);

            // One hour and more than one hour use separate resources, and the n-hours forms take
            // the hour count as an extra format argument.
            if (durationInHours == 1 && durationInMins == 0)
                finalTTS = getContext().getResources().getString(
                        R.string.glympse_share_contact_tts_1_hour, contactName) + " "
                        + getContext().getResources().getString(R.string.glympse_view_or_cancel_tts);
            else if (durationInHours == 1 && durationInMins > 0)
                finalTTS = getContext()
                        .getResources()
                        .getString(R.string.glympse_share_contact_tts_1_hour_n_minutes,
                                contactName, durationInMins)
                        + " "
                        + getContext().getResources().getString(R.string.glympse_view_or_cancel_tts);
            else if (durationInHours > 1 && durationInMins == 0)
                finalTTS = getContext().getResources().getString(
                        R.string.glympse_share_contact_tts_n_hours, contactName, durationInHours)
                        + " "
                        + getContext().getResources().getString(R.string.glympse_view_or_cancel_tts);
            else if (durationInHours > 1 && durationInMins > 0)
                finalTTS = getContext()
                        .getResources()
                        .getString(
                                R.string.glympse_share_contact_tts_n_hours_m_minutes,
                                contactName,
                                durationInHours,
                                durationInMins)
                        + " "
                        + getContext().getResources().getString(R.string.glympse_view_or_cancel_tts);
        } else {
            // Under an hour, everything is spoken in minutes: 3,599,999 ms gives 59, and anything
            // under 60,000 ms gives 0.
            int durationInMins = (int) (duration / 60000L);
            Log.d(TAG, "durationInMins = " + durationInMins);

            finalTTS = getContext().getResources().getString(
                    R.string.glympse_share_contact_tts_n_minutes, contactName, durationInMins)
                    + " "
                    + getContext().getResources().getString(R.string.glympse_view_or_cancel_tts);
        }
        return finalTTS;
    }

    /**
     * Mirrors composeFinalTTSWithName, with the spaced-out number in place of the name and the
     * number variant of each string resource; the hour and minute split and the choice of case are
     * the same.
     */
    private String composeFinalTTSWithNumber(String number, long duration) {

        Log.d(TAG, "composeFinalTTSWithNumber : name = " + number + " duration = " + duration);

        String finalTTS = null;

        if (duration >= 3600000L) {
            int durationInHours = (int) (duration / 3600000L);
            // For example, 9,000,000 ms gives 2 hours and (9,000,000 − 7,200,000) / 60,000 = 30
            // minutes, which picks the n-hours-m-minutes number string with both counts.
            int durationInMins = (int) ((duration - durationInHours * 3600000L) / 60000L);
            Log.d(TAG, "durationInHours = " + durationInHours);
            Log.d(TAG, "durationInMins = " + durationInMins);

            if (durationInHours == 1 && durationInMins == 0)
                finalTTS = getContext().getResources().getString(
                        R.string.glympse_share_number_tts_1_hour, number)
                        + " "
                        + getContext().getResources().getString(
                                R.string.glympse_view_or_cancel_tts);
            else if (durationInHours == 1 && durationInMins > 0)
                finalTTS = getContext()
                        .getResources()
                        .getString(R.string.glympse_share_number_tts_1_hour_n_minutes, number,
                                durationInMins)
                        + " "
                        + getContext().getResources().getString(
                                R.string.glympse_view_or_cancel_tts);
            else if (durationInHours > 1 && durationInMins == 0)
                finalTTS = getContext().getResources().getString(
                        R.string.glympse_share_number_tts_n_hours, number, durationInHours)
                        + " "
                        + getContext().getResources().getString(
                                R.string.glympse_view_or_cancel_tts);
            else if (durationInHours > 1 && durationInMins > 0)
                finalTTS = getContext()
                        .getResources()
                        .getString(
                                R.string.glympse_share_number_tts_n_hours_m_minutes, number,
                                durationInHours, durationInMins)
                        + " "
                        + getContext().getResources().getString(
                                R.string.glympse_view_or_cancel_tts);
        } else {
            // Shares under an hour use the single minutes-only resource; 1,800,000 ms is spoken as
            // 30 minutes.
            int durationInMins = (int) (duration / 60000L);
            Log.d(TAG, "durationInMins = " + durationInMins);

            finalTTS = getContext().getResources().getString(
                    R.string.glympse_share_number_tts_n_minutes, number, durationInMins)
                    + " "
                    + getContext().getResources().getString(R.string.glympse_view_or_cancel_tts);
        }
        return finalTTS;
    }
}
