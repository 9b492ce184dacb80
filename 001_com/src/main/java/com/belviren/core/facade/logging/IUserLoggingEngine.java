package com.belviren.core.facade.logging;

/**
 * Records what the user did for the usage log: the landing pages of the domains the user reached.
 */
public interface IUserLoggingEngine {

    void landingPageViewed(String landingPageId);
}
