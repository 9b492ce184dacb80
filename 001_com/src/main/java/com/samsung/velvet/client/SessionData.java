/*
 * Holds the id and user-entered title of the latest trace session for
 * AnalyzerServiceRequestManager.
 */
package com.samsung.velvet.client;

/**
 * store information about trace session.
 *
 */
public class SessionData {
    private String sessionId;
    private String userText;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        // Stores a new String copy; a null id throws NullPointerException.
        this.sessionId = new String(sessionId);
    }

    public String getUserText() {
        return userText;
    }

    public void setUserText(String userText) {
        this.userText = userText;
    }
}
