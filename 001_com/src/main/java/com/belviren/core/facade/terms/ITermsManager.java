package com.belviren.core.facade.terms;

/**
 * Whether the user has accepted the terms of service of the voice service.
 */
public interface ITermsManager {

    boolean isTOSAccepted();
}
