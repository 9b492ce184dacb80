package com.jalteren.sdk.network.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.jalteren.sdk.ICancellable;
import com.jalteren.sdk.JalterenDebug;
import com.jalteren.sdk.auth.AuthHelper;
import com.jalteren.sdk.network.response.JalterenError;
import com.jalteren.sdk.parser.INetworkResponseParser;

import java.util.Locale;

/**
 * The base class for all requests.
 * @param <T> Request Response type.
 */
public abstract class JalterenRequest<T> extends NetworkRequest<T> implements ICancellable {
    
    /**
     * Possible JALTEREN server regions.
     */
    public enum ServerRegion {
        INVALID_REGION,
        EU,
        NA,
        KR,
        CN
    }

    /**
     * Possible JALTEREN server types.
     */
    public enum ServerType {

        /**
         * Server address without corresponding path.
         */
        BASE_URL,

        /**
         * JALTEREN Register server.
         */
        REGISTER,

        /**
         * JALTEREN Authenticate server.
         */
        AUTHENTICATE,

        /**
         * JALTEREN Mobile server.
         */
        MOBILE,

        /**
         * JALTEREN TTS server.
         */
        TTS,

        /**
         * JALTEREN Analytics server.
         */
        ANALYTICS,

        /**
         * JALTEREN Camera service server.
         */
        CAMERAS,

        /**
         * JALTEREN Vector Tiles composite tile server.
         */
        COMPOSITE_TILES,

        /**
         * JALTEREN Travel Data Dust service server.
         */
        DUST,

        /**
         * JALTEREN Fuel service server.
         */
        FUEL,

        /**
         * JALTEREN Incident service server.
         */
        INCIDENTS,

        /**
         * JALTEREN parking service server.
         */
        PARKING,

        /**
         * JALTEREN Routing service server.
         */
        ROUTING,

        /**
         * JALTEREN Settings service server.
         */
        SETTINGS,

        /**
         * JALTEREN Traffic State service server.
         */
        TRAFFIC_STATE,

        /**
         * JALTEREN Travel Data service server.
         */
        TRAVEL_DATA
    }

    public interface IOnTokenExpiredListener {
        void onTokenExpiredError(JalterenRequest<?> request);
    }

    // Status id reported when the auth token has expired
    private final int TOKEN_EXPIRED_STATUS_ID = 43;
    
    /**
     * Empty until setServerPath is called. JSON requests then build paths like "/GetLocations".
     */
    private String serverPath = "";

    private IOnTokenExpiredListener tokenExpiredListener;
    
    //region Constructor

    /**
     * Initializes a new request.
     * @param callback          Success callback.
     * @param errorListener     Error callback.
     */
    public JalterenRequest(Response.Listener<T> callback, Response.ErrorListener errorListener) {
        // The setParameter calls below dispatch to subclass overrides before the subclass
        // constructor runs, so an override must not depend on subclass fields.
        super(callback, errorListener);
        
        // Basic query params that may be expected by the JALTEREN SDK services
        setParameter("appversion", AuthHelper.getAppVersion());
        // Locale.toString gives forms such as "en_US".
        setParameter("locale", Locale.getDefault().toString());
    }

    //endregion

    //region NetworkRequest methods
    
    /**
     * @inheritDoc
     */
    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        // Returns null when no parser is available. Otherwise it may replace the incoming error
        // with one derived from the response body.
        VolleyError err = volleyError;
        INetworkResponseParser<T> parser = getParser();
        if (parser == null) {
            err = null;
            JalterenDebug.LogW("Parser is missing");
        } else {
            // If we get a parse error here, then we pass that error down instead.
            if (!(err instanceof JalterenError) && volleyError.networkResponse != null) {
                // Only a non-JALTEREN error that carries a body is re-parsed. A VolleyError thrown by
                // the parser then replaces the original.
                try {
                    parser.parse(volleyError.networkResponse);
                } catch (ParseError e) {
                    // An unparseable body is reported as a ServerError for the original response,
                    // keeping the parse failure as its cause.
                    err = new ServerError(volleyError.networkResponse);
                    err.initCause(e);
                } catch (VolleyError e) {
                    err = e;
                }
            }
            // Status id 43 marks an expired token. The listener is told, but the error is still
            // returned.
            if (err instanceof JalterenError 
                    && ((JalterenError) err).getStatusId() == TOKEN_EXPIRED_STATUS_ID) {
                if (tokenExpiredListener != null) {
                    tokenExpiredListener.onTokenExpiredError(this);
                }
            }

            // Errors without a network response are not logged.
            if (err.networkResponse != null) {
                logRequest(err.networkResponse);
            }
        }
        
        return err;
    }

    /**
     * @inheritDoc
     */
    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        logRequest(response);

        Response<T> r = super.parseNetworkResponse(response);

        // An JalterenError produced while parsing a delivered response is routed through
        // parseNetworkError, so the token-expiry listener also fires for it.
        if (r.error != null && r.error instanceof JalterenError) {
            r = Response.error(parseNetworkError(r.error));
        }

        return r;
    }

    //endregion
    
    //region Public methods
    
    /**
     * Gets the server path for this request.
     */
    public String getServerPath() {
        return serverPath;
    }
    
    /**
     * Sets the server path for this request.
     * @param path Path to be used as server URL.
     */
    public void setServerPath(String path) {
        serverPath = path;
    }

    /**
     * Gets the server type for this request.
     */
    public abstract ServerType getServerType();

    /**
     * Gets the short name (no prefix) of the request structure.
     */
    public abstract String getShortName();
    
    /**
     * Signals whether or not the auth token is needed in the request.
     */
    public boolean isTokenNeeded() {
        // Defaults to true. Subclasses override it to opt out.
        return true;
    }
    
    /**
     * Whether to append or never the baseURL to the webPath
     */
    public boolean isBaseURLNeeded() {
        // Defaults to true. Subclasses override it to opt out.
        return true;
    }
    
    /**
     * Signals whether or not the phs key values are attached to this request.
     */
    public boolean shouldAttachPhs() {
        // Defaults to true. Subclasses override it to opt out.
        return true;
    }
    
    /**
     * Adds a listener for token expiration events.
     * @param l The listener for this request.
     */
    public void setOnTokenExpiredListener(IOnTokenExpiredListener l) {
        // Only one listener is held, and a later call replaces it. Passing null stops
        // notifications.
        tokenExpiredListener = l;
    }

    //endregion

    //region Private Methods

    /**
     * Short-hand for debugging which receives the HW response.
     * @param response
     */
    protected final void logRequest(NetworkResponse response) {
        // Logs lines like "[200]-GetLocations /GetLocations?..." and does nothing for a null
        // response.
        if (response != null) {
            JalterenDebug.LogD("[" 
                + response.statusCode + "]"
                + "-" + getShortName()
                + " " + getUrl());
        }
    }

    @Override
    public void cancel() {
        super.cancel();
    }
    //endregion
}
