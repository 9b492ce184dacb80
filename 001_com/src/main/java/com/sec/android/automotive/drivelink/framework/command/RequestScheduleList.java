/*
 * Reads schedule entries between two dates from the content manager and delivers the list to the
 * schedule listener. The dates are stored at construction and passed unchanged to the content
 * manager. process fills mScheduleList, response hands it over, and postprocess nulls every field,
 * so the list exists only between process and postprocess.
 */
package com.sec.android.automotive.drivelink.framework.command;

import android.content.Context;

import com.sec.android.automotive.drivelink.framework.DriveLinkServiceProvider;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.iface.data.DLSchedule;
import com.sec.android.automotive.drivelink.framework.manager.content.ContentManager;

import java.util.ArrayList;
import java.util.Date;

public class RequestScheduleList extends Request
{
    private Context                 mContext =              null;
    private Date                    mFromDate =             null;
    private Date                    mToDate =               null;
    private ArrayList<DLSchedule>    mScheduleList =          null;

    public RequestScheduleList(Context context, DriveLinkServiceProvider driveLinkServiceProvider, Date fromDate, Date toDate)
    {
        super(driveLinkServiceProvider);

        mContext = context;
        // No check here that fromDate comes before toDate; the content manager receives both
        // exactly as given.
        mFromDate = fromDate;
        mToDate= toDate;
    }

    @Override
    protected void process()
    {
        ContentManager contentManager = getDriveLinkServiceProvider().getContentManager();
        mScheduleList = contentManager.getScheduleList(mContext, mFromDate, mToDate);
    }

    @Override
    protected void response()
    {
        DriveLinkServiceInterface.OnDriveLinkScheduleListener scheduleListener = getDriveLinkServiceProvider().getOnDriveLinkScheduleListener();
        if(scheduleListener != null)
        {
            // If process has not run, mScheduleList is still null and null is delivered.
            scheduleListener.onResponseRequestSchduleList(mScheduleList);
        }
    }

    @Override
    protected void postprocess()
    {
        // Clears the inputs and the result alike, so a response call after this would send null.
        mContext = null;
        mFromDate = null;
        mToDate = null;
        mScheduleList = null;
    }

    @Override
    protected String getClassName()
    {
        return this.getClass().getName();
    }

}
