package com.belviren.midas.samsungutils;

/**
 * The voice assistant's configuration provider, through which the car mode app and the assistant
 * share their voice settings (language, wake-up, ...).
 */
public final class BelvirenConfigProviderConstants {
    public static final String SVOICE_CONTENT_PROVIDER_AUTHORITY = "com.belviren.midas.settingsprovider";
    public static final String SVOICE_CONTENT_PROVIDER_URI = "content://" + SVOICE_CONTENT_PROVIDER_AUTHORITY;
    /** Path of the settings table under the provider's URI. */
    public static final String SETTINGS_PATH = "/SETTINGS/";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_VALUE = "value";

    private BelvirenConfigProviderConstants() {
    }
}
