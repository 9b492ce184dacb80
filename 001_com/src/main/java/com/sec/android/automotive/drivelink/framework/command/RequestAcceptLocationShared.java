/*
 * Accepts a location shared under a phone number and URL. process hands the context, number and
 * URL to the provider's location manager and keeps the DLPlaceONBuddy it returns. response passes
 * that buddy to the location listener on the main thread, and postprocess clears every field.
 */
package com.sec.android.automotive.drivelink.framework.command;

import android.content.Context;

import com.sec.android.automotive.drivelink.framework.DriveLinkServiceProvider;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLPlaceONBuddy;

public class RequestAcceptLocationShared extends Request {

    private Context mContext = null;
    private String mPhoneNumber = null;
    private String mUrl = null;
    private DLPlaceONBuddy mResult = null;

    public RequestAcceptLocationShared(Context context, DriveLinkServiceProvider s, String phoneNumber, String url) {
        super(s);
        mContext = context;
        mUrl = url;
        mPhoneNumber = phoneNumber;
    }

    @Override
    protected void process() {
        mResult = getDriveLinkServiceProvider().getLocationManager().acceptSharedLocation(mContext, mPhoneNumber, mUrl);
    }

    @Override
    protected void response() {
        DriveLinkServiceInterface.OnDriveLinkLocationListener listener = getDriveLinkServiceProvider().getOnDriveLinkLocationListener();
        // With no location listener registered, the result is dropped without any notice.
        if (listener != null) {
            listener.onResponseRequestAcceptLocationShared(mResult);
        }
    }

    @Override
    protected void postprocess() {
        // Runs after response, so the listener has already received mResult before it is nulled
        // here.
        mContext = null;
        mUrl = null;
        mPhoneNumber = null;
        mResult = null;
    }

    @Override
    protected String getClassName() {
        return getClass().getName();
    }
}
