package com.jalteren.sdk.network.request;

import com.android.volley.Response;
import com.jalteren.sdk.model.GeoPoint;
import com.jalteren.sdk.model.IncidentCollection;
import com.jalteren.sdk.parser.INetworkResponseParser;
import com.jalteren.sdk.parser.xml.JalterenXMLGSONParserBase;

/**
 * Base for incident queries. It always asks for compressed output and parses the body with the XML
 * parser into an IncidentCollection.
 */
abstract class IncidentRequest extends XMLJalterenRequest<IncidentCollection> {

    //region Constructor

    /**
     * Initializes a new request.
     * @param successCallback   Success callback.
     * @param errorCallback Error callback.
     */
    public IncidentRequest(Response.Listener<IncidentCollection> successCallback,
            Response.ErrorListener errorCallback) {
        super(successCallback, errorCallback);

        setParameter("compress", "true");
    }

    //endregion

    //region MessageRequest methods

    /**
     * @inheritDoc
     */
    @Override
    public ServerType getServerType() {
        return ServerType.INCIDENTS;
    }

    /**
     * Retrieves a location object from this request.
     * @return Location information.
     */
    public abstract GeoPoint getLocation();

    /**
     * Adds a GeoPoint parameter to the request.
     * @param name Parameter name.
     * @param value Parameter value.
     */
    public NetworkRequest<IncidentCollection> setParameter(String name, GeoPoint value) {
        
        // A null point adds nothing and leaves any earlier value under that name in place.
        if (value != null) {
            // Latitude, then a pipe, then longitude, e.g. (47.6, -122.3) gives "47.6|-122.3".
            params.put(name, 
                new StringBuilder()
                    .append(Double.toString(value.getLatitude()))
                    .append('|')
                    .append(Double.toString(value.getLongitude()))
                    .toString());
        }
        return this;
    }

    /**
     * @inheritDoc
     */
    @Override
    public INetworkResponseParser<IncidentCollection> getParser() {
        return new JalterenXMLGSONParserBase<IncidentCollection>(IncidentCollection.class);
    }
    //endregion
	
}
