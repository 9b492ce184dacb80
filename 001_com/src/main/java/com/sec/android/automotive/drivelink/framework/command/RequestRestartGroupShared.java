/*
 * Restarts sharing for a place group at a given location through the location manager. It then
 * reports the boolean outcome and the group to the location listener. process computes the result,
 * response reports it, and postprocess nulls the context, group and location.
 */
package com.sec.android.automotive.drivelink.framework.command;

import android.content.Context;

import com.sec.android.automotive.drivelink.framework.DriveLinkServiceProvider;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.iface.data.DLLocation;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLPlaceONGroup;

public class RequestRestartGroupShared extends Request
{
    private boolean         mResult =          false;
    private Context         mContext =         null;
    private DLPlaceONGroup   mGroup =            null;
    private DLLocation mLocation =        null;

    public RequestRestartGroupShared(DriveLinkServiceProvider driveLinkServiceProvider, Context context, DLPlaceONGroup group, DLLocation location)
    {
        super(driveLinkServiceProvider);
        mContext = context;
        mGroup = group;
        mLocation = location;
    }

    @Override
    protected void process()
    {
        // Context, group and location are passed through exactly as given to the constructor, with
        // no null check made here.
        mResult = getDriveLinkServiceProvider().getLocationManager().restartGroupShared(mContext, mGroup, mLocation);
    }

    @Override
    protected void response()
    {
        DriveLinkServiceInterface.OnDriveLinkLocationListener listener = getDriveLinkServiceProvider().getOnDriveLinkLocationListener();
        if(listener != null)
        {
            // Only the group is returned with the result; the location is not.
            listener.onResponseRequestRestartGroupShared(mResult, mGroup);
        }
    }

    @Override
    protected void postprocess()
    {
        // This has to come after response, because response reads mGroup.
        mContext = null;
        mGroup = null;
        mLocation = null;
    }

    @Override
    protected String getClassName()
    {
        return this.getClass().getName();
    }

}
