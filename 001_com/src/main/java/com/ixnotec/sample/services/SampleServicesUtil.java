package com.ixnotec.sample.services;

import android.content.Context;

import com.belviren.core.facade.CoreManager;
import com.belviren.core.internal.safereaderimpl.SafeReaderEngine;
import com.belviren.midas.services.ServicesUtil;
import com.ixnotec.sample.safereader.VACBackgroundHandler;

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

    /**
     * The safe reader hands the messages it hears to the app's background handler, which passes
     * them on to the dialog flow that has the foreground focus.
     */
    @Override
    public boolean startSafeReaderService(boolean playAnnouncement) {
        SafeReaderEngine.getInstance(getContext()).registerAlertHandler(VACBackgroundHandler.getInstance());
        return super.startSafeReaderService(playAnnouncement);
    }
}
