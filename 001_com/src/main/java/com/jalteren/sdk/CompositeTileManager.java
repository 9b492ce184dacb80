package com.jalteren.sdk;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalteren.sdk.model.BoundingBox;
import com.jalteren.sdk.model.CompositeTileMetadata;
import com.jalteren.sdk.model.CompositeTileMetadataResponse;
import com.jalteren.sdk.model.GeoPoint;
import com.jalteren.sdk.transport.RequestFactory;

/**
 * Gets the metadata of a composite traffic map image for a trip or a viewport.
 */
public final class CompositeTileManager {

    public interface ICompositeTileMetadataResponseListener extends IDataResponseListener<CompositeTileMetadata> {
    }

    private final RequestFactory factory;

    CompositeTileManager() {
        this(new RequestFactory());
    }

    CompositeTileManager(RequestFactory factory) {
        this.factory = factory;
    }

    public ICancellable getCompositeTileMetadata(GeoPoint start, GeoPoint end, BoundingBox viewport, int width,
            int height, final ICompositeTileMetadataResponseListener listener) {
        return factory.createCompositeTileMetadataRequest(start, end, viewport, width, height, null, null, null, null,
                new Response.Listener<CompositeTileMetadataResponse>() {
                    @Override
                    public void onResponse(CompositeTileMetadataResponse response) {
                        listener.onResult(response.getResult());
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onError(new Error(error));
                    }
                }).execute();
    }
}
