package com.jalteren.sdk.phs;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalteren.sdk.model.PhsDataResponse;
import com.jalteren.sdk.transport.RequestFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Sends all queued points of the controller in one SendPHS request.
 */
class PhsSender implements IPhsSender {

    private static final Logger logger = LoggerFactory.getLogger(PhsSender.class);

    protected final IPhsController controller;
    protected final RequestFactory requestFactory;

    PhsSender(IPhsController controller) {
        this(controller, new RequestFactory());
    }

    PhsSender(IPhsController controller, RequestFactory requestFactory) {
        this.controller = controller;
        this.requestFactory = requestFactory;
    }

    @Override
    public void send(String userId) {
        String payload = controller.getPayload();
        if (TextUtils.isEmpty(payload)) {
            return;
        }
        requestFactory.createPhsSendRequest(payload, new Response.Listener<PhsDataResponse>() {
            @Override
            public void onResponse(PhsDataResponse response) {
                logger.debug("PHS sent.");
            }
        }, errorListener()).execute();
    }

    protected Response.ErrorListener errorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                logger.warn("PHS send failed: {}", error.toString());
            }
        };
    }
}
