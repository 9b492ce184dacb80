package com.belviren.sdk.internal.recognizer;

import android.os.Build;

import com.belviren.sdk.internal.settings.Settings;

/**
 * The device a request comes from, sent as a header with each recognition request.
 */
public class ClientMeta {
    private static final ClientMeta INSTANCE = new ClientMeta();

    private ClientMeta() {
    }

    public static ClientMeta getInstance() {
        return INSTANCE;
    }

    /** e.g. "model=SM-N900;os=35;language=en-US" */
    public String getHeaderValue() {
        return "model=" + Build.MODEL + ";os=" + Build.VERSION.SDK_INT + ";language=" + Settings.LANGUAGE;
    }
}
