/*
 * Fetches a list of DLCallLog entries from the content manager for a start date and a type value,
 * and delivers it to the DL call-message log listener. process() stores the list, response()
 * passes it on, and postprocess() clears the context, date and list.
 */
package com.sec.android.automotive.drivelink.framework.command;

import android.content.Context;

import com.sec.android.automotive.drivelink.framework.DriveLinkServiceProvider;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.iface.data.DLCallLog;

import java.util.ArrayList;
import java.util.Date;

public class RequestDLCallMessageLogList extends Request
{
	private Context mContext = null;
	/**
	 * Passed through as given; this class does not check it for null.
	 */
	private Date mFromDate = null;
	private ArrayList<DLCallLog> mDLCallMessageList = null;
	/**
	 * Passed unchanged to getDLCallMessageLogList, and its meaning is left to the content manager.
	 */
	private int mType;
	
	@Override
	protected void process()
	{
		mDLCallMessageList = getDriveLinkServiceProvider().getContentManager().getDLCallMessageLogList(mContext, mFromDate, mType);
	}
	
	@Override
	protected void response()
	{
		DriveLinkServiceInterface.OnDriveLinkDLCallMessageLogListener requestListener = getDriveLinkServiceProvider().getOnDriveLinkDLCallMessageLogListener();
		if (requestListener != null)
		{
			requestListener.onResponseRequestDLCallMessageLogList(mDLCallMessageList);
		}
	}
	
	@Override
	protected void postprocess()
	{
		mContext = null;
		mFromDate = null;
		mDLCallMessageList = null;
	}
	
	@Override
	protected String getClassName()
	{
		return this.getClass().getName();
	}
	
	public RequestDLCallMessageLogList(Context context, DriveLinkServiceProvider driveLinkServiceProvider, Date fromDate,int type)
	{
		super(driveLinkServiceProvider);
		mContext = context;
		mFromDate = fromDate;
		mType = type;
	}
	
}
