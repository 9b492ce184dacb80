package com.samsung.android.sdk.smp.network;

import android.content.Context;
import android.net.Uri;
import android.provider.Settings;

/**
 * Address of the SMP server. It comes from the system setting "carmode_smp_server", read before
 * each request; the requests append their own path to it.
 */
public class NetworkParameter {
    static final String SETTING_SMP_SERVER = "carmode_smp_server";

    private static String sBaseUrl = "";

    static void update(Context context) {
        String url = Settings.System.getString(context.getContentResolver(), SETTING_SMP_SERVER);
        sBaseUrl = url == null ? "" : url;
    }

    public static Uri getBaseUrl() {
        return Uri.parse(sBaseUrl);
    }
}
