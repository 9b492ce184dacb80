package com.sec.android.automotive.drivelink.framework.manager.location.exception;

/**
 * LocationNotFoundException is thrown if the Location doesn't exist
 */
public class LocationNotFoundException extends Exception {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 1L;

}
