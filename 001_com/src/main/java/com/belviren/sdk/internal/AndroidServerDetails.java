package com.belviren.sdk.internal;

import com.belviren.sdk.internal.settings.Settings;

/**
 * Where the recognition server is: the SDK setting "asr_server_url" (this machine by default).
 */
public class AndroidServerDetails {
    public static final String KEY_ASR_SERVER_URL = "asr_server_url";
    private static final String DEFAULT_ASR_SERVER_URL = "http://localhost:8380/asr";

    public String getAsrUrl() {
        return Settings.getPersistentString(KEY_ASR_SERVER_URL, DEFAULT_ASR_SERVER_URL);
    }

    /** Statistics go to the "stats" path beside the recognition path. */
    public String getStatsUrl() {
        String asrUrl = getAsrUrl();
        return asrUrl.substring(0, asrUrl.lastIndexOf('/') + 1) + "stats";
    }
}
