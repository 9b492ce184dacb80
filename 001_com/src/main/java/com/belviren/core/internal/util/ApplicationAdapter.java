package com.belviren.core.internal.util;

import android.content.Context;

import com.belviren.core.facade.IApplicationAdapter;

/**
 * Holds the application context for the core classes that have none of their own.
 */
public class ApplicationAdapter implements IApplicationAdapter {
    private static final ApplicationAdapter INSTANCE = new ApplicationAdapter();

    private Context applicationContext;

    public static ApplicationAdapter getInstance() {
        return INSTANCE;
    }

    /** Keeps the application context of the given context. */
    @Override
    public void init(Context context) {
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public Context getApplicationContext() {
        return applicationContext;
    }
}
