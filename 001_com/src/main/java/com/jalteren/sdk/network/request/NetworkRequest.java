package com.jalteren.sdk.network.request;

import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.jalteren.sdk.JalterenDebug;
import com.jalteren.sdk.parser.INetworkResponseParser;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * Base class for all network requests.
 * @param <T> The data type needed to represent the parsed response.
 */
public abstract class NetworkRequest<T> extends Request<T> {
    //region Members

    // Default parameter map for the request.
    protected HashMap<String, String> params = new HashMap<>();

    // default request
    protected int methodType = Method.GET;

    // Default timeout policy parameters
    protected final int REQUEST_TIMEOUT_MS = 10000;
    /**
     * Under Volley's DefaultRetryPolicy the one retry gets a longer timeout: 10000 ms plus 10000 ×
     * 2, so 30000 ms.
     */
    protected final int REQUEST_MAX_RETRIES = 1;
    protected final int REQUEST_BACKOFF_MULT = 2;

    protected Response.Listener<T> callback;
    protected Response.ErrorListener errorCallback;
    //endregion

    //region Constructor

    /**
     * Initializes a new request.
     * @param callback      Success callback for the request.
     * @param errorListener Error callback for the request.
     */
    public NetworkRequest(Response.Listener<T> callback, Response.ErrorListener errorListener) {
        // The URL is null here because getUrl is overridden to rebuild it from the current
        // parameters on every read. DEPRECATED_GET_OR_POST lets Volley pick GET unless a post body
        // is supplied.
        super(Method.DEPRECATED_GET_OR_POST, null, errorListener);
        
        // Kept separately because Volley's Request holds only the error listener.
        this.callback = callback;
        this.errorCallback = errorListener;
        
        // Default timeout policy settings
        setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT_MS, REQUEST_MAX_RETRIES, 
                REQUEST_BACKOFF_MULT));
    }

    //endregion

    //region Public methods

    /**
     * Gets the parameter map for the request.
     */
    protected HashMap<String, String> getRequestParams() {
        // Returns the live map, so changes made through it alter the request.
        return params;
    }

    /**
     * @inheritDoc
     */
    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        Response<T> output;

        INetworkResponseParser<T> parser = getParser();
        if (parser == null) {
            // With no parser the result is null rather than an error response.
            output = null;
            JalterenDebug.LogW("Parser is missing");
        } else {
            T parsedResponse;

            try {
                parsedResponse = parser.parse(response);
            } catch (VolleyError e) {
                // A parser failure becomes an error response instead of escaping as an exception.
                return Response.error(e);
            }

            // Cache headers are taken from the HTTP response so Volley can apply its caching
            // rules.
            output = Response.success(parsedResponse, HttpHeaderParser.parseCacheHeaders(response));
        }

        return output;
    }

    /**
     * @inheritDoc
     */
    @Override
    public String getUrl() {

        StringBuilder sb = new StringBuilder();

        Uri.Builder builder = new Uri.Builder();
        builder.encodedPath(getWebServicePath());
        // HashMap order is unspecified, so query parameter order can differ between requests with
        // identical values.
        Set<String> keys = params.keySet();
        String key;
        String value;
        for(Iterator<String> it = keys.iterator(); it.hasNext(); ) {
            key = it.next();
            value = params.get(key);
            // Empty values are skipped here. Nulls never reach the map through the String
            // overload.
            if (!TextUtils.isEmpty(value)) {
                builder.appendQueryParameter(key, params.get(key));
            }
        }

        sb.append(builder.build().toString());

        return sb.toString();
    }

    @Override
    public int getTrafficStatsTag() {
        // Tags socket traffic by service path. An empty path gets tag 0.
        return TextUtils.isEmpty(getWebServicePath()) ? 0 : getWebServicePath().hashCode();
    }

    /**
     * Gets the current method type
     * @return Method type.
     */
    public int getMethodType() { return methodType; }
    
    /**
     * @inheritDoc
     */
    @Override
    protected void deliverResponse(T response) {
        // With no success callback, the parsed result is dropped without notice.
        if (callback != null) {
            callback.onResponse(response);
        }
    }
    //endregion

    //region Protected members

    /**
     * Gets the path to this web service.
     * @return  Path to the web service.
     */
    public abstract String getWebServicePath();

    /**
     * Gets the parser to use for this response.
     * @return  Parser.
     */
    public abstract INetworkResponseParser<T> getParser();

    /**
     * Adds a string parameter to the request.
     * @param name      Parameter name.
     * @param value     Parameter value.
     * @return          The current request.
     */
    public NetworkRequest<T> setParameter(String name, String value) {
        // A null value leaves any earlier value under that name unchanged instead of removing it.
        if (value != null) {
            params.put(name, value);
        }
        
        return this;
    }

    /**
     * Adds an integer parameter to the request.
     * @param name      Parameter name.
     * @param value     Parameter value.
     * @return          The current request.
     */
    public NetworkRequest<T> setParameter(String name, int value) {
        // The numeric and boolean overloads always store a value, overwriting any earlier one
        // under the same name.
        params.put(name, Integer.toString(value));
        return this;
    }

    /**
     * Adds a long parameter to the request.
     * @param name      Parameter name.
     * @param value     Parameter value.
     */
    public NetworkRequest<T> setParameter(String name, long value) {
        params.put(name, Long.toString(value));
        return this;
    }

    /**
     * Adds a double parameter to the request.
     * @param name      Parameter name.
     * @param value     Parameter value.
     */
    public NetworkRequest<T> setParameter(String name, double value) {
        params.put(name, Double.toString(value));
        return this;
    }

    /**
     * Adds a boolean parameter to the request.
     * @param name  Parameter name.
     * @param value Parameter value.
     * @return The current request.
     */
    public NetworkRequest<T> setParameter(String name, boolean value) {
        params.put(name, Boolean.toString(value));
        return this;
    }

    /**
     * Gets a string parameter on the request.
     * @param name Parameter name.
     * @return Parameter value.
     */
    public String getParameter(String name) {
        // Returns null when the name was never set or was removed.
        return params.get(name);
    }

    /**
     * Removes a parameter from the request.
     * @param name The parameter name to removed.
     */
    public void removeParameter(String name) {
        params.remove(name);
    }

    /**
     * Returns the error listener for this request.
     */
    public Response.ErrorListener getErrorListener() {
        return errorCallback;
    }
    //endregion
}
