package com.belviren.sdk.internal.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request to a server, sent on its own thread; the callback hears how it went.
 */
public class HttpRequest implements Runnable {

    private static final int TIMEOUT_MILLIS = 30000;

    private final String name;
    private final HttpCallback callback;
    private final URL url;
    private final String method;
    private final Map<String, String> headers = new LinkedHashMap<String, String>();
    private volatile boolean cancelled;
    private byte[] body;

    public HttpRequest(String name, HttpCallback callback, URL url, String method) {
        this.name = name;
        this.callback = callback;
        this.url = url;
        this.method = method;
    }

    public void addHeader(String header, String value) {
        headers.put(header, value);
    }

    /** The body to send, e.g. a POST's JSON; its type goes in the Content-Type header. */
    public void setBody(byte[] body, String contentType) {
        this.body = body;
        headers.put("Content-Type", contentType);
    }

    public void start() {
        new Thread(this, name).start();
    }

    public void cancel() {
        cancelled = true;
    }

    @Override
    public void run() {
        boolean retry;
        do {
            retry = false;
            if (cancelled) {
                callback.onCancelled(this);
                return;
            }
            callback.onWillExecuteRequest(this);
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new java.net.URL(url.toString()).openConnection();
                connection.setConnectTimeout(TIMEOUT_MILLIS);
                connection.setReadTimeout(TIMEOUT_MILLIS);
                connection.setRequestMethod(method);
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
                if (body != null) {
                    connection.setDoOutput(true);
                    java.io.OutputStream out = connection.getOutputStream();
                    out.write(body);
                    out.close();
                }
                int responseCode = connection.getResponseCode();
                InputStream in = responseCode < 400 ? connection.getInputStream() : connection.getErrorStream();
                byte[] data = in == null ? null : readAll(in);
                if (cancelled) {
                    callback.onCancelled(this);
                } else {
                    callback.onResponse(this, new HttpResponse(responseCode, data));
                }
            } catch (SocketTimeoutException e) {
                retry = callback.onTimeout(this);
            } catch (IOException e) {
                callback.onFailure(this);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        } while (retry);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        in.close();
        return out.toByteArray();
    }
}
