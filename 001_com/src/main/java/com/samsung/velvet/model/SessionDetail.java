/*
 * Mutable holder for one session id, null until setLatestSessionId is called, with no validation.
 */
package com.samsung.velvet.model;

public class SessionDetail {

    private String latestSessionId;

    public String getLatestSessionId() {
        return latestSessionId;
    }

    public void setLatestSessionId(String latestSessionId) {
        this.latestSessionId = latestSessionId;
    }
}
