package com.belviren.core.internal.util;

/**
 * Server addresses built from the hosts the client gives.
 */
public final class CoreServerInfoUtils {

    private CoreServerInfoUtils() {
    }

    /** The speech recognition server's base address; a host given with its scheme is kept. */
    public static String getAsrUri(CoreServerInfo serverInfo) {
        String host = serverInfo.getASRHost();
        return host.contains("://") ? host : "http://" + host;
    }
}
