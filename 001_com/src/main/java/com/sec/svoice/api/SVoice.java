package com.sec.svoice.api;

import java.util.Properties;

/**
 * Stand-in for the client of the voice recognition server (a host the app does not include): no
 * server is reachable from here, so opening a session fails with a TCP connection error and no
 * result ever reaches the SVoiceSentinel. The calls after a failed open do nothing.
 */
public class SVoice {

    private final String mDeviceId;

    public SVoice(String host, int port, String deviceId, SVoiceSentinel sentinel, boolean secure, String certPath) {
        mDeviceId = deviceId;
    }

    public String GetDeviceID() {
        return mDeviceId;
    }

    public Properties open(Properties params) throws SVoiceTcpConnectionException, SVoiceDNSLookupException,
            SVoiceRPCTimeoutException, SVoiceRuntimeException, SVoiceIncompatibilityException {
        throw new SVoiceTcpConnectionException();
    }

    public Properties getTtsCapacity(String locale) throws SVoiceTcpConnectionException, SVoiceDNSLookupException,
            SVoiceRPCTimeoutException, SVoiceRuntimeException {
        throw new SVoiceTcpConnectionException();
    }

    public void time_out(int timeout) {
    }

    public void prepare(int bufferType, Properties config, Properties constraint, Properties extra)
            throws SVoiceTcpConnectionException, SVoiceFatalException, SVoiceResetException {
        throw new SVoiceTcpConnectionException();
    }

    public void prepare2(int flag, Properties asrParams, Properties nluParams, Properties extra)
            throws SVoiceTcpConnectionException, SVoiceFatalException, SVoiceResetException {
        throw new SVoiceTcpConnectionException();
    }

    public void send(byte[] data) throws SVoiceFatalException, SVoiceResetException {
        throw new SVoiceFatalException("not connected");
    }

    public void preProcess(Properties params) throws SVoiceTcpConnectionException, SVoiceFatalException {
        throw new SVoiceTcpConnectionException();
    }

    public void process(Properties params)
            throws SVoiceTcpConnectionException, SVoiceFatalException, SVoiceResetException, SVoiceRuntimeException {
        throw new SVoiceTcpConnectionException();
    }

    public void nlgRequest(Properties params) throws SVoiceTcpConnectionException, SVoiceFatalException {
        throw new SVoiceTcpConnectionException();
    }

    public void rewind() throws SVoiceTcpConnectionException, SVoiceFatalException {
        throw new SVoiceTcpConnectionException();
    }

    public void cancel() {
    }

    public void close() {
    }

    public void destroy() {
    }
}
