package com.belviren.core.internal.util;

import com.belviren.core.internal.BelvirenAndroidCore;
import com.belviren.core.internal.logging.Logger;
import com.belviren.core.internal.settings.Settings;
import com.belviren.sdk.internal.http.HttpCallback;
import com.belviren.sdk.internal.http.HttpRequest;
import com.belviren.sdk.internal.http.HttpResponse;
import com.belviren.sdk.internal.http.URL;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

/**
 * Introduces this installation to the voice service once the terms are accepted: the hello request
 * to the hello host names the application, its version and sales code; the service answers with
 * the speaker id it keeps for this user. Done once: "hello_request_complete" is set on success.
 */
public final class SayHello {
    private static final Logger log = Logger.getLogger(SayHello.class);
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final String KEY_COMPLETE = "hello_request_complete";
    private static final String KEY_SPEAKER_ID = "speaker_id";

    private SayHello() {
    }

    public static void sendHello() {
        CoreServerInfo serverInfo = BelvirenAndroidCore.getServerInfo();
        if (serverInfo == null || StringUtils.isNullOrWhiteSpace(serverInfo.getHelloHost())) {
            log.warn("no hello host");
            return;
        }
        JSONObject hello = new JSONObject();
        try {
            hello.put("appId", BelvirenAndroidCore.getAppId());
            hello.put("appName", BelvirenAndroidCore.getAppName());
            hello.put("appVersion", BelvirenAndroidCore.getAppVersion());
            hello.put("salesCode", BelvirenAndroidCore.getSalesCode());
            hello.put("language", Settings.getLanguageApplication());
            String speakerId = Settings.getSpeakerID();
            if (speakerId != null) {
                hello.put("speakerId", speakerId);
            }
        } catch (JSONException e) {
            log.error("hello not built: " + e.getMessage());
            return;
        }
        HttpRequest request = new HttpRequest("SayHello", new HttpCallback() {
            @Override
            public void onResponse(HttpRequest request, HttpResponse response) {
                if (response.responseCode != 200) {
                    log.warn("hello refused: " + response.responseCode);
                    return;
                }
                byte[] data = response.getDataAsBytes();
                try {
                    JSONObject answer = new JSONObject(data == null ? "{}" : new String(data, UTF8));
                    String speakerId = answer.optString("speakerId", null);
                    if (!StringUtils.isNullOrWhiteSpace(speakerId)) {
                        Settings.setString(KEY_SPEAKER_ID, speakerId);
                    }
                    Settings.setBoolean(KEY_COMPLETE, true);
                } catch (JSONException e) {
                    log.warn("unreadable hello answer");
                }
            }

            @Override
            public void onWillExecuteRequest(HttpRequest request) {
            }

            @Override
            public boolean onTimeout(HttpRequest request) {
                return false;
            }

            @Override
            public void onFailure(HttpRequest request) {
                log.warn("hello failed");
            }

            @Override
            public void onCancelled(HttpRequest request) {
            }
        }, new URL(hostUrl(serverInfo.getHelloHost()) + "/hello"), "POST");
        request.setBody(hello.toString().getBytes(UTF8), "application/json");
        request.start();
    }

    private static String hostUrl(String host) {
        return host.startsWith("http://") || host.startsWith("https://") ? host : "http://" + host;
    }
}
