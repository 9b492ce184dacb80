/*
 * Answers a request to share this device's location with a group. process passes the group URL,
 * status, current location and duration to the location manager. response reports the boolean it
 * returned to the location listener on the main thread.
 */
package com.sec.android.automotive.drivelink.framework.command;

import android.content.Context;

import com.sec.android.automotive.drivelink.framework.DriveLinkServiceProvider;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.iface.data.DLLocation;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLPlaceONBuddyStatusType;

public class RequestAcceptShareMyLocation extends Request {

    private Context mContext = null;
    private DLLocation mMyLocation = null;
    private long mDuration = 0;
    private boolean mResult = false;
    private String mGroupUrl = null;
    /**
     * Defaults to ACCEPTED, but the constructor always overwrites it with the caller's status, so
     * a null argument leaves it null.
     */
    DLPlaceONBuddyStatusType mStatus = DLPlaceONBuddyStatusType.ACCEPTED;

    public RequestAcceptShareMyLocation(Context context, DriveLinkServiceProvider s, String groupUrl, DLPlaceONBuddyStatusType status, DLLocation myLocation, long duration) {
        super(s);

        mContext = context;
        mMyLocation = myLocation;
        mDuration = duration;
        mStatus = status;
        mGroupUrl = groupUrl;
    }

    @Override
    protected void process() {
        // Runs on whichever thread calls execute; only the boolean returned here is kept for
        // response.
        mResult = getDriveLinkServiceProvider().getLocationManager().acceptShareMyLocation(mContext, mGroupUrl, mStatus, mMyLocation, mDuration);
    }

    @Override
    protected void response() {
        DriveLinkServiceInterface.OnDriveLinkLocationListener listener = getDriveLinkServiceProvider().getOnDriveLinkLocationListener();
        if (listener != null) {
            // The listener learns only success or failure, not which group or status was used.
            listener.onResponseRequestAcceptShareMyLocation(mResult);
        }
    }

    @Override
    protected void postprocess() {
        // Runs after response on the main thread, releasing the context and inputs once the
        // listener has been told.
        mContext = null;
        mMyLocation = null;
        mStatus = null;
        mGroupUrl = null;
    }

    @Override
    protected String getClassName() {
        return getClass().getName();
    }
}
