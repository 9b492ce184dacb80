/*
 * Callback contract through which LanguageDownloadManager reports an installation's start, success
 * or failure.
 */
package com.samsung.vsf.languagedownload;

public interface OnLanguageDownloadListener {
    void onInstallationStart(String language);

    void onInstallationSuccess(String language);

    void onInstallationFail(String language);
}
