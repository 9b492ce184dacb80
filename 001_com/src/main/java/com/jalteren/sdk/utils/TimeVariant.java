/*
 * Returns the current time through one shared instance that reads the system clock, or a delegate
 * installed with setDelegate, which then applies to every caller at once.
 */
package com.jalteren.sdk.utils;

import java.util.Date;

public class TimeVariant implements ITimeVariant
{

    private static final ITimeVariant INSTANCE = new TimeVariant();

    /**
     * Static, so it applies to every caller; passing null to setDelegate restores the system
     * clock.
     */
    private static ITimeVariant delegate;

    private TimeVariant()
    {
    }

    public static final ITimeVariant get()
    {
        return INSTANCE;
    }

    public static final void setDelegate(ITimeVariant delegate)
    {
        TimeVariant.delegate = delegate;
    }

    @Override
    public long getCurrentTimeMillis()
    {
        return delegate != null ? delegate.getCurrentTimeMillis() : System.currentTimeMillis();
    }

    @Override
    public Date getCurrentDate()
    {
        return delegate != null ? delegate.getCurrentDate() : new Date();
    }

}
