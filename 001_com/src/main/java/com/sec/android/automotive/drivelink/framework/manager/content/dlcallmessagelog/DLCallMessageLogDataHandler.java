/*
 * Gives the call and message log feature a content handler that forwards reads and writes of
 * DLCallLog records to the shared DriveLinkDBHelper instance. initialize reports false and
 * terminate does nothing, so the handler keeps no state of its own.
 */
package com.sec.android.automotive.drivelink.framework.manager.content.dlcallmessagelog;

import android.content.Context;

import com.sec.android.automotive.drivelink.framework.db.DriveLinkDBHelper;
import com.sec.android.automotive.drivelink.framework.iface.data.DLCallLog;
import com.sec.android.automotive.drivelink.framework.manager.content.ContentBaseHandler;

import java.util.ArrayList;
import java.util.Date;

public class DLCallMessageLogDataHandler extends ContentBaseHandler {

    @Override
    public boolean initialize(Context context) {
        return false;
    }

    @Override
    public void terminate(Context context) {

    }

    /**
     * Neither method passes the context on, so filtering by date and type is left entirely to the
     * database helper.
     */
    public ArrayList<DLCallLog> getDLCallMessageLogList(Context context, Date fromDate, int type) {
        return DriveLinkDBHelper.getInstance().getDLCallMessageLogList(fromDate, type);
    }

    public void addDLCallMessageLogData(Context context, DLCallLog DLLog) {
        DriveLinkDBHelper.getInstance().addDLCallMessageLog(DLLog);
    }
}
