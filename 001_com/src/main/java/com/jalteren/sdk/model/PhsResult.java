package com.jalteren.sdk.model;

import com.google.gson.annotations.SerializedName;

/**
 * The "result" of a PHS upload: how many points the server accepted.
 */
public class PhsResult {
    @SerializedName("Accepted")
    private int accepted;

    public int getAccepted() {
        return accepted;
    }
}
