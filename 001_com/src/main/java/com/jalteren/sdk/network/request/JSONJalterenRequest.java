package com.jalteren.sdk.network.request;

import com.android.volley.Response;

/**
 * Base request class for JSON responses.
 * @param <T> Type of request.
 */
public abstract class JSONJalterenRequest<T> extends JalterenRequest<T> {

	/**
	 * Initializes a new request.
	 * @param successCallback Callback for success.
	 * @param errorCallback Callback for errors.
	 */
	public JSONJalterenRequest(Response.Listener<T> successCallback, Response.ErrorListener errorCallback) {
		super(successCallback, errorCallback);
	}
	
	/**
	 * @inheritDoc
	 */
	@Override
	public String getWebServicePath() {
		// Joins server path and API name with one slash, e.g. "" and "GetLocations" give
		// "/GetLocations".
		return new StringBuilder()
			.append(getServerPath())
			.append('/')
			.append(getApiName())
			.toString();
	}

    /**
     * 
     * @inheritDoc
     */
    @Override
    public String getShortName() {
        // The bare API name is the short name used in log lines.
        return getApiName();
    }
	
	/**
	 * Gets the API name used to make this request.
	 */
	public abstract String getApiName();

    /**
     * @inheritDoc
     */
    @Override
    public NetworkRequest<T> setParameter(String name, String value) {
        // The "token" parameter is sent as "authtoken"
        return super.setParameter(name.equals("token") ? "authtoken" : name, value);
    }
}
