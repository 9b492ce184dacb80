/*
 * Holds one alarm's request id, body, date-time, recurrence, trigger details and action, plus a
 * list of child AlarmData entries. Every field is read only through a getter. The no-argument
 * constructor assigns nothing, so every field except entries starts as null.
 */
package com.samsung.vsf.database;

import java.util.ArrayList;
import java.util.Date;

public class AlarmData {
    private String reqId;

    private String body;

    private Date dateTime;

    private String recurrenceType;

    private String id;
   
    private String triggerType;

    private String triggerTarget;

    private String triggerAddress;
    
    private String action;
    
    private ArrayList<AlarmData> entries = new ArrayList<AlarmData>();

    public AlarmData() {

    }

    public Date getDateTime() {
        return dateTime;
    }

    public String getReqId() {
        return reqId;
    }

    public String getBody() {
        return body;
    }
    

    public String getRecurrenceType() {
        return recurrenceType;
    }
    public String getTriggerType() {
        return triggerType;
    }
   
    public String getTriggerTarget() {
        return triggerTarget;
    }
    public String getTriggerAddress() {
        return triggerAddress;
    }
    public String getId() {
        return id;
    }
 
    /**
     * Returns the live list, so a caller that adds to it changes this object's entries.
     */
    public ArrayList<AlarmData> getEntries() {
        return entries;
    }

    public String getAction() {
        return action;
    }
}
