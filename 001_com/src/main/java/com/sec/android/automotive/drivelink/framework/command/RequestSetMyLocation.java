/*
 * Stores the given location as the user's own through the location manager and reports the boolean
 * outcome to the location listener, then clears the context and location.
 */
package com.sec.android.automotive.drivelink.framework.command;

import android.content.Context;

import com.sec.android.automotive.drivelink.framework.DriveLinkServiceProvider;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.iface.data.DLLocation;

public class RequestSetMyLocation extends Request
{
    private Context         mContext = null;
    private boolean         mResult = false;
    private DLLocation      mLocation = null;

    public RequestSetMyLocation(Context context, DriveLinkServiceProvider driveLinkServiceProvider,
            DLLocation location)
    {
        super(driveLinkServiceProvider);

        mContext = context;
        mLocation = location;
    }

    @Override
    protected void process()
    {
        // mResult stays false if this never runs, and the listener would then receive false.
        mResult = getDriveLinkServiceProvider().getLocationManager().setMyLocation(mContext, mLocation);
    }

    @Override
    protected void response()
    {
        DriveLinkServiceInterface.OnDriveLinkLocationListener locationListener = getDriveLinkServiceProvider()
                .getOnDriveLinkLocationListener();

        if (locationListener != null)
        {
            // Only the outcome is reported; the location itself is not passed back.
            locationListener.onResponseRequestSetMyLocation(mResult);
        }
    }

    @Override
    protected void postprocess()
    {
        // mResult is not reset, only the references.
        mContext = null;
        mLocation = null;
    }

    @Override
    protected String getClassName()
    {
        return this.getClass().getName();
    }

}
