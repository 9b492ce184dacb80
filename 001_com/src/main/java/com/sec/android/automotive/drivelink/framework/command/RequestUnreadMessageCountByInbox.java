package com.sec.android.automotive.drivelink.framework.command;

import android.content.Context;

import com.sec.android.automotive.drivelink.framework.DriveLinkServiceProvider;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.iface.data.DLInbox;
import com.sec.android.automotive.drivelink.framework.manager.content.ContentManager;

/**
 * Reads the unread message count for one inbox and reports it to the message listener.
 */
public class RequestUnreadMessageCountByInbox extends Request {

	private Context mContext = null;
	private DLInbox mDLInbox = null;
	private int mCount = 0;

	public RequestUnreadMessageCountByInbox(Context context, DLInbox inbox, DriveLinkServiceProvider provider) {
		super(provider);
		mContext = context;
		mDLInbox = inbox;
	}

	@Override
	protected void process() {
		ContentManager contentManager = getDriveLinkServiceProvider().getContentManager();
		// The inbox is passed as given, and nothing here checks it for null.
		mCount = contentManager.getMegetUnreadMessageCountByInbox(mContext, mDLInbox);
	}

	@Override
	protected void response() {
		DriveLinkServiceInterface.OnDriveLinkMessageListener MessageListener = getDriveLinkServiceProvider().getOnDriveLinkMessageListener();
		// If no message listener is registered, the count is dropped.
		if ( MessageListener != null ) {
			MessageListener.onResponseRequestUnreadMessageCountByInbox(mCount);
		}
	}

	@Override
	protected void postprocess() {
		// Drops the Context and inbox so the finished request no longer holds them.
		mContext = null;
		mDLInbox = null;
	}

	@Override
	protected String getClassName() {
		return this.getClass().getName();
	}
}
