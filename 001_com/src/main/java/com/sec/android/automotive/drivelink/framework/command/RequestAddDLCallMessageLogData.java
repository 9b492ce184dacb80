/*
 * Stores a DLCallLog through the content manager in process, then tells the call and message log
 * listener on the main thread that the add has finished.
 */
package com.sec.android.automotive.drivelink.framework.command;

import android.content.Context;

import com.sec.android.automotive.drivelink.framework.DriveLinkServiceProvider;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.iface.data.DLCallLog;

public class RequestAddDLCallMessageLogData extends Request {

    private Context mContext = null;
    private DLCallLog mDLLog = null;

    public RequestAddDLCallMessageLogData(Context context, DriveLinkServiceProvider s, DLCallLog dlLog) {
        super(s);

        mContext = context;
        mDLLog = dlLog;
    }

    @Override
    protected void process() {
        // Nothing from this call is kept, so response cannot depend on its outcome.
        getDriveLinkServiceProvider().getContentManager().addDLCallMessageLogData(mContext, mDLLog);
    }

    @Override
    protected void response() {
        DriveLinkServiceInterface.OnDriveLinkDLCallMessageLogListener listener =
            getDriveLinkServiceProvider().getOnDriveLinkDLCallMessageLogListener();
        if (listener != null) {
            // Always passes true; no value from process feeds into this callback.
            listener.onResponseAddDLCallMessageLogData(true);
        }
    }

    @Override
    protected void postprocess() {
        // Drops the context and the log entry after the listener has been called.
        mContext = null;
        mDLLog = null;
    }

    @Override
    protected String getClassName() {
        return getClass().getName();
    }
}
