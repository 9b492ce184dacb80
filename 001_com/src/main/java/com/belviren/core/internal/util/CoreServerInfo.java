package com.belviren.core.internal.util;

/**
 * The hosts of the servers the core talks to: speech recognition, event log, hello (session
 * start) and services.
 */
public interface CoreServerInfo {

    String getASRHost();

    String getLogHost();

    String getHelloHost();

    String getVCSHost();
}
