/*
 * Singleton that sends network requests through a Volley RequestQueue and prepares Jalteren
 * requests before they go out. init must run first: it builds the queue and the authenticator,
 * loads base URLs cached in UserPreferences, then either asks for a token or starts a base URL
 * fetch. execute sends Jalteren requests through processJalterenRequest, which parks any request
 * still lacking base URLs or a token in queuedRequests. The auth and URL-fetch callbacks later
 * replay that queue or fail every parked request. shutdown cancels all work and clears the
 * initialised flag, so later execute calls fail at once.
 */
package com.jalteren.sdk.network.request;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.Volley;
import com.jalteren.sdk.JalterenDebug;
import com.jalteren.sdk.auth.JalterenAuthenticator;
import com.jalteren.sdk.auth.JalterenURLFetcher;
import com.jalteren.sdk.exception.JalterenException;
import com.jalteren.sdk.model.BaseURL;
import com.jalteren.sdk.phs.PhsController;
import com.jalteren.sdk.utils.UserPreferences;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.ConcurrentLinkedQueue;

/// <summary>
/// Handles execution of all application requests (around Volley's RequestQueue).
/// </summary>
public class RequestExecutor
        implements JalterenAuthenticator.IOnAuthCompletedListener, JalterenRequest.IOnTokenExpiredListener,
        JalterenURLFetcher.IURLFetchListener {

    /**
     * Created lazily by getInstance under the class lock, so every caller shares one executor and
     * one queue.
     */
    private static RequestExecutor instance = null;

    /**
     * Created in init; it holds the base URLs and the auth token, so haveBaseUrls, getBaseURLs
     * callbacks and request preparation all need init to have run.
     */
    private JalterenAuthenticator authenticator;
    /**
     * Non-null only while a base URL fetch is running; getBaseURLs uses it as a guard so that only
     * one fetch runs, and the fetch callbacks reset it to null.
     */
    private JalterenURLFetcher urlFetcher;
    /**
     * Passed straight to Volley; when it is null, Volley picks its own default HTTP stack.
     */
    private HttpStack httpStack;
    
    /**
     * Holds Jalteren requests waiting for base URLs or an auth token. It is a concurrent queue
     * because the auth and URL-fetch callbacks reach it without taking the executor lock.
     */
    private ConcurrentLinkedQueue<JalterenRequest<?>> queuedRequests;
    /**
     * Set by init and cleared by shutdown; execute rejects every request while it is false.
     */
    private boolean isInitialised = false;

    /**
     * Null before init and after shutdown; execute only touches it after checking isInitialised.
     */
    private RequestQueue requestQueue = null;
    
    /// <summary>
    /// Disable public constuctors.
    /// </summary>
    private RequestExecutor() {
        // Disable public constructors
        httpStack = null;
        queuedRequests = new ConcurrentLinkedQueue<JalterenRequest<?>>();
    }

    /// <summary>
    /// Returns the singleton instance of the executor.
    /// </summary>
    public synchronized static RequestExecutor getInstance() {
        if (null == instance) {
            instance = new RequestExecutor();
        }
        return instance;
    }

    /**
     * Initializes the execution system.
     * @param context
     * @param stack
     */
    public synchronized void init(Context context, HttpStack stack) {
        httpStack = stack;
        
        // Uses the application context so the queue does not hold on to the Context the caller
        // passed in, such as an activity.
        requestQueue = Volley.newRequestQueue(context.getApplicationContext(), httpStack);
        
        authenticator = new JalterenAuthenticator(context, this);
        isInitialised = true;
        
        // A complete set of cached URLs lets init skip the network fetch and go straight to the
        // token request.
        BaseURL urls = parseCachedBaseUrls();
        authenticator.setBaseUrls(urls);
        
        if (authenticator.getBaseUrls() != null) {
            authenticator.getAuthToken();
        } else {
            // With no cached URLs, the fetch's success callback stores the new URLs and replays
            // any requests queued in the meantime.
            getBaseURLs();
        }
    }

    /**
     * Rebuilds a BaseURL from the three cached values, with a "Registration" and an "Auth" end
     * point. If any value is empty it returns null; for example, a stored region with an empty
     * auth URL returns null, which makes init fetch the URLs again.
     */
    private BaseURL parseCachedBaseUrls() {
        String regServer = UserPreferences.getRegion();
        String regUrl = UserPreferences.getRegistrationServer();
        String authUrl = UserPreferences.getAuthenticationServer();

        BaseURL baseUrls = null;
        if (!TextUtils.isEmpty(regServer) && !TextUtils.isEmpty(regUrl) && !TextUtils.isEmpty(authUrl)) {
            BaseURL.BaseURLEntity baseUrlEntity = new BaseURL.BaseURLEntity();
            baseUrlEntity.serverRegion = regServer;
            ArrayList<BaseURL.ServerEndPoint> endPoints = new ArrayList<BaseURL.ServerEndPoint>();
            BaseURL.ServerEndPoint ep = new BaseURL.ServerEndPoint();
            ep.endPointType = "Registration";
            ep.endPointURL = regUrl;
            endPoints.add(ep);

            ep = new BaseURL.ServerEndPoint();
            ep.endPointType = "Auth";
            ep.endPointURL = authUrl;
            endPoints.add(ep);
            baseUrlEntity.serverEndPoints = endPoints;
            baseUrls = new BaseURL();
            baseUrls.setUrlInfo(baseUrlEntity);
        }
        return baseUrls;
    }
    
    /**
     * Clears parked requests without calling their listeners, cancels every request in Volley (the
     * filter accepts all of them), then stops the queue.
     */
    public synchronized void shutdown() {
        httpStack = null;
        queuedRequests.clear();
        if (requestQueue != null) {
            requestQueue.cancelAll(new RequestQueue.RequestFilter() {
                
                @Override
                public boolean apply(Request<?> arg0) {
                    return true;
                }
            });
            requestQueue.stop();
            requestQueue = null;
        }
        
        isInitialised = false;
        
        // Cancelling and dropping the fetcher lets a later init start a new fetch through
        // getBaseURLs.
        if (urlFetcher != null) {
            urlFetcher.cancel();
            urlFetcher = null;
        }
    }
    
    /**
     * Async request executor.
     * @param request
     */
    public synchronized void execute(final NetworkRequest<?> request) {
        if (!isInitialised) {
            // Requests sent before init or after shutdown get the error built from code 1045
            // instead of being queued.
            VolleyError e = JalterenException.getVolleyError(1045);
            request.deliverError(e);
        } else if (!(request instanceof JalterenRequest))  {
            // Requests that are not Jalteren requests skip base URL, token and server path
            // preparation.
            requestQueue.add(request);
        } else {
            processJalterenRequest((JalterenRequest<?>)request);
        }
    }
    
    /**
     * Prepares one request in a fixed order: base URLs, then token, then server path, then the
     * token and PHS parameters, and only then hands it to Volley. A request that waits returns
     * early and is replayed by processQueuedRequests.
     */
    private synchronized void processJalterenRequest(final JalterenRequest<?> request) {
        if (request == null || request.isCanceled()) {
            // Cancelled requests are dropped without a callback; this also covers parked requests
            // cancelled before they are replayed.
            return;
        }
        
        JalterenDebug.LogD("process Jalteren request: " + request.getShortName());
        
        // check base URLs
        if (!haveBaseUrls() && request.isBaseURLNeeded()) {
            JalterenDebug.LogD("Base URL is not ready - queing: " + request.getShortName());
            
            // Starts a fetch only if none is running, so many waiting requests share one fetch.
            getBaseURLs();
            queuedRequests.add(request);
            return;
        }
        
        String token = "";
        
        // check token
        if (request.isTokenNeeded()) {
            token = authenticator.getAuthToken();
            // A null token means none is ready yet; the request waits for onAuthCompleted.
            if (token == null) {
                JalterenDebug.LogD("Token is not ready - queing: " + request.getShortName());
                queuedRequests.add(request);
                return;
            }
        }
        
        // check server path
        String serverPath = authenticator.getServerPath(request.getServerType());
        if(TextUtils.isEmpty(serverPath)) {
            // No server path for the request's server type is a hard failure: error 1053 goes
            // straight to the request, which is not queued.
            request.errorCallback.onErrorResponse(JalterenException.getVolleyError(1053));
            return;
        }
        request.setServerPath(serverPath);
        if (request.isTokenNeeded()) {
            // Sent under the name "token", which onTokenExpiredError reads back to compare with
            // the current token.
            request.setParameter("token", token);    
        }
        
        // add PHS payload if required
        if (request.shouldAttachPhs()) {
            // Runs after setServerPath so that getUrl, and the payload built from it, include the
            // server path.
            String phs = PhsController.getInstance().getPayload(request.getUrl());
            request.setParameter(RequestParams.PHSX, phs);
        }
        
        // ok, we should be ready now:
        JalterenDebug.LogD("request is prepared: " + request.getUrl());
        // Lets a token-expired response reach this executor, which can then invalidate and refresh
        // the token.
        request.setOnTokenExpiredListener(this);
        requestQueue.add(request);
    }
    
    @Override
    public void onAuthCompleted(final String authToken, final Date expDate) {
        // Replays every parked request; the token and expiry arguments are not used here because
        // processJalterenRequest reads the token from the authenticator.
        processQueuedRequests();
    }

    @Override
    public void onAuthError(final VolleyError error) {
        failAllPendingRequestsWithError(error);
    }
    
    public boolean haveBaseUrls() {
        return authenticator.getBaseUrls() != null;
    }
    
    /**
     * Drops the in-memory URLs and blanks every stored server setting. Because the region and URLs
     * become empty, a later parseCachedBaseUrls returns null and init fetches them again.
     */
    public void clearStoredBaseUrls() {
        authenticator.setBaseUrls(null);
        UserPreferences.setRegistrationServer("");
        UserPreferences.setAuthenticationServer("");
        UserPreferences.setRegion("");
        UserPreferences.setMobileServer("");
        UserPreferences.setTTSServer("");
        UserPreferences.setRoutingServer("");
        UserPreferences.setParkingServer("");
        UserPreferences.setFuelServer("");
        UserPreferences.setIncidentsServer("");
        UserPreferences.setDustServer("");
        UserPreferences.setSettingsServer("");
        UserPreferences.setAnalyticsServer("");
        UserPreferences.setCompositeTilesServer("");
        UserPreferences.setCamerasServer("");
        UserPreferences.setTravelDataServer("");
        UserPreferences.setTrafficStateServer("");
    }
    
    /**
     * Does nothing while a fetch is running; the result arrives through onURLFetchSuccess or
     * onURLFetchFailed.
     */
    public void getBaseURLs() {
        if (urlFetcher == null) {
            urlFetcher = new JalterenURLFetcher(this);
            urlFetcher.getBaseURL();
        }
    }

    public JalterenAuthenticator getAuthenticator() {
        return authenticator;
    }

	public boolean isRunning() {
		return isInitialised;
	}

    @Override
    public void onTokenExpiredError(final JalterenRequest<?> request) {
        
        // The token the failed request was sent with.
        String token = request.getParameter("token");
        // Invalidates and refreshes only when the request used the current token; a request that
        // carries an older token is ignored, because the token has already been replaced.
        if (TextUtils.equals(token, authenticator.getAuthToken())) {
            // if token has become obsolete - just drop it
            JalterenDebug.LogE("TokenExpired error returned from CS. Invalidating existing token");
            authenticator.setAuthToken(null);
            authenticator.refreshToken();    
        }
    }
    
    @Override
    public void onURLFetchSuccess(final BaseURL baseURL) {
        // A null result stores nothing, but the queue is still replayed below; requests that need
        // base URLs then queue again and start a new fetch.
        if (baseURL != null) {
            JalterenDebug.LogD("URL fetch success");
            UserPreferences.setRegistrationServer(baseURL.getRegistrationURL());
            UserPreferences.setAuthenticationServer(baseURL.getAuthenticationURL());
            UserPreferences.setRegion(baseURL.getRegion());

            authenticator.setBaseUrls(baseURL);
        }
        
        // clear fetcher instance, so a request that still lacks base URLs starts a new fetch
        urlFetcher = null;
        
        processQueuedRequests();
    }

    @Override
    public void onURLFetchFailed(final VolleyError error) {
        JalterenDebug.LogD("URL fetch failed: " + error.getMessage());
        // A failed fetch fails every parked request, including those that were only waiting for a
        // token.
        failAllPendingRequestsWithError(error);
        
        // clear fetcher instance
        urlFetcher = null;
    }
    
    /**
     * Each request is removed before it is processed, so one that has to wait again goes back on
     * the queue as a new entry.
     */
    private void processQueuedRequests() {
        JalterenDebug.LogD("Process queued requests: " + queuedRequests.size());
        
        // Works on a snapshot, so requests that processJalterenRequest queues again wait for the next
        // callback instead of looping here.
        Object[] rr = queuedRequests.toArray();
        for (Object r : rr) {
            queuedRequests.remove(r);
            processJalterenRequest((JalterenRequest<?>)r);
        }
    }

    /**
     * Dispatch an error to all pending requests
     * @param error
     */
    public void failAllPendingRequestsWithError(final VolleyError error) {
        JalterenDebug.LogD("Fail all pending requests: " + error.getMessage());

        // invoke callback for all pending requests
        Object[] rr = queuedRequests.toArray();
        for (Object r : rr) {
            queuedRequests.remove(r);
            // Requests without an error listener are removed from the queue without being
            // notified.
            if (((JalterenRequest<?>)r).getErrorListener() != null) {
                ((JalterenRequest<?>)r).getErrorListener().onErrorResponse(error);    
            }
        }
    }
}
