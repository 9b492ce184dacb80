package com.belviren.sdk.internal.recognizer.network;

import android.util.Base64;

import com.belviren.sdk.internal.net.ConnectionManager;
import com.belviren.sdk.internal.recognizer.SRContext;
import com.belviren.sdk.internal.recognizer.results.SRRecognitionResponse;
import com.belviren.sdk.internal.vlservice.response.Action;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.util.Iterator;
import java.util.Map;

/**
 * One recognition request to the server. Audio is gathered until finish(); a text or event request
 * (no audio) is sent at once. The request is a POST of the audio (16 kHz 16-bit PCM) or the text,
 * with the field id, language, dialog state and dialog manager header values as headers; the
 * answer is JSON: {"gUttId", "results": [..], "messages": [..], "dialogState": base64,
 * "actions": [{"name", "params": {..}}]}.
 */
public class SRRequest implements Runnable {
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_FAILED = -1;
    public static final int STATE_TIMEOUT = -3;

    private final ConnectionManager connectionManager;
    private final String url;
    private final String clientMeta;
    private final String softwareMeta;
    private final SRContext srContext;
    private final int connectTimeout;
    private final int readTimeout;
    private final ByteArrayOutputStream audio = new ByteArrayOutputStream();
    private volatile SRRequestListener listener;
    private volatile boolean cancelled;
    private long timeSendStart;
    private long timeSendFinish;
    private long timeGotResult;

    SRRequest(ConnectionManager connectionManager, String url, String clientMeta, String softwareMeta,
            SRContext srContext, SRRequestListener listener, int connectTimeout, int readTimeout) {
        this.connectionManager = connectionManager;
        this.url = url;
        this.clientMeta = clientMeta;
        this.softwareMeta = softwareMeta;
        this.srContext = srContext;
        this.listener = listener;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
    }

    public synchronized void sendAudio(byte[] buffer, int offset, int length) {
        audio.write(buffer, offset, length);
    }

    /** The audio is complete: the request goes to the server. */
    public void finish() {
        new Thread(this, "SRRequest").start();
    }

    public void removeListener(SRRequestListener requestListener) {
        if (listener == requestListener) {
            listener = null;
        }
    }

    /** Drops the request; its answer, if any comes, is not delivered. */
    public void cancel(boolean notify) {
        cancelled = true;
        SRRequestListener current = listener;
        if (notify && current != null) {
            current.requestFailed(STATE_FAILED);
        }
    }

    public long getTimeSendStart() {
        return timeSendStart;
    }

    public long getTimeSendFinish() {
        return timeSendFinish;
    }

    public long getTimeGotResult() {
        return timeGotResult;
    }

    @Override
    public void run() {
        if (cancelled) {
            return;
        }
        notifyState(STATE_CONNECTING);
        HttpURLConnection connection = null;
        try {
            connection = connectionManager.open(url, connectTimeout, readTimeout);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("X-Client-Meta", clientMeta);
            connection.setRequestProperty("X-Software-Meta", softwareMeta);
            if (srContext.getFieldID() != null) {
                connection.setRequestProperty("X-Field-Id", srContext.getFieldID());
            }
            if (srContext.getLanguage() != null) {
                connection.setRequestProperty("X-Language", srContext.getLanguage());
            }
            if (srContext.getDialogState() != null) {
                connection.setRequestProperty("X-Dialog-State",
                        Base64.encodeToString(srContext.getDialogState(), Base64.NO_WRAP));
            }
            if (srContext.getDMHeaderKVPairs() != null) {
                for (Map.Entry<String, Object> entry : srContext.getDMHeaderKVPairs().entrySet()) {
                    connection.setRequestProperty("X-DM-" + entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            byte[] body;
            if (srContext.getAudioSourceInfo() != null && srContext.getAudioSourceInfo().isString()) {
                connection.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
                String text = srContext.getAudioSourceInfo().getText();
                body = (text == null ? "" : text).getBytes("UTF-8");
            } else {
                connection.setRequestProperty("Content-Type", "audio/L16; rate=16000");
                synchronized (this) {
                    body = audio.toByteArray();
                }
            }
            timeSendStart = System.currentTimeMillis();
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            timeSendFinish = System.currentTimeMillis();
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                notifyFailed(STATE_FAILED);
                return;
            }
            String json = readAll(connection.getInputStream());
            timeGotResult = System.currentTimeMillis();
            SRRecognitionResponse response = parseResponse(json);
            SRRequestListener current = listener;
            if (!cancelled && current != null) {
                current.resultReceived(response);
            }
        } catch (SocketTimeoutException e) {
            notifyFailed(STATE_TIMEOUT);
        } catch (IOException e) {
            notifyFailed(STATE_FAILED);
        } catch (JSONException e) {
            notifyFailed(STATE_FAILED);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    static SRRecognitionResponse parseResponse(String json) throws JSONException {
        JSONObject root = new JSONObject(json);
        SRRecognitionResponse response = new SRRecognitionResponse();
        response.setGUttId(root.optString("gUttId", null));
        JSONArray results = root.optJSONArray("results");
        for (int i = 0; results != null && i < results.length(); i++) {
            response.addResult(results.getString(i));
        }
        JSONArray messages = root.optJSONArray("messages");
        for (int i = 0; messages != null && i < messages.length(); i++) {
            response.addMessage(messages.getString(i));
        }
        String dialogState = root.optString("dialogState", null);
        if (dialogState != null) {
            response.setDialogState(Base64.decode(dialogState, Base64.DEFAULT));
        }
        JSONArray actions = root.optJSONArray("actions");
        for (int i = 0; actions != null && i < actions.length(); i++) {
            JSONObject jsonAction = actions.getJSONObject(i);
            Action action = new Action();
            action.setName(jsonAction.getString("name"));
            JSONObject params = jsonAction.optJSONObject("params");
            if (params != null) {
                for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    action.addParameter(key, params.getString(key), null);
                }
            }
            response.addAction(action);
        }
        return response;
    }

    private void notifyState(int state) {
        SRRequestListener current = listener;
        if (!cancelled && current != null) {
            current.stateChanged(state);
        }
    }

    private void notifyFailed(int state) {
        SRRequestListener current = listener;
        if (!cancelled && current != null) {
            current.requestFailed(state);
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
