package com.belviren.core.internal.util;

/**
 * What the core asks of the host application: whether it is in front, and to bring up its main
 * screen or service.
 */
public interface BelvirenApplicationInterface {

    boolean isAppInForeground();

    void startMainActivity();

    /**
     * @param finish true when the service is to finish rather than start
     */
    void startMainService(boolean finish);
}
