/*
 * Holds the moment the car was parked and turns itself into JSON with Gson. ParkedTimeDAO stores
 * that text and parses it back into this class.
 */
package com.sec.android.automotive.drivelink.findmycar.backend.data;

import com.google.gson.Gson;
import com.sec.android.automotive.drivelink.findmycar.backend.interfaces.data.IParkedInfo;

import java.util.Date;

/**
 * Car Parking Time table.
 */
public class ParkedInfo implements IParkedInfo {

    private Date mDateSaved;

    @Override
    public Date getDateSaved() {
        return mDateSaved;
    }

    @Override
    public void setDateSaved(Date time) {
        this.mDateSaved = time;
    }

    @Override
    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
