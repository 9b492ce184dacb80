package com.sec.android.automotive.drivelink.framework.command;

import android.content.Context;

import com.sec.android.automotive.drivelink.framework.DriveLinkServiceProvider;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.iface.data.DLLocation;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLPlaceONBuddyStatusType;

/**
 * Sends this device's status, location and duration for one group, then reports success to the
 * location listener.
 */
public class RequestUpdateParticipantStatus extends Request {
	
	private Context mContext = null;
	private long mDuration = 0;
	private DLLocation mMyLocation = null;
	private DLPlaceONBuddyStatusType mStatus;
	/**
	 * The -1 default is always replaced by the constructor argument.
	 */
	private int mGroupId = -1;
	private boolean mResult = false;

	public RequestUpdateParticipantStatus(Context context, DriveLinkServiceProvider provider, int groupId, DLPlaceONBuddyStatusType status, DLLocation myLocation, long duration) {
		super(provider);
		mContext = context;
		mMyLocation = myLocation;
		mDuration = duration;
		mStatus = status;
		mGroupId = groupId;
	}

	@Override
	protected void process() {
		// The result is stored here so that response() can report it later.
		mResult = getDriveLinkServiceProvider().getLocationManager().updateMyStatus(mContext, mGroupId, mStatus, mMyLocation, mDuration);
	}

	@Override
	protected void response() {
		DriveLinkServiceInterface.OnDriveLinkLocationListener locationListener = getDriveLinkServiceProvider().getOnDriveLinkLocationListener();
		// If no location listener is registered, the result is dropped.
		if ( locationListener != null ) {
			locationListener.onResponseRequestUpdateParticipantStatus(mResult);
		}
	}

	@Override
	protected void postprocess() {
		// Releases the references, but the group id, duration and result stay set.
		mContext = null;
		mMyLocation = null;
		mStatus = null;
	}

	@Override
	protected String getClassName() {
		return this.getClass().getName();
	}
}
