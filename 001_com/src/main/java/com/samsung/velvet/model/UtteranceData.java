/*
 * Carries one utterance record: its text, total time taken, start time as text, owning session id
 * and a corruption flag.
 */
package com.samsung.velvet.model;

/**
 * POJO class representing an Utterance data.
 */
public class UtteranceData {
    private String utteranceText;
    private Long totalTimeTaken;
    /**
     * Start time is kept as a String, unlike totalTimeTaken, which is a Long; nothing here parses
     * or checks it.
     */
    private String startTime;
    private String sessionId;
    private Boolean isCorrupt;

    /**
     * isCorrupt is a boxed Boolean that starts as false, so it reads false unless setCorrupt
     * changes it.
     */
    public UtteranceData() {
        isCorrupt = false;
    }

    public String getUtteranceText() {
        return utteranceText;
    }

    public void setUtteranceText(String utteranceText) {
        this.utteranceText = utteranceText;
    }

    public Long getTotalTimeTaken() {
        return totalTimeTaken;
    }

    public void setTotalTimeTaken(Long totalTimeTaken) {
        this.totalTimeTaken = totalTimeTaken;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public Boolean isCorrupt() {
        return isCorrupt;
    }

    public void setCorrupt(Boolean corrupt) {
        isCorrupt = corrupt;
    }

}
