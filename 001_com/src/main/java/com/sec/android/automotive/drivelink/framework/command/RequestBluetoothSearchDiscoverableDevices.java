/*
 * Goes through the Request lifecycle without doing any work. process, response and postprocess are
 * all empty, so execute only logs timing and, when the provider is initialized, posts a run that
 * just releases the provider.
 */
package com.sec.android.automotive.drivelink.framework.command;

import android.content.Context;

import com.sec.android.automotive.drivelink.framework.DriveLinkServiceProvider;

public class RequestBluetoothSearchDiscoverableDevices extends Request
{

    public RequestBluetoothSearchDiscoverableDevices(Context context, DriveLinkServiceProvider s)
    {
        super(s);
    }

    @Override
    protected void process()
    {
    }

    @Override
    protected void response()
    {
    }

    @Override
    protected void postprocess()
    {
    }

    @Override
    protected String getClassName()
    {
        return getClass().getName();
    }

}
