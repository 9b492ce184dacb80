package com.ixnotec.sample.coreaccess.identification;

import com.ixnotec.sample.settings.SampleAppSettings;
import com.belviren.core.internal.util.CoreServerInfo;

/**
 * The server hosts the core is given: each is read from its setting (debug settings screen) on
 * every call, so a changed host takes effect with the next request. Without a stored value the
 * servers are looked for on this machine.
 */
public final class ServerDetails implements CoreServerInfo {

    public static final String KEY_ASR_HOST = "SERVER_NAME";
    public static final String KEY_LOG_HOST = "EVENTLOG_HOST_NAME";
    public static final String KEY_HELLO_HOST = "HELLO_HOST_NAME";
    public static final String KEY_VCS_HOST = "SERVICES_HOST_NAME";

    private static final String DEFAULT_HOST = "localhost";

    private static final ServerDetails INSTANCE = new ServerDetails();

    private ServerDetails() {
    }

    public static ServerDetails getInstance() {
        return INSTANCE;
    }

    @Override
    public String getASRHost() {
        return SampleAppSettings.getString(KEY_ASR_HOST, DEFAULT_HOST);
    }

    @Override
    public String getLogHost() {
        return SampleAppSettings.getString(KEY_LOG_HOST, DEFAULT_HOST);
    }

    @Override
    public String getHelloHost() {
        return SampleAppSettings.getString(KEY_HELLO_HOST, DEFAULT_HOST);
    }

    @Override
    public String getVCSHost() {
        return SampleAppSettings.getString(KEY_VCS_HOST, DEFAULT_HOST);
    }
}
