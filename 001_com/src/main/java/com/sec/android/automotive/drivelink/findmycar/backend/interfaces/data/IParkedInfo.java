package com.sec.android.automotive.drivelink.findmycar.backend.interfaces.data;

import java.util.Date;

/**
 * What every piece of saved parking information has: the time it was saved, and its JSON form for
 * storage.
 */
public interface IParkedInfo {

    public Date getDateSaved();

    public void setDateSaved(Date time);

    public String toJson();
}
