package com.jalteren.sdk.model;

import com.google.gson.annotations.SerializedName;

/**
 * Obtains response from service about post phs operation
 *
 */
public class PhsDataResponse extends JsonEntityBase {

    @SuppressWarnings("unused")
    @SerializedName("result")
    private PhsResult result;

    /**
     * Returns count of accepted request
     *
     * @return the accepted count
     */
    public int getAcceptedEntriesCount() {
        // Requires a parsed result. Without one, this call throws NullPointerException.
        return result.getAccepted();
    }
}
