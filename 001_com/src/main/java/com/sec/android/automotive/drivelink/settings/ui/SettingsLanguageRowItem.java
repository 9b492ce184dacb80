package com.sec.android.automotive.drivelink.settings.ui;

import com.sec.android.automotive.drivelink.settings.backend.SettingsManager.LanguageDownloadStatus;

/**
 * One language of the voice language list: its name, its locale ("en_GB"), the download
 * progress of its TTS data, whether it can be chosen and whether it is the current one. A null
 * status means the TTS data is not checked.
 */
public class SettingsLanguageRowItem {

    private final String title;
    private final String localeIso;
    private int progress;
    private final boolean enabled;
    private boolean selected;
    private LanguageDownloadStatus status;

    public SettingsLanguageRowItem(String title, String localeIso, int progress, boolean enabled,
            boolean selected, LanguageDownloadStatus status) {
        this.title = title;
        this.localeIso = localeIso;
        this.progress = progress;
        this.enabled = enabled;
        this.selected = selected;
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public String getLocaleIso() {
        return localeIso;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public LanguageDownloadStatus getStatus() {
        return status;
    }

    public void setStatus(LanguageDownloadStatus status) {
        this.status = status;
    }
}
