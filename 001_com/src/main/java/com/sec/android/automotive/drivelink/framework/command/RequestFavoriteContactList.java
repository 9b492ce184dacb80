/*
 * Reads the favorite contact list for the stored context from the content manager and passes it to
 * the favorite contact listener. process() keeps the list in a field so that response() can hand
 * it over, and postprocess() then clears the context and the list. Unlike the plain contact list
 * request, it takes no item count.
 */
package com.sec.android.automotive.drivelink.framework.command;

import android.content.Context;

import com.sec.android.automotive.drivelink.framework.DriveLinkServiceProvider;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.iface.data.DLContact;

import java.util.ArrayList;

public class RequestFavoriteContactList extends Request
{
	private Context mContext = null;
	private ArrayList<DLContact> mList = null;
	private boolean mRescanContactDB = false;
	
	@Override
	protected void process()
	{
		mList = getDriveLinkServiceProvider().getContentManager().getFavoriteContactList(mContext);
	}
	
	@Override
	protected void response()
	{
		DriveLinkServiceInterface.OnDriveLinkFavoriteContactListener requestListener = getDriveLinkServiceProvider().getOnDriveLinkFavoriteContactListener();
		if (requestListener != null)
		{
			// The list is passed as returned by getFavoriteContactList, null included, with no
			// copy made here.
			requestListener.onResponseRequestFavoriteContactList(mList);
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
	
	/**
	 * Apart from the provider, the context is the only input this constructor takes.
	 */
	public RequestFavoriteContactList(Context context, DriveLinkServiceProvider driveLinkServiceProvider)
	{
		super(driveLinkServiceProvider);
		mContext = context;
	}

	public RequestFavoriteContactList(Context context, DriveLinkServiceProvider driveLinkServiceProvider, boolean rescanContactDB)
	{
		super(driveLinkServiceProvider);
		mContext = context;
		mRescanContactDB = rescanContactDB;
	}
	
}
