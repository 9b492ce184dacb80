/*
 * Holds a parking voice recording's time, file path and duration. It is turned into JSON with Gson
 * for ParkedRecordDAO to store and parse back.
 */
package com.sec.android.automotive.drivelink.findmycar.backend.data;

import com.google.gson.Gson;
import com.sec.android.automotive.drivelink.findmycar.backend.interfaces.data.IParkedRecord;

import java.util.Date;

/**
 * Parking mode parked recording table.
 */
public class ParkedRecord implements IParkedRecord {

    /**
     * Defaults to the creation time. Gson builds this class through its implicit no-argument
     * constructor, so stored JSON without a date field keeps this default.
     */
    private Date mDateSaved = new Date(); /*!<  Record time */
    private String mRecordPath;           /*!<  Record file path */
    private long mDuration;               /*!<  Record duration */

    @Override
    public Date getDateSaved() {
        return mDateSaved;
    }

    @Override
    public void setDateSaved(Date time) {
        this.mDateSaved = time;
    }

    @Override
    public String getRecordFilePath() {
        return mRecordPath;
    }

    @Override
    public void setRecordFilePath(String recordFilePath) {
        this.mRecordPath = recordFilePath;
    }

    @Override
    public long getDuration() {
        return mDuration;
    }

    @Override
    public void setDuration(long recordDuration) {
        this.mDuration = recordDuration;
    }

    @Override
    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
