package com.belviren.core.facade;

import android.content.Context;

/**
 * Gives the host application's context to the code that uses the core.
 */
public interface IApplicationAdapter {
    /** Keeps the application context of the given context for the core. */
    void init(Context context);

    Context getApplicationContext();
}
