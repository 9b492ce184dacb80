package com.jalteren.sdk.network.request;

import com.android.volley.Response;
import com.jalteren.sdk.model.ParkingLotCollection;
import com.jalteren.sdk.parser.INetworkResponseParser;
import com.jalteren.sdk.parser.json.JalterenJSONParserBase;

import java.util.Map;

/**
 * Base parking request.
 */
abstract class ParkingRequestBase extends JSONJalterenRequest<ParkingLotCollection> {

	//region Constructor

    /**
     * Initializes a new request.
     * @param params Parameter map for the request.
     * @param successCallback Success callback.
     * @param errorCallback Error callback.
     */
    public ParkingRequestBase(Map<String, String> params,
                              Response.Listener<ParkingLotCollection> successCallback,
                              Response.ErrorListener errorCallback) {
        super(successCallback, errorCallback);

        // Entries are copied one by one, so a "token" key becomes "authtoken" and null values are
        // skipped. Keys may overwrite the appversion or locale set earlier. A null map throws.
        for (String key : params.keySet()) {
            String value = params.get(key);
            setParameter(key, value);
        }
    }

    //endregion

	//region MessageRequest members
	
	@Override
	public final INetworkResponseParser<ParkingLotCollection> getParser() {
		// Final, so every parking request parses a ParkingLotCollection.
		return new JalterenJSONParserBase<>(ParkingLotCollection.class); 
	}

	//endregion
}
