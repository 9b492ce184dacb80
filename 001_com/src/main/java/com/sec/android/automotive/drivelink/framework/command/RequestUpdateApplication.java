package com.sec.android.automotive.drivelink.framework.command;

import android.content.Context;

import com.sec.android.automotive.drivelink.framework.DriveLinkServiceProvider;

/**
 * Starts an application update through the update manager. No result is reported back.
 */
public class RequestUpdateApplication extends Request {
	
	private Context mContext = null;
	/**
	 * Passed straight through as the isCheckVersion argument of updateApplication.
	 */
	private boolean mIsCheckVersion = false;

	public RequestUpdateApplication(Context context, boolean isCheckVersion, DriveLinkServiceProvider provider) {
		super(provider);
		mContext = context;
		mIsCheckVersion = isCheckVersion;
	}

	@Override
	protected void process() {
		getDriveLinkServiceProvider().getUpdateManager().updateApplication(mContext, mIsCheckVersion);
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
