package com.sec.android.automotive.drivelink.voice.backend.common;

/**
 * A recognition server the voice engine can use: its display title, host, port and type. Each
 * engine maps display names to hosts in setServerIPAndPort.
 */
public abstract class ServerDetails {
    public enum SERVER_TYPE {QA, PRODUCTION}

    private String mTitle;
    private String mServerAddress;
    private int mPort;
    private SERVER_TYPE mServerType;

    public ServerDetails() {
    }

    public ServerDetails(String name) {
        mTitle = name;
        setServerIPAndPort(name);
    }

    public abstract void setServerIPAndPort(String name);

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getServerAddress() {
        return mServerAddress;
    }

    public void setServerAddress(String serverAddress) {
        mServerAddress = serverAddress;
    }

    public int getPort() {
        return mPort;
    }

    public void setPort(int port) {
        mPort = port;
    }

    public SERVER_TYPE getServerType() {
        return mServerType;
    }

    public void setServerType(SERVER_TYPE serverType) {
        mServerType = serverType;
    }
}
