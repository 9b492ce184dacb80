/*
 * Reads a contact list for a given item count from the content manager and delivers it to the
 * contact listener. Unlike the call log request, no contact database rescan happens first;
 * process() stores the list, response() passes it on, and postprocess() releases the context and
 * list.
 */
package com.sec.android.automotive.drivelink.framework.command;

import android.content.Context;

import com.sec.android.automotive.drivelink.framework.DriveLinkServiceProvider;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.iface.data.DLContact;

import java.util.ArrayList;

public class RequestContactList extends Request
{
	private Context mContext = null;
	private ArrayList<DLContact> mList = null;
	private int mItemCount = 0;
	
	@Override
	protected void process()
	{
		mList = getDriveLinkServiceProvider().getContentManager().getContactList(mContext, mItemCount);
	}
	
	@Override
	protected void response()
	{
		DriveLinkServiceInterface.OnDriveLinkContactListener requestListener = getDriveLinkServiceProvider().getOnDriveLinkContactListener();
		if (requestListener != null)
		{
			// Whatever getContactList returned, null included, is passed on as is, with no copy
			// made.
			requestListener.onResponseRequestContactList(mList);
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
	
	public RequestContactList(Context context, DriveLinkServiceProvider driveLinkServiceProvider, int itemCount)
	{
		super(driveLinkServiceProvider);
		this.mContext = context;
		this.mItemCount = itemCount;
	}
}
