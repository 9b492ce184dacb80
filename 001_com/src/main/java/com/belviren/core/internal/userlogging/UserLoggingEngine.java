package com.belviren.core.internal.userlogging;

import android.util.Log;

import com.belviren.core.facade.logging.IUserLoggingEngine;
import com.belviren.core.internal.settings.Settings;

/**
 * Counts the views of each landing page in the core settings, under "landing_page_" and the page
 * id, for the usage log.
 */
public final class UserLoggingEngine implements IUserLoggingEngine {
    private static final String TAG = UserLoggingEngine.class.getSimpleName();
    private static final String KEY_PREFIX = "landing_page_";
    private static final UserLoggingEngine instance = new UserLoggingEngine();

    private UserLoggingEngine() {
    }

    public static UserLoggingEngine getInstance() {
        return instance;
    }

    @Override
    public synchronized void landingPageViewed(String landingPageId) {
        Log.d(TAG, "landingPageViewed " + landingPageId);
        String key = KEY_PREFIX + landingPageId;
        Settings.setInt(key, Settings.getInt(key, 0) + 1);
    }
}
