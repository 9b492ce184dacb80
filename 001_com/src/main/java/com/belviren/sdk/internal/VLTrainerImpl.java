package com.belviren.sdk.internal;

import com.belviren.sdk.internal.http.HttpCallback;
import com.belviren.sdk.internal.http.HttpManager;
import com.belviren.sdk.internal.http.HttpRequest;
import com.belviren.sdk.internal.http.HttpResponse;
import com.belviren.sdk.internal.http.URL;
import com.belviren.sdk.training.VLTrainer;
import com.belviren.sdk.training.VLTrainerListener;
import com.belviren.sdk.training.VLTrainerUpdateList;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;

/**
 * Posts vocabulary updates to the trainer path beside the recognition server ("lmtt"), as JSON
 * {"update": "full"|"partial"|"language", "language", "items": [...]}; the listener hears the
 * outcome: success on HTTP 200, failure otherwise.
 */
public class VLTrainerImpl implements VLTrainer {
    private final AndroidServerDetails serverDetails = new AndroidServerDetails();

    @Override
    public void sendFullUpdate(VLTrainerUpdateList updateList, String language, VLTrainerListener listener) {
        send("full", language, updateList.toJson(), listener);
    }

    @Override
    public void sendPartialUpdate(VLTrainerUpdateList updateList, String language, VLTrainerListener listener) {
        send("partial", language, updateList.toJson(), listener);
    }

    @Override
    public void updateTrainerModelLanguage(String language, VLTrainerListener listener) {
        send("language", language, "[]", listener);
    }

    private void send(String update, String language, String itemsJson, final VLTrainerListener listener) {
        String asrUrl = serverDetails.getAsrUrl();
        URL url = new URL(asrUrl.substring(0, asrUrl.lastIndexOf('/') + 1) + "lmtt");
        HttpRequest request = new HttpRequest("VLTrainer-" + update, new HttpCallback() {
            @Override
            public void onResponse(HttpRequest request, HttpResponse response) {
                if (response.responseCode == 200) {
                    listener.onUpdateSucceeded();
                } else {
                    listener.onUpdateFailed("HTTP " + response.responseCode);
                }
            }

            @Override
            public void onWillExecuteRequest(HttpRequest request) {
            }

            @Override
            public boolean onTimeout(HttpRequest request) {
                listener.onUpdateFailed("timeout");
                return false;
            }

            @Override
            public void onFailure(HttpRequest request) {
                listener.onUpdateFailed("network error");
            }

            @Override
            public void onCancelled(HttpRequest request) {
                listener.onUpdateFailed("cancelled");
            }
        }, url, "POST");
        String body = "{\"update\":" + JSONObject.quote(update) + ",\"language\":" + JSONObject.quote(language)
                + ",\"items\":" + itemsJson + "}";
        try {
            request.setBody(body.getBytes("UTF-8"), "application/json");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        HttpManager.getInstance().execute(request);
    }
}
