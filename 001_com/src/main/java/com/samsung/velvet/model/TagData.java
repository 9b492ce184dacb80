package com.samsung.velvet.model;

/**
 * Detail of one stored session: its title (utterance), start and stop times and total time.
 */
public class TagData {
    private String sessionId;
    private String utterance;
    private String startTime;
    private String stopTime;
    private Long totalTimeTaken;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getUtterance() {
        return utterance;
    }

    public void setUtterance(String utterance) {
        this.utterance = utterance;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStopTime() {
        return stopTime;
    }

    public void setStopTime(String stopTime) {
        this.stopTime = stopTime;
    }

    public Long getTotalTimeTaken() {
        return totalTimeTaken;
    }

    public void setTotalTimeTaken(Long totalTimeTaken) {
        this.totalTimeTaken = totalTimeTaken;
    }
}
