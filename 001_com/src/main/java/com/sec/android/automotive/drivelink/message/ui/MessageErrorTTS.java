/*
 * Maps a messaging error code to the localized sentence to be spoken for it, using locale-based
 * string lookups. Several codes share one sentence, such as 1 and 12, or 6, 14 and 16, and code 20
 * may use the caller's own text. Codes without a case, such as 13, 15, 17, 18 or negative values,
 * give back an empty string.
 */
package com.sec.android.automotive.drivelink.message.ui;

import android.content.Context;
import android.text.TextUtils;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.utils.CommonUtils;

public class MessageErrorTTS {

    public static String getErrorTTS(Context mContext, int error_code, String error_msg) {

        // Stays empty for unmapped codes, so callers receive "" rather than null.
        String tts = "";

        switch (error_code) {
            case 0:
                tts = CommonUtils.getLocaleBasedString(R.string.ml_msg_failed);
                break;
            case 1:
                tts = CommonUtils.getLocaleBasedString(R.string.ml_msg_failed_phonedisconnected);
                break;
            case 2: // Android phone not connected yet
                tts = CommonUtils.getLocaleBasedString(R.string.ml_msg_phone_not_connected);
                break;
            case 3: // Incoming Call
                tts = CommonUtils.getLocaleBasedString(R.string.ml_msg_failed_incoming_call);
                break;
            // Code 4 has no break and falls through, so it speaks the same message-service-failed
            // sentence as code 19.
            case 4:
                //no_message_available
            case 19:
                //  no_network_coverage
                tts = CommonUtils.getLocaleBasedString(R.string.ml_msg_message_service_failed);
                break;
            case 5: // Sending Message
                tts = CommonUtils.getLocaleBasedString(R.string.ml_msg_failed_sending_message);
                break;
            case 6: // Message Disabled
                tts = CommonUtils.getLocaleBasedString(R.string.ml_msg_failed_message_service_disabled);
                break;
            case 7: // Dialing a Call
                tts = CommonUtils.getLocaleBasedString(R.string.ml_msg_failed_dialing_a_call);
                break;
            case 8: // Operate search
                tts = CommonUtils.getLocaleBasedString(R.string.ml_msg_operate_search);
                break;
            case 9: // Updating Inbox
                tts = CommonUtils.getLocaleBasedString(R.string.ml_msg_updating_inbox);
                break;
            case 10: // Failed to Play VR
                tts = CommonUtils.getLocaleBasedString(R.string.ml_msg_failed_to_play_vr);
                break;
            case 11: // Mic On/Off
                tts = CommonUtils.getLocaleBasedString(R.string.ml_msg_mic_off);
                break;
            case 12: // No disconnection phone
                tts = CommonUtils.getLocaleBasedString(R.string.ml_msg_failed_phonedisconnected);
                break;
            case 14: // Not connected
            case 16: // Disconnected
                tts = CommonUtils.getLocaleBasedString(R.string.ml_msg_failed_message_service_disabled);
                break;
            case 20: // BT off case
                // TextUtils.isEmpty treats null and "" alike, so getErrorTTS(ctx, 20, null) yields
                // the phone-disconnected sentence, while a non-empty error_msg is returned
                // unchanged.
                if (TextUtils.isEmpty(error_msg))
                    tts = CommonUtils.getLocaleBasedString(R.string.ml_msg_failed_phonedisconnected);
                else
                    tts = error_msg;
                break;
            // error_msg is ignored for every code except 20.
            default:
                break;
        }
        return tts;
    }
}
