/*
 * Looks up a host override in the shared preferences of another installed package and falls back
 * to a default that the caller supplies. getNduContext tries the listed packages in order and
 * takes the first whose context can be created. getNduHost then reads hostKey from that package's
 * "lmttutility" preferences.
 */
package com.belviren.midas.samsungutils.configuration;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.belviren.core.internal.logging.Logger;
import com.belviren.core.internal.util.ApplicationAdapter;
import com.belviren.sdk.internal.util.StringUtils;

public class NduUtils {

    private static final Logger log = Logger.getLogger(NduUtils.class);

    private static final String SHARED_PREFS_NAME = "lmttutility";

    /**
     * Order matters: the first installed package wins, even if its preferences lack the key,
     * because later packages are never consulted.
     */
    private static final String[] HOST_SETTINGS_UTILS = { "com.ixnotec.nuancedebugutil", "com.belviren.midas.lmttutility" };

    public static String getNduHost(String hostKey, String defaultValue) {
        String host = defaultValue;
        log.debug("getNduHost() hostKey=" + hostKey + ", defaultValue=" + defaultValue);
        Context nduContext = getNduContext();
        if (nduContext != null) {
            log.debug("  found NDU app: " + nduContext.getPackageName());
            SharedPreferences settings = nduContext.getSharedPreferences(SHARED_PREFS_NAME, 0);
            String nduHost = settings.getString(hostKey, null);
            log.debug("  nduHost=" + nduHost);
            // A stored value that is null, empty or only whitespace keeps the default; for
            // example, a stored " " returns defaultValue.
            if (!StringUtils.isNullOrWhiteSpace(nduHost)) {
                host = nduHost;
            }
        }
        log.debug("  returning: " + host);
        return host;
    }

    private static Context getNduContext() {
        Context context = ApplicationAdapter.getInstance().getApplicationContext();
        for (String pkg : HOST_SETTINGS_UTILS) {
            try {
                return context.createPackageContext(pkg, 0);
            } catch (PackageManager.NameNotFoundException e) {
                // try next
                log.debug("Couldn't create " + pkg + "package context for host settings utility");
            }
        }
        // This is reached only when none of the listed packages can be found, and getNduHost then
        // returns the default.
        return null;
    }
}
