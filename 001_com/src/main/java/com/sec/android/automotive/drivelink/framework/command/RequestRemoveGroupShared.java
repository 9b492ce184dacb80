/*
 * Asks the location manager to remove a shared place group and reports only the boolean result to
 * the location listener. The constructor takes the provider first and the context last, unlike
 * most sibling requests here.
 */
package com.sec.android.automotive.drivelink.framework.command;

import android.content.Context;

import com.sec.android.automotive.drivelink.framework.DriveLinkServiceProvider;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLPlaceONGroup;

public class RequestRemoveGroupShared extends Request
{
    private DLPlaceONGroup mGroup =          null;
    private boolean         mResult =          false;
    private Context         mContext =         null;

    public RequestRemoveGroupShared(DriveLinkServiceProvider driveLinkServiceProvider, DLPlaceONGroup group, Context context)
    {
        super(driveLinkServiceProvider);
        mGroup = group;
        mContext = context;
    }

    @Override
    protected void process()
    {
        // If process never runs, mResult stays false, and that is what the listener would receive.
        mResult = getDriveLinkServiceProvider().getLocationManager().removeGroupShared(mContext, mGroup);
    }

    @Override
    protected void response()
    {
        DriveLinkServiceInterface.OnDriveLinkLocationListener listener = getDriveLinkServiceProvider().getOnDriveLinkLocationListener();
        if(listener != null)
        {
            // The group is not passed back, only the outcome.
            listener.onResponseRemoveGroupShared(mResult);
        }
    }

    @Override
    protected void postprocess()
    {
        // Only the references are cleared; mResult keeps its value.
        mContext = null;
        mGroup = null;
    }

    @Override
    protected String getClassName()
    {
        return this.getClass().getName();
    }

}
