/*
 * Sends a request through the location manager to re-invite one buddy to a place group. It reports
 * the boolean outcome, together with the same group and buddy, to the location listener. process
 * stores the result, and response must run before postprocess, which nulls the group and buddy
 * that response passes back.
 */
package com.sec.android.automotive.drivelink.framework.command;

import android.content.Context;

import com.sec.android.automotive.drivelink.framework.DriveLinkServiceProvider;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLPlaceONBuddy;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLPlaceONGroup;

public class RequestReiniviteFriendToGroup extends Request
{
    private Context         mContext    = null;
    private DLPlaceONBuddy   mFriend     = null;
    private DLPlaceONGroup   mGroup      = null;
    private boolean         mResult     = false;

    public RequestReiniviteFriendToGroup(Context context, DriveLinkServiceProvider driveLinkServiceProvider, DLPlaceONGroup group, DLPlaceONBuddy friend)
    {
        super(driveLinkServiceProvider);

        mContext = context;
        mFriend = friend;
        mGroup = group;
    }

    @Override
    protected void process()
    {
        // Argument order differs from the constructor: the constructor takes group then friend,
        // while the manager call takes friend then group.
        mResult = getDriveLinkServiceProvider().getLocationManager().requestReiniviteFriendToGroup(mContext, mFriend, mGroup);
    }

    @Override
    protected void response()
    {
        DriveLinkServiceInterface.OnDriveLinkLocationListener listener = getDriveLinkServiceProvider().getOnDriveLinkLocationListener();
        if(listener != null)
        {
            // The group and buddy are passed back next to the result, so the listener gets the
            // pair the outcome refers to.
            listener.onResponseRequestReinviteFriendToGroup(mResult, mGroup, mFriend);
        }
    }

    @Override
    protected void postprocess()
    {
        // Only the references are cleared; mResult keeps its value.
        mContext = null;
        mFriend = null;
        mGroup = null;
    }

    @Override
    protected String getClassName()
    {
        return this.getClass().getName();
    }

}
