/*
 * Command that loads inbox entries from the content manager and hands them to the message
 * listener. process fills mInboxItemList using the item count, the all-messages flag and the
 * message limit given at construction. response forwards that list, or null if process has not
 * run. postprocess clears the context and the list.
 */
package com.sec.android.automotive.drivelink.framework.command;

import android.content.Context;

import com.sec.android.automotive.drivelink.framework.DriveLinkServiceProvider;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.iface.data.DLInbox;
import com.sec.android.automotive.drivelink.framework.manager.content.ContentManager;

import java.util.ArrayList;

public class RequestInboxList extends Request
{
	private Context mContext = null;
	private int mItemCount;
	private boolean mIsGetAllMessage;
	private int mMsgLimitCount;
	private ArrayList<DLInbox> mInboxItemList = null;

	public RequestInboxList(Context aContext, int aItemCount, boolean aIsGetAllMessage, int aMsgLimitCount, DriveLinkServiceProvider aProvider)
	{
		super(aProvider);
		
		mContext = aContext;
		mItemCount = aItemCount;
		mIsGetAllMessage = aIsGetAllMessage;
		mMsgLimitCount = aMsgLimitCount;
	}
	

	@Override
	protected void process() 
	{
		ContentManager tempContentManager = getDriveLinkServiceProvider().getContentManager();
		mInboxItemList = tempContentManager.getInboxList(mContext, mItemCount, mIsGetAllMessage, mMsgLimitCount);
	}

	@Override
	protected void response() 
	{
		DriveLinkServiceInterface.OnDriveLinkMessageListener tempOnDriveLinkMessageListener = getDriveLinkServiceProvider().getOnDriveLinkMessageListener();
		if(tempOnDriveLinkMessageListener != null)
		{
			// The list is passed exactly as the content manager returned it, which may be null or
			// empty. Nothing is sent when no message listener is registered.
			tempOnDriveLinkMessageListener.onResponseRequestInboxList(mInboxItemList);
		}
	}

	@Override
	protected void postprocess() 
	{
		mContext = null;
		mInboxItemList = null;
	}
	
	@Override
	protected String getClassName()
	{
		return (this.getClass().getName());
	}
}
