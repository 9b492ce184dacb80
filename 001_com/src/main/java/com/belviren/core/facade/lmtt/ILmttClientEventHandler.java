package com.belviren.core.facade.lmtt;

/**
 * The application tells the vocabulary upload (LMTT) of the moments that may start an upload.
 */
public interface ILmttClientEventHandler {
    void onAppLaunched();

    void onUiShown();

    void onTosAccepted();

    void onLanguageChanged();
}
