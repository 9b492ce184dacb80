package com.sec.svoice.api;

import android.app.ActivityThread;
import android.provider.Settings;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Properties;

/**
 * Stand-in for the client of the voice recognition server (a host the app does not include): it
 * reaches the recognition server stand-in on this machine (stubserver.SVoiceServer) at the address
 * of the system setting "carmode_svoice_server", not the host it is given. Each call is one POST of
 * its properties (send: of its audio) to the path of its name; process hands the server's
 * recognition and understanding results, the "asr." and "nlu." properties of its answer, to the
 * SVoiceSentinel. With no setting or no server a call fails with a TCP connection error.
 */
public class SVoice {
    public static final String SETTING_SERVER = "carmode_svoice_server";

    private final String mDeviceId;
    private final SVoiceSentinel mSentinel;
    private int mTimeout = 10000;

    public SVoice(String host, int port, String deviceId, SVoiceSentinel sentinel, boolean secure, String certPath) {
        mDeviceId = deviceId;
        mSentinel = sentinel;
    }

    public String GetDeviceID() {
        return mDeviceId;
    }

    public Properties open(Properties params) throws SVoiceTcpConnectionException, SVoiceDNSLookupException,
            SVoiceRPCTimeoutException, SVoiceRuntimeException, SVoiceIncompatibilityException {
        return call("open", params);
    }

    public void time_out(int timeout) {
        mTimeout = timeout;
    }

    public void prepare(int bufferType, Properties config, Properties constraint, Properties extra)
            throws SVoiceTcpConnectionException, SVoiceFatalException, SVoiceResetException {
        call("prepare", config);
    }

    public void prepare2(int flag, Properties asrParams, Properties nluParams, Properties extra)
            throws SVoiceTcpConnectionException, SVoiceFatalException, SVoiceResetException {
        call("prepare", asrParams);
    }

    public void send(byte[] data) throws SVoiceFatalException, SVoiceResetException {
        try {
            post("send", data);
        } catch (IOException e) {
            throw new SVoiceFatalException(e.toString());
        }
    }

    public void preProcess(Properties params) throws SVoiceTcpConnectionException, SVoiceFatalException {
        call("preprocess", params);
    }

    public void process(Properties params)
            throws SVoiceTcpConnectionException, SVoiceFatalException, SVoiceResetException, SVoiceRuntimeException {
        Properties answer = call("process", params);
        Properties asr = new Properties();
        Properties nlu = new Properties();
        for (String key : answer.stringPropertyNames()) {
            (key.startsWith("asr.") ? asr : nlu).setProperty(key.substring(4), answer.getProperty(key));
        }
        mSentinel.resultASR(0, asr);
        if (!nlu.isEmpty()) {
            mSentinel.resultNLU(0, nlu);
        }
    }

    public void nlgRequest(Properties params) throws SVoiceTcpConnectionException, SVoiceFatalException {
        call("nlg", params);
    }

    public void rewind() throws SVoiceTcpConnectionException, SVoiceFatalException {
        call("rewind", new Properties());
    }

    public void cancel() {
        close();
    }

    public void close() {
        try {
            call("close", new Properties());
        } catch (SVoiceTcpConnectionException e) {
            // the session ends with the connection either way
        }
    }

    public void destroy() {
    }

    private Properties call(String path, Properties params) throws SVoiceTcpConnectionException {
        try {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            params.store(body, null);
            return post(path, body.toByteArray());
        } catch (IOException e) {
            throw new SVoiceTcpConnectionException();
        }
    }

    private Properties post(String path, byte[] body) throws IOException {
        String server = Settings.System.getString(ActivityThread.currentApplication().getContentResolver(),
                SETTING_SERVER);
        if (server == null) {
            throw new IOException("no recognition server set");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(server + "/" + path).openConnection();
        connection.setConnectTimeout(mTimeout);
        connection.setReadTimeout(mTimeout);
        connection.setDoOutput(true);
        try {
            OutputStream out = connection.getOutputStream();
            try {
                out.write(body);
            } finally {
                out.close();
            }
            Properties answer = new Properties();
            InputStream in = connection.getInputStream();
            try {
                answer.load(in);
            } finally {
                in.close();
            }
            return answer;
        } catch (IOException e) {
            connection.disconnect();
            throw e;
        }
    }
}
