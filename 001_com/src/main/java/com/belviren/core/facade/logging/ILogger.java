package com.belviren.core.facade.logging;

/**
 * Logger the core hands to the host application (CoreManager.logger).
 */
public interface ILogger {
    void debug(String message);

    void info(String message);

    void warn(String message);

    void error(String message);
}
