package com.samsung.android.sdk.smp.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.android.volley.Request;
import com.samsung.android.sdk.smp.common.SmpLog;
import com.samsung.android.sdk.smp.exception.InternalException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

/**
 * Sends a request to the SMP server and waits for its answer. Failures before an HTTP status are
 * reported with codes from 1000: 1008 the request body could not be built, 1002 no network,
 * 1003 the server could not be reached, 1010 no answer within the timeout.
 */
public class NetworkManager {
    private static final String TAG = NetworkManager.class.getSimpleName();

    public static final int ERROR_INVALID_REQUEST = 1008;
    public static final int ERROR_NETWORK_NOT_AVAILABLE = 1002;
    public static final int ERROR_CONNECTION = 1003;
    public static final int ERROR_TIMEOUT = 1010;

    /**
     * Runs the request on the calling thread, waiting at most timeoutSeconds for the answer.
     */
    public static NetworkResult request(Context context, NetworkJSonRequest request, int timeoutSeconds) {
        if (!isNetworkAvailable(context)) {
            return new NetworkResult(false, ERROR_NETWORK_NOT_AVAILABLE, "network is not available");
        }
        NetworkParameter.update(context);

        JSONObject body;
        try {
            body = request.getBody();
        } catch (InternalException.InvalidDataException e) {
            return new NetworkResult(false, ERROR_INVALID_REQUEST, "invalid request data");
        }

        String url = request.getServerUrl();
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            return new NetworkResult(false, ERROR_CONNECTION, "no server address : " + url);
        }
        SmpLog.d(TAG, "request " + url);

        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(timeoutSeconds * 1000);
            connection.setReadTimeout(timeoutSeconds * 1000);
            connection.setRequestMethod(methodName(request.getRequestMethod()));
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            if (body != null && request.getRequestMethod() != Request.Method.GET) {
                byte[] data = body.toString().getBytes(StandardCharsets.UTF_8);
                if (request.isGzipEnabled()) {
                    connection.setRequestProperty("Content-Encoding", "gzip");
                    ByteArrayOutputStream zipped = new ByteArrayOutputStream();
                    GZIPOutputStream gzip = new GZIPOutputStream(zipped);
                    gzip.write(data);
                    gzip.close();
                    data = zipped.toByteArray();
                }
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                out.write(data);
                out.close();
            }

            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            String message = in == null ? "" : read(in);
            if (status >= 200 && status < 300) {
                return new NetworkResult(true, status, message);
            }
            SmpLog.e(TAG, "server error " + status + " : " + message);
            return new NetworkResult(false, status, message);
        } catch (SocketTimeoutException e) {
            return new NetworkResult(false, ERROR_TIMEOUT, e.toString());
        } catch (IOException e) {
            return new NetworkResult(false, ERROR_CONNECTION, e.toString());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private static String methodName(int method) {
        switch (method) {
            case Request.Method.POST:
                return "POST";
            case Request.Method.PUT:
                return "PUT";
            case Request.Method.DELETE:
                return "DELETE";
            default:
                return "GET";
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int count;
        while ((count = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, count);
        }
        in.close();
        return buffer.toString("UTF-8");
    }
}
