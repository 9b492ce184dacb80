package com.samsung.vsf.database;

import java.util.Date;

/**
 * Holder for one timer message. Every field starts null, and the setters do no checks.
 */
public class TimerData {

    /**
     * setDuration stores the caller's Date object itself, not a copy, so later changes to it show
     * through getDuration.
     */
    private Date duration;
    private String action;
    private String actionType;
    /**
     * Kept as a string; nothing here parses it.
     */
    private String timeValue;
    private String dataType;

    /**
     * @return the duration
     */
    public Date getDuration() {
        return duration;
    }

    /**
     * @return the action
     */
    public String getAction() {
        return action;
    }

    /**
     * @return the actionType
     */
    public String getActionType() {
        return actionType;
    }

    /**
     * @return the timeValue
     */
    public String getTimeValue() {
        return timeValue;
    }

    /**
     * @param mDuration the duration to set
     */
    public void setDuration(Date mDuration) {
        this.duration = mDuration;
    }

    /**
     * @param mAction the action to set
     */
    public void setAction(String mAction) {
        this.action = mAction;
    }

    /**
     * @param mActionType the actionType to set
     */
    public void setActionType(String mActionType) {
        this.actionType = mActionType;
    }

    /**
     * @param mTimeValue the timeValue to set
     */
    public void setTimeValue(String mTimeValue) {
        this.timeValue = mTimeValue;
    }

    /**
     * @return the dataType
     */
    public String getDataType() {
        return dataType;
    }

    /**
     * @param mDataType the dataType to set
     */
    public void setDataType(String mDataType) {
        this.dataType = mDataType;
    }
}
