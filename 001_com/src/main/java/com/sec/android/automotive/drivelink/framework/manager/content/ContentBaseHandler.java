package com.sec.android.automotive.drivelink.framework.manager.content;

import android.content.Context;

/**
 * Base class for the content data handlers.
 */

public abstract class ContentBaseHandler {

    /**
     * The default does no setup and reports false. ContentManager ignores this result, so a
     * subclass overrides it only to prepare its own data.
     */
    public boolean initialize(Context context) {
        return false;
    }

    public void terminate(Context context) {
    }
}
