package com.jalteren.sdk.transport;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.Volley;
import com.jalteren.sdk.JalterenException;
import com.jalteren.sdk.auth.JalterenAuthenticator;
import com.jalteren.sdk.model.BaseUrl;
import com.jalteren.sdk.phs.PhsController;
import com.jalteren.sdk.utils.UserPreferences;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Sends the requests of the SDK through one Volley queue. A request waits here until the base
 * URLs and, when it needs one, an auth token are known; then it gets its server path, token and
 * PHS payload and is sent.
 */
public class RequestExecutor implements JalterenAuthenticator.IOnAuthCompletedListener,
        JalterenRequest.IOnTokenExpiredListener {

    private static final Logger logger = LoggerFactory.getLogger(RequestExecutor.class);

    private static RequestExecutor instance = null;

    private JalterenAuthenticator authenticator;
    private final ConcurrentLinkedQueue<IJalterenRequest> queuedRequests = new ConcurrentLinkedQueue<IJalterenRequest>();
    private boolean isInitialised = false;
    private RequestQueue requestQueue = null;

    private RequestExecutor() {
    }

    public synchronized static RequestExecutor getInstance() {
        if (null == instance) {
            instance = new RequestExecutor();
        }
        return instance;
    }

    /**
     * Starts the queue and the authentication with the given authenticator. Base URLs stored by an
     * earlier run are reused.
     */
    public synchronized void init(Context context, HttpStack stack, JalterenAuthenticator authenticator) {
        requestQueue = Volley.newRequestQueue(context.getApplicationContext(), stack);
        this.authenticator = authenticator;
        authenticator.addOnAuthCompleteListener(this);
        isInitialised = true;

        authenticator.setBaseUrls(parseCachedBaseUrls());
        authenticator.getAuthToken();
    }

    private BaseUrl parseCachedBaseUrls() {
        String region = UserPreferences.getRegion();
        String registrationUrl = UserPreferences.getRegistrationServer();
        String authUrl = UserPreferences.getAuthenticationServer();
        if (TextUtils.isEmpty(region) || TextUtils.isEmpty(registrationUrl) || TextUtils.isEmpty(authUrl)) {
            return null;
        }
        BaseUrl.BaseUrlEntity entity = new BaseUrl.BaseUrlEntity();
        entity.serverRegion = region;
        entity.serverEndPoints = new ArrayList<BaseUrl.ServerEndPoint>();
        BaseUrl.ServerEndPoint registration = new BaseUrl.ServerEndPoint();
        registration.endPointType = BaseUrl.REGISTRATION_LABEL;
        registration.endPointUrl = registrationUrl;
        entity.serverEndPoints.add(registration);
        BaseUrl.ServerEndPoint auth = new BaseUrl.ServerEndPoint();
        auth.endPointType = BaseUrl.AUTHENTICATION_LABEL;
        auth.endPointUrl = authUrl;
        entity.serverEndPoints.add(auth);
        BaseUrl baseUrl = new BaseUrl();
        baseUrl.setUrlInfo(entity);
        return baseUrl;
    }

    public synchronized void shutdown() {
        queuedRequests.clear();
        if (requestQueue != null) {
            requestQueue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return true;
                }
            });
            requestQueue.stop();
            requestQueue = null;
        }
        if (authenticator != null) {
            authenticator.removeOnAuthCompleteListener(this);
            authenticator.shutdown();
        }
        isInitialised = false;
    }

    public JalterenAuthenticator getAuthenticator() {
        return authenticator;
    }

    public boolean isRunning() {
        return isInitialised;
    }

    /**
     * Before init or after shutdown the request fails at once.
     */
    public synchronized void execute(IJalterenRequest request) {
        if (!isInitialised) {
            request.deliverError(JalterenException.getVolleyError(12000));
        } else {
            process(request);
        }
    }

    private synchronized void process(IJalterenRequest request) {
        if (request == null || request.isCanceled()) {
            return;
        }
        if (request.isBaseURLNeeded() && authenticator.getBaseUrls() == null) {
            logger.debug("Base URL is not ready - queuing: {}", request.getShortName());
            queuedRequests.add(request);
            authenticator.refreshToken();
            return;
        }
        String token = null;
        if (request.isTokenNeeded()) {
            token = authenticator.getAuthToken();
            if (token == null) {
                logger.debug("Token is not ready - queuing: {}", request.getShortName());
                queuedRequests.add(request);
                return;
            }
        }
        String serverPath;
        try {
            serverPath = authenticator.getServerPath(request.getServerType());
        } catch (JalterenException e) {
            request.deliverError(new VolleyError(e.getMessage()));
            return;
        }
        if (TextUtils.isEmpty(serverPath)) {
            request.deliverError(JalterenException.getVolleyError(1053));
            return;
        }
        request.setServerPath(serverPath);
        if (token != null) {
            request.setParameter(RequestParams.AUTHTOKEN, token);
        }
        if (request.shouldAttachPhs()) {
            request.setParameter(RequestParams.PHSX, PhsController.getInstance().getPayload(request.getUrl()));
        }
        if (request.shouldAttachPhsBreadcrumbs()) {
            request.setParameter(RequestParams.PHS, PhsController.getInstance().getBreadcrumbsPayload(true));
        }
        logger.debug("Request is prepared: {}", request.getUrl());
        request.setOnTokenExpiredListener(this);
        requestQueue.add((Request<?>) request);
    }

    @Override
    public void onAuthCompleted(String token, Date expiration) {
        Object[] requests = queuedRequests.toArray();
        for (Object request : requests) {
            queuedRequests.remove(request);
            process((IJalterenRequest) request);
        }
    }

    @Override
    public void onAuthError(VolleyError error) {
        Object[] requests = queuedRequests.toArray();
        for (Object request : requests) {
            queuedRequests.remove(request);
            ((IJalterenRequest) request).deliverError(error);
        }
    }

    /**
     * Drops the token the failed request carried, unless a newer one is held already, and gets a
     * new one.
     */
    @Override
    public void onTokenExpiredError(IJalterenRequest request) {
        if (TextUtils.equals(request.getParameter(RequestParams.AUTHTOKEN), authenticator.getAuthTokenEntity())) {
            logger.error("TokenExpired error returned from the server. Invalidating existing token");
            authenticator.setAuthToken(null);
            authenticator.refreshToken();
        }
    }
}
