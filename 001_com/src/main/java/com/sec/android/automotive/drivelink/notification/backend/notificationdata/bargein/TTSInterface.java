package com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein;

/**
 * Notifications that should show TTS message on notifications should override this interface method
 */
public interface TTSInterface {

    /**
     * Implement this method to return the Message to be shown in the TTS
     *
     * @return String TTS message, if no TTS message return NULL
     */
    public String ttsPromptMessage();
}
