/*
 * Parked record data: the path of the record's file and its duration as a long.
 */
package com.sec.android.automotive.drivelink.findmycar.backend.interfaces.data;

public interface IParkedRecord extends IParkedInfo {

    public String getRecordFilePath();

    public void setRecordFilePath(String path);
    
    public long getDuration();
    
    public void setDuration(long duration);
}
