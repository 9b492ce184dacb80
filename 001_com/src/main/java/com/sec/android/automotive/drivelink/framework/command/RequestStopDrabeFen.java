package com.sec.android.automotive.drivelink.framework.command;

import android.content.Context;

import com.sec.android.automotive.drivelink.framework.DriveLinkServiceProvider;
import com.sec.android.automotive.drivelink.framework.manager.drabefen.DrabeFenManager;

/**
 * Stops DrabeFen through DrabeFenManager. No result is reported to any listener.
 */
public class RequestStopDrabeFen extends Request {
	Context mContext = null;
	
	public RequestStopDrabeFen(Context context, DriveLinkServiceProvider provider)
	{
		super(provider);
		mContext = context;
	}

	@Override
	protected void process() {
		// Call in DriveLink Framework 
		DrabeFenManager drabefenMngr = getDriveLinkServiceProvider().getDrabeFenManager();
		drabefenMngr.stopDrabeFen(mContext);
	}

	@Override
	protected void response() {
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
