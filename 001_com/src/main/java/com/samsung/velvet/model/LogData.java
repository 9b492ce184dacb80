package com.samsung.velvet.model;

/**
 * One latency log record of a session, as written to and read from the logs database.
 */
public class LogData {
    private String sessionId;
    private String event;
    private String timestamp;
    private String packageName;
    private String threadId;
    private String method;
    private String value;
    private String type;
    private String logCategory;

    public LogData(String sessionId, String event, String timestamp) {
        this.sessionId = sessionId;
        this.event = event;
        this.timestamp = timestamp;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getEvent() {
        return event;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getThreadId() {
        return threadId;
    }

    public void setThreadId(String threadId) {
        this.threadId = threadId;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLogCategory() {
        return logCategory;
    }

    public void setLogCategory(String logCategory) {
        this.logCategory = logCategory;
    }
}
