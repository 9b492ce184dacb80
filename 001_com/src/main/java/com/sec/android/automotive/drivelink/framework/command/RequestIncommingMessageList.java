/*
 * Command that reads messages for one inbox from the content manager and delivers them to the
 * message listener. process stores the list in mMessageList for response to forward, and the
 * result is dropped when no listener is registered. postprocess clears the context and the list.
 */
package com.sec.android.automotive.drivelink.framework.command;

import android.content.Context;

import com.sec.android.automotive.drivelink.framework.DriveLinkServiceProvider;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.iface.data.DLInbox;
import com.sec.android.automotive.drivelink.framework.iface.data.DLMessage;
import com.sec.android.automotive.drivelink.framework.manager.content.ContentManager;

import java.util.ArrayList;

public class RequestIncommingMessageList extends Request
{
	private Context mContext = null;
	private int mItemCount;
	private ArrayList<DLMessage> mMessageList = null;
	/**
	 * The inbox is still referenced after postprocess, because postprocess nulls only the context
	 * and the message list.
	 */
	private DLInbox mInbox = null;

	public RequestIncommingMessageList(Context aContext, DLInbox anInbox, int aItemCount, DriveLinkServiceProvider provider)
	{
		super(provider);
		
		mContext = aContext;
		mInbox = anInbox;
		mItemCount = aItemCount;
	}
	

	@Override
	protected void process() 
	{
		ContentManager tempContentManager = getDriveLinkServiceProvider().getContentManager();
		// The item count is passed through unchanged, and the content manager decides how it
		// limits the result.
		mMessageList = tempContentManager.getIncommingMessageList(mContext, mInbox, mItemCount);
	}

	@Override
	protected void response() 
	{
		DriveLinkServiceInterface.OnDriveLinkMessageListener tempOnDriveLinkMessageListener = getDriveLinkServiceProvider().getOnDriveLinkMessageListener();
		if(tempOnDriveLinkMessageListener != null)
		{
			tempOnDriveLinkMessageListener.onResponseRequestIncommingMessageList(mMessageList);
		}
	}

	@Override
	protected void postprocess() 
	{
		mContext = null;
		mMessageList = null;
	}
	
	@Override
	protected String getClassName()
	{
		return (this.getClass().getName());
	}
}
