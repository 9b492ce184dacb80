/*
 * Volley error carrying the status id and text a Jalteren response reported; the response parsers
 * raise it for nonzero status ids.
 */
package com.jalteren.sdk.network.response;

import com.android.volley.VolleyError;

public class JalterenError extends VolleyError {
    private static final long serialVersionUID = 1L;

    private int statusId = Integer.MIN_VALUE;
    private String statusText = "";

    public JalterenError(int statusId, String statusText) {
        this.statusId = statusId;
        this.statusText = statusText;
    }

    /**
     * Get status id from server
     */
    public int getStatusId() {
        return statusId;
    }

    /**
     * Get status text from server
     */
    public String getStatusText() {
        return statusText;
    }

    @Override
    public String toString() {
        // Example: status 12 with text "Denied" prints "JalterenError: 12:Denied", with a
        // subclass's simple name in its place.
        return getClass().getSimpleName() + ": " + statusId + ":" + statusText;
    }
}
