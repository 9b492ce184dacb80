/*
 * Holds the latest spoken text in one eagerly created shared instance. The value is null until
 * setSpokenText is first called, and each later call replaces it.
 */
package com.sec.android.automotive.drivelink.voice.vsf30;

public class N66VoiceCmdHandler {
    private static N66VoiceCmdHandler n66VoiceController = new N66VoiceCmdHandler();
    private static final String TAG = ("N66Carmode :  VSF3.0 : " + N66VoiceCmdHandler.class.getSimpleName());
    private String spokenText = null;

    public static N66VoiceCmdHandler getInstance() {
        return n66VoiceController;
    }

    public void setSpokenText(String spokenText) {
        this.spokenText = spokenText;
    }

    public String getSpokenText() {
        return spokenText;
    }
}
