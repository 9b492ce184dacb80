/*
 * Common base for Gson-mapped responses, carrying the reported status id and text plus an empty
 * post-parse hook.
 */
package com.jalteren.sdk.model;

import com.google.gson.annotations.SerializedName;

public class JsonEntityBase implements IEntity {

    @SerializedName("StatusId")
    protected int statusId = Integer.MIN_VALUE;

    @SerializedName("StatusText")
    protected String statusText = "";

    @Override
    public int getStatusId() {
        return statusId;
    }

    @Override
    public String getStatusText() {
        return statusText;
    }

    @Override
    public void postParse() {
        // Default implementation is intentionally EMPTY
    }
}
