package com.sec.vsf.hybrid.util;

/**
 * One row of the SVoiceLogsDatabase log table.
 */
public class LogData {
    private int id;
    private String time;
    private String tag;
    private String logs;
    private String timeStamp;
    private String date;

    public LogData(int id, String time, String tag, String logs, String timeStamp, String date) {
        this.id = id;
        this.time = time;
        this.tag = tag;
        this.logs = logs;
        this.timeStamp = timeStamp;
        this.date = date;
    }

    public int getId() {
        return id;
    }

    public String getTime() {
        return time;
    }

    public String getTag() {
        return tag;
    }

    public String getLogs() {
        return logs;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getDate() {
        return date;
    }
}
