/*
 * Command that rescans the contact database and then fetches a contact list for calling. It uses
 * either the recommendation manager's list for an item count or the favorite contact list, and
 * reports it to the recommended-contact listener for calls. process fills mList and response
 * forwards it. postprocess clears the context and the list.
 */
package com.sec.android.automotive.drivelink.framework.command;

import android.content.Context;

import com.sec.android.automotive.drivelink.framework.DriveLinkServiceProvider;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.iface.data.DLContact;

import java.util.ArrayList;

public class RequestRecommendedContactListForCall extends Request 
{
	private Context mContext = null;
	private ArrayList<DLContact> mList = null;
	private int mItemCount = 0;
	private boolean mUseFavoriteContactList = false;

	/**
	 * Same as the four-argument constructor with the favorites flag false, so the recommended list
	 * is used.
	 */
	public RequestRecommendedContactListForCall(Context aContext, DriveLinkServiceProvider provider, int aItemCount) 
	{
		super(provider);
		
		mContext = aContext;
		mItemCount = aItemCount;
		mUseFavoriteContactList = false;
	}

	public RequestRecommendedContactListForCall(Context aContext, DriveLinkServiceProvider provider, int aItemCount, boolean aUseFavoriteContactList) 
	{
		super(provider);
		
		mContext = aContext;
		mItemCount = aItemCount;
		mUseFavoriteContactList = aUseFavoriteContactList;
	}

	@Override
	protected void process() 
	{
		// The rescan runs before either branch, so both lists are read after the contact database
		// rescan.
		getDriveLinkServiceProvider().getContentManager().rescanContactDB(mContext);

		if(!mUseFavoriteContactList)
		{
			mList = getDriveLinkServiceProvider().getRecommandationManagerForCall().getRecommendedList(mContext, mItemCount);
		}
		else
		{
			// mItemCount is not used on this path.
			mList = getDriveLinkServiceProvider().getFavoriteContactList(mContext);
		}
	}

	@Override
	protected void response() 
	{
		DriveLinkServiceInterface.OnDriveLinkRecommendedContactListener tempDriveLinkListener = getDriveLinkServiceProvider().getOnDriveLinkRecommendedContactForCallListener();
		if(tempDriveLinkListener != null)
		{
			tempDriveLinkListener.onResponseRequestRecommendedContactList(mList);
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
		return (this.getClass().getName());
	}
}
