/*
 * Marks one message as read through the content manager and reports the boolean outcome to the
 * message listener. process() stores the result, response() forwards it, and postprocess() clears
 * the context and message, while the primitive result stays set.
 */
package com.sec.android.automotive.drivelink.framework.command;

import android.content.Context;

import com.sec.android.automotive.drivelink.framework.DriveLinkServiceProvider;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.iface.data.DLMessage;
import com.sec.android.automotive.drivelink.framework.manager.content.ContentManager;

public class RequestChangeMessageStatusToRead extends Request
{
	private Context mContext = null;
	private DLMessage mDLMessage = null;
	/**
	 * Defaults to false, which is what the listener receives if process() never assigned it.
	 */
	private boolean result = false;
	
	@Override
	protected void process()
	{
		ContentManager contentManager = getDriveLinkServiceProvider().getContentManager();
		this.result =  contentManager.changeMessageStatusToRead(mContext, mDLMessage);
	}
	
	@Override
	protected void response()
	{
		DriveLinkServiceInterface.OnDriveLinkMessageListener requestListener = getDriveLinkServiceProvider().getOnDriveLinkMessageListener();
		if (requestListener != null)
		{
			requestListener.onResponseRequestChangeMessageStatusToRead(result);
		}
	}

	@Override
	protected void postprocess()
	{
		mContext = null;
		mDLMessage = null;
	}
	
	
	@Override
	protected String getClassName()
	{
		return this.getClass().getName();
	}

	/**
	 * Note the argument order: the message comes before the provider, so swapping them will not
	 * compile rather than fail at run time.
	 */
	public RequestChangeMessageStatusToRead(Context context, DLMessage dlMessage, DriveLinkServiceProvider driveLinkServiceProvider)
	{
		super(driveLinkServiceProvider);
		mContext = context;
		mDLMessage = dlMessage;
	}
}
