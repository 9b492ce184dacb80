package com.samsung.android.sdk.smp;

import android.content.Context;
import android.text.TextUtils;

import com.samsung.android.sdk.smp.common.SmpInterfaceImpl;

/**
 * API Interface class of SMP SDK
 */
public class Smp {

    /**
     * API for initializing SMP SDK with option
     *
     * @param context Context
     * @param appId SMP Application ID
     * @param initOptions {@link SmpInitOptions} SMP sdk initial Options
     * @throws NullPointerException if <code>context</code> is null
     * @throws NullPointerException if <code>appId</code> is empty
     * @throws NullPointerException if <code>initOptions</code> is null
     */
    public static void init(Context context, String appId, SmpInitOptions initOptions) {

        if (context == null) {
            throw new NullPointerException("context is null");

        }
        // An empty app id is rejected the same as null, and both surface as NullPointerException.
        if (TextUtils.isEmpty(appId)) {
            throw new NullPointerException("appid is null");
        }

        if (initOptions == null) {
            throw new NullPointerException("SmpInitOptions is null");
        }

        // Only the application context is passed on, whatever kind of Context the caller gave.
        SmpInterfaceImpl.init(context.getApplicationContext(), appId, initOptions);
    }

    /**
     * API for processing with app update
     *
     * @param context Context
     * @throws NullPointerException if <code>context</code> is null
     */
    public static void appUpdated(Context context) {
        if(context == null){
            throw new NullPointerException("context is null");
        }
        SmpInterfaceImpl.appUpdated(context.getApplicationContext());
    }


    /**
     * API for User Opt-In
     *
     * @param context Context
     * @param optIn true if optIn
     * @param useWifiOnly false if data network(mobile data/wifi) can be used for optIn processing, true if only wifi network can be used
     * @throws NullPointerException if <code>context</code> is null
     */
    public static SmpResult setOptIn(Context context, boolean optIn, boolean useWifiOnly) {

        // Delegates with a fixed FCM token wait time of 60; the context check happens in the
        // overload.
        return setOptIn(context, optIn, 60, useWifiOnly);


    }

    /**
     * API for User Opt-In
     *
     * @param context Context
     * @param optIn true if optIn
     * @param waitTimeForFCMToken Timeout for FCM Token
     * @param useWifiOnly false if data network(mobile data/wifi) can be used for optIn processing, true if only wifi network can be used
     * @throws NullPointerException if <code>context</code> is null
     * @return {@link SmpResult} SMP Result
     */
    public static SmpResult setOptIn(Context context, boolean optIn, int waitTimeForFCMToken, boolean useWifiOnly){
        if(context == null){
            throw new NullPointerException("context is null");
        }

        // The context null check above is the only argument validation before delegating; the
        // result comes straight from SmpInterfaceImpl.
        return SmpInterfaceImpl.setOptIn(context.getApplicationContext(), optIn, waitTimeForFCMToken, useWifiOnly);
    }



}
