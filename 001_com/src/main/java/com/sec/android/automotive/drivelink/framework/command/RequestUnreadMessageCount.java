package com.sec.android.automotive.drivelink.framework.command;

import android.content.Context;

import com.sec.android.automotive.drivelink.framework.DriveLinkServiceProvider;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.manager.content.ContentManager;

/**
 * Reads the total unread message count and reports it to the message listener.
 */
public class RequestUnreadMessageCount extends Request {

	private Context mContext = null;
	/**
	 * Stays 0 until process() has run.
	 */
	private int mCount = 0;

	public RequestUnreadMessageCount(Context context, DriveLinkServiceProvider provider) {
		super(provider);
		mContext = context;
	}

	@Override
	protected void process() {
		ContentManager contentManager = getDriveLinkServiceProvider().getContentManager();
		// The count is stored here so that response() can report it later.
		mCount = contentManager.getUnreadMessageCount(mContext);
	}

	@Override
	protected void response() {
		DriveLinkServiceInterface.OnDriveLinkMessageListener MessageListener = getDriveLinkServiceProvider().getOnDriveLinkMessageListener();
		// If no message listener is registered, the count is dropped.
		if ( MessageListener != null ) {
			MessageListener.onResponseRequestUnreadMessageCount(mCount);
		}
	}

	@Override
	protected void postprocess() {
		// Drops the Context so the finished request no longer holds it.
		mContext = null;
	}

	@Override
	protected String getClassName() {
		return this.getClass().getName();
	}
}
