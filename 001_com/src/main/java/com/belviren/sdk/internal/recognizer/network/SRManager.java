package com.belviren.sdk.internal.recognizer.network;

import android.util.Log;

import com.belviren.sdk.internal.AndroidServerDetails;
import com.belviren.sdk.internal.net.ConnectionManager;
import com.belviren.sdk.internal.recognizer.ClientMeta;
import com.belviren.sdk.internal.recognizer.SRContext;
import com.belviren.sdk.internal.recognizer.SoftwareMeta;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Map;

/**
 * Makes the recognition requests to the server and sends it the statistics of utterances.
 */
public class SRManager {
    private static final String TAG = "SRManager";

    private final ConnectionManager connectionManager;
    private final TimingRepository timings;
    private AndroidServerDetails serverDetails;
    private ClientMeta clientMeta;
    private SoftwareMeta softwareMeta;
    private int connectTimeout;
    private int readTimeout;

    private SRManager(ConnectionManager connectionManager, TimingRepository timings) {
        this.connectionManager = connectionManager;
        this.timings = timings;
    }

    public static SRManager create(ConnectionManager connectionManager, TimingRepository timings) {
        return new SRManager(connectionManager, timings);
    }

    public void init(AndroidServerDetails serverDetails, ClientMeta clientMeta, SoftwareMeta softwareMeta) {
        this.serverDetails = serverDetails;
        this.clientMeta = clientMeta;
        this.softwareMeta = softwareMeta;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    /**
     * A new request; with sendAudio false (text or events) it is sent at once, otherwise when its
     * audio is finished.
     */
    public SRRequest newRequest(SRContext srContext, SRRequestListener listener, boolean sendAudio) {
        SRRequest request = new SRRequest(connectionManager, serverDetails.getAsrUrl(),
                clientMeta.getHeaderValue(), softwareMeta.getHeaderValue(), srContext, listener,
                connectTimeout, readTimeout);
        if (!sendAudio) {
            request.finish();
        }
        return request;
    }

    public void sendStatistics(SRStatistics stats) {
        SRStatisticsCollection collection = new SRStatisticsCollection();
        collection.addStatistics(stats);
        sendStatsCollection(collection);
    }

    /** Posts the statistics as JSON on a thread of their own; a failure is only logged. */
    public void sendStatsCollection(SRStatisticsCollection collection) {
        final String body;
        try {
            JSONArray array = new JSONArray();
            for (SRStatistics stats : collection.getStatistics()) {
                JSONObject item = new JSONObject();
                item.put("gUttId", stats.getGUttId());
                item.put("type", stats.getType());
                JSONObject values = new JSONObject();
                for (Map.Entry<String, String> entry : stats.getStatistics().entrySet()) {
                    values.put(entry.getKey(), entry.getValue());
                }
                item.put("values", values);
                array.put(item);
            }
            body = array.toString();
        } catch (JSONException e) {
            Log.e(TAG, "sendStatsCollection: " + e);
            return;
        }
        final String url = serverDetails.getStatsUrl();
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = connectionManager.open(url, connectTimeout, readTimeout);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json");
                    OutputStream out = connection.getOutputStream();
                    out.write(body.getBytes("UTF-8"));
                    out.close();
                    connection.getResponseCode();
                } catch (IOException e) {
                    Log.w(TAG, "statistics not sent: " + e);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }, "SRStatistics").start();
        timings.recordAndTimeStampEvent("STATS");
    }

    public void destroy() {
        timings.clear();
    }
}
