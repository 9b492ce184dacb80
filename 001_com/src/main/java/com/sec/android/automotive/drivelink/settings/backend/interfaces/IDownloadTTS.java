package com.sec.android.automotive.drivelink.settings.backend.interfaces;

/**
 * A screen that offers to download the missing TTS language.
 */
public interface IDownloadTTS {

    void showTTSinstallPopup();
}
