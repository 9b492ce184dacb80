/*
 * Fetches the call log list for a given item count and delivers it to the call log listener.
 * process() first asks the content manager to rescan the contact database and then reads the list;
 * response() passes the list on, and postprocess() clears the context and list.
 */
package com.sec.android.automotive.drivelink.framework.command;

import android.content.Context;

import com.sec.android.automotive.drivelink.framework.DriveLinkServiceProvider;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.iface.data.DLCallLog;

import java.util.ArrayList;

public class RequestCallLogList extends Request
{
	private Context mContext = null;
	private ArrayList<DLCallLog> mList = null;
	/**
	 * Passed unchanged to getCallLogList; as a primitive it is left as is by postprocess().
	 */
	private int mItemCount = 0;

	@Override
	protected void process()
	{
		// The rescan is called before getCallLogList within the same process() step, so the list
		// is read only after the rescan returns.
		getDriveLinkServiceProvider().getContentManager().rescanContactDB(mContext);
		mList = getDriveLinkServiceProvider().getContentManager().getCallLogList(mContext, mItemCount);
	}

	@Override
	protected void response()
	{
		DriveLinkServiceInterface.OnDriveLinkCallLogListener requestListener = getDriveLinkServiceProvider().getOnDriveLinkCallLogListener();
		if (requestListener != null)
		{
			requestListener.onResponseRequestCallLogList(mList);
		}
	}

	@Override
	protected void postprocess()
	{
		mContext = null;
		mList = null;
	}

	@Override
	protected String getClassName()
	{
		return this.getClass().getName();
	}

	public RequestCallLogList(Context context, DriveLinkServiceProvider driveLinkServiceProvider, int itemCount)
	{
		super(driveLinkServiceProvider);
		mContext = context;
		mItemCount = itemCount;
	}
}
