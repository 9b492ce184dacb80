package com.belviren.core.internal.associatedservice;

import android.content.Context;

import com.belviren.core.facade.associatedservice.IApplicationQueryManager;

/**
 * Holds the application context and the base url of the results content provider that queries of
 * the associated application go to.
 */
public class ApplicationQueryManager implements IApplicationQueryManager {

    private static ApplicationQueryManager instance;

    private final Context context;
    private final String binariesBase;

    private ApplicationQueryManager(Context context, String binariesBase) {
        this.context = context;
        this.binariesBase = binariesBase;
    }

    public static synchronized ApplicationQueryManager getInstance(Context appContext, String binariesBase) {
        if (instance == null || !binariesBase.equals(instance.binariesBase)) {
            instance = new ApplicationQueryManager(appContext, binariesBase);
        }
        return instance;
    }
}
