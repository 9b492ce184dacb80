/*
 * Fetches the tracks of every participant in a DLPlaceONGroup from the location manager and passes
 * them to the location listener on the main thread. Unlike the other requests here, it needs no
 * Context.
 */
package com.sec.android.automotive.drivelink.framework.command;

import com.sec.android.automotive.drivelink.framework.DriveLinkServiceProvider;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.iface.data.DLLocation;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLPlaceONGroup;

import java.util.ArrayList;
import java.util.HashMap;

public class RequestAllParticipantTracking extends Request {

    private DLPlaceONGroup mGroup = null;
    /**
     * A map from String keys to DLLocation lists, exactly as getAllParticipantTracking returns it;
     * its contents are not checked here.
     */
    private HashMap<String, ArrayList<DLLocation>> mParticipantsTracks = null;

    public RequestAllParticipantTracking(DriveLinkServiceProvider s, DLPlaceONGroup group) {
        super(s);
        mGroup = group;
    }

    @Override
    protected void process() {
        mParticipantsTracks = getDriveLinkServiceProvider().getLocationManager().getAllParticipantTracking(mGroup);
    }

    @Override
    protected void response() {
        DriveLinkServiceInterface.OnDriveLinkLocationListener listener = getDriveLinkServiceProvider().getOnDriveLinkLocationListener();
        if (listener != null) {
            listener.onResponseRequestAllParticipantTracking(mParticipantsTracks);
        }
    }

    @Override
    protected void postprocess() {
        // Cleared only after response has handed the map to the listener.
        mParticipantsTracks = null;
        mGroup = null;
    }

    @Override
    protected String getClassName() {
        return getClass().getName();
    }
}
