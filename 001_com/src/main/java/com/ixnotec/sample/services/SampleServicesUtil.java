package com.ixnotec.sample.services;

import android.content.Context;

import com.belviren.core.facade.CoreManager;
import com.belviren.midas.services.ServicesUtil;

public class SampleServicesUtil extends ServicesUtil {

    private static SampleServicesUtil smInstance;

    /**
     * Creates the single instance on first call; the private constructor keeps other code from
     * making more.
     */
    public static SampleServicesUtil getInstance() {
        if (smInstance == null) {
            smInstance = new SampleServicesUtil();
        }
        return smInstance;
    }

    private SampleServicesUtil() {

    }

    @Override
    protected Context getContext() {
        return CoreManager.applicationAdapter().getApplicationContext();
    }
}
