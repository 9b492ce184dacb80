/*
 * Keeps two separate on/off switches for voice guidance, one for calls and one for messages, in
 * the shared preference store. Each getter falls back to true when nothing has been saved, so
 * guidance starts switched on for both.
 */
package com.sec.android.automotive.drivelink.preferences;

import com.sec.android.automotive.drivelink.common.CommonSharedPreferences;
import com.sec.android.automotive.drivelink.utils.Log;

public class VoiceGuidePref {

    public static boolean getVoiceGuideStatusforPhone() {
        // The value is read once here only to be logged, and read again below for the value that
        // is returned.
        Log.d("[VoiceGuidePref]" , "getVoiceGuideStatusforPhone == " + CommonSharedPreferences.getInstance()
                .getValue("PREF_VOICE_GUIDE_STATUS_FOR_CALL", true));
        return CommonSharedPreferences.getInstance()
                .getValue("PREF_VOICE_GUIDE_STATUS_FOR_CALL", true);
    }

    public static void setVoiceGuideStatusforPhone(boolean value) {
        CommonSharedPreferences.getInstance().put("PREF_VOICE_GUIDE_STATUS_FOR_CALL", value);
    }

    public static boolean getVoiceGuideStatusforMsg() {
        return CommonSharedPreferences.getInstance()
                .getValue("PREF_VOICE_GUIDE_STATUS_FOR_MSG", true);
    }

    public static void setVoiceGuideStatusforMsg(boolean value) {
        CommonSharedPreferences.getInstance().put("PREF_VOICE_GUIDE_STATUS_FOR_MSG", value);
    }
}
