/*
 * Shares a location with one phone number through the location manager and reports the boolean
 * outcome to the location listener. process stores the result, response reports it, and
 * postprocess nulls the context, number and location.
 */
package com.sec.android.automotive.drivelink.framework.command;

import android.content.Context;

import com.sec.android.automotive.drivelink.framework.DriveLinkServiceProvider;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.iface.data.DLLocation;

public class RequestShareMyLocation extends Request
{

    private Context         mContext =         null;
    private String          mPhoneNumber =     null;
    private DLLocation mLocation =        null;
    private boolean         mResult =          false;

    public RequestShareMyLocation(Context context, DriveLinkServiceProvider driveLinkServiceProvider,
            String friendPhoneNumber, DLLocation locationShared)
    {
        super(driveLinkServiceProvider);
        mContext = context;
        // The phone number is stored as given; no format or null check happens here before it
        // reaches the location manager.
        mPhoneNumber = friendPhoneNumber;
        mLocation = locationShared;
    }

    @Override
    protected void process()
    {
        mResult = getDriveLinkServiceProvider().getLocationManager().shareMyLocation(mContext, mPhoneNumber, mLocation);
    }

    @Override
    protected void response()
    {
        DriveLinkServiceInterface.OnDriveLinkLocationListener listener = getDriveLinkServiceProvider().getOnDriveLinkLocationListener();
        if(listener != null)
        {
            // Only the outcome is reported; the number and location are not returned, so the
            // listener cannot match the result to a recipient from this call alone.
            listener.onResponseRequestShareMyLocation(mResult);
        }
    }

    @Override
    protected void postprocess()
    {
        // mResult is not reset, only the references.
        mContext = null;
        mPhoneNumber = null;
        mLocation = null;
    }

    @Override
    protected String getClassName()
    {
        return this.getClass().getName();
    }

}
