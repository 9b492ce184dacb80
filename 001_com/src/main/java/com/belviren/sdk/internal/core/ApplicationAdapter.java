package com.belviren.sdk.internal.core;

import android.content.Context;

/**
 * The application context for the SDK's classes; the SDK shares the core's adapter.
 */
public final class ApplicationAdapter {
    private static final ApplicationAdapter INSTANCE = new ApplicationAdapter();

    private ApplicationAdapter() {
    }

    public static ApplicationAdapter getInstance() {
        return INSTANCE;
    }

    public Context getApplicationContext() {
        return com.belviren.core.internal.util.ApplicationAdapter.getInstance().getApplicationContext();
    }
}
