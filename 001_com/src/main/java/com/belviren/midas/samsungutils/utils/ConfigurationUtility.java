package com.belviren.midas.samsungutils.utils;

import com.samsung.voiceshell.VoiceEngine;
import com.samsung.voiceshell.VoiceEngineWrapper;

public class ConfigurationUtility {
    
    public static final String CMCC_SALES_CODE = "CHM";
    
    /**
     * Determines if the device supports Noise Cancellation
     * @return True if the device supports Noise Cancellation, otherwise false
     */
    public static boolean usingNoiseCancellation() {
        VoiceEngine engine = null;
        try {
            engine = VoiceEngineWrapper.getInstance();
        } catch (Throwable e) {
            // VoiceEngineWrapper.getInstance() may fail; that is treated as no noise cancellation
        }

        // The engine stays null if getInstance throws anything, including linkage errors, so any
        // failure reports no noise cancellation.
        return engine != null;
    }
    
    /**
     * @param salesCode The sales code of the device
     * @return True if the sales code is the CMCC sales code
     */
    public static boolean supportsSVoiceAssociatedServiceOnly(String salesCode) {
        boolean toReturn = false;
        // A null sales code returns false. The match is exact and case-sensitive, so "chm" does
        // not count.
        if (salesCode != null && salesCode.equals(CMCC_SALES_CODE)) {
            toReturn = true;
        }
        
        return toReturn;
    }
}
