package com.belviren.sdk.internal.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.belviren.sdk.internal.core.ApplicationAdapter;

/**
 * The SDK's settings: its preferences, the recognition language and the recognizer timeouts.
 */
public final class Settings {
    public static final String PREFERENCES_NAME = "belviren_sdk_settings";
    public static final String DEFAULT_RECOGNITION_MODE = "CLOUD";
    public static final String[] SUPPORTED_LANGUAGES = {
            "en-US", "en-GB", "fr-FR", "de-DE", "it-IT", "es-ES", "v-es-LA", "pt-BR", "ru-RU", "ko-KR", "ja-JP", "zh-CN"
    };

    /** The language recognition runs in; VLSdk sets it. */
    public static volatile String LANGUAGE = "en-US";

    private static final int DEFAULT_ASR_CONNECT_TIMEOUT_MS = 10000;
    private static final int DEFAULT_ASR_READ_TIMEOUT_MS = 15000;

    private Settings() {
    }

    public static SharedPreferences getSharedPreferences() {
        return ApplicationAdapter.getInstance().getApplicationContext()
                .getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static String getPersistentString(String key, String defaultValue) {
        return getSharedPreferences().getString(key, defaultValue);
    }

    public static void setPersistentString(String key, String value) {
        getSharedPreferences().edit().putString(key, value).apply();
    }

    public static int getAsrConnectTimeout() {
        return getSharedPreferences().getInt("asr_connect_timeout", DEFAULT_ASR_CONNECT_TIMEOUT_MS);
    }

    public static int getAsrReadTimeout() {
        return getSharedPreferences().getInt("asr_read_timeout", DEFAULT_ASR_READ_TIMEOUT_MS);
    }
}
