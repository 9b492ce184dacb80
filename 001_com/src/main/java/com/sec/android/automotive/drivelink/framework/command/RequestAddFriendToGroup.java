/*
 * Adds a list of DLPlaceONBuddy friends to a DLPlaceONGroup through the location manager. It then
 * reports the boolean result, together with the same friend list and group, to the location
 * listener on the main thread.
 */
package com.sec.android.automotive.drivelink.framework.command;

import android.content.Context;

import com.sec.android.automotive.drivelink.framework.DriveLinkServiceProvider;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLPlaceONBuddy;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLPlaceONGroup;

import java.util.ArrayList;

public class RequestAddFriendToGroup extends Request {

    private Context mContext = null;
    /**
     * Holds the caller's own list object, so the listener receives the very list that was passed
     * to the constructor.
     */
    private ArrayList<DLPlaceONBuddy> mFriends = null;
    private DLPlaceONGroup mGroup = null;
    private boolean mResult = false;

    public RequestAddFriendToGroup(Context context, DriveLinkServiceProvider s, ArrayList<DLPlaceONBuddy> friends,
            DLPlaceONGroup group) {
        super(s);
        mContext = context;
        mFriends = friends;
        mGroup = group;
    }

    @Override
    protected void process() {
        // The manager receives the same list and group references that are later echoed to the
        // listener.
        mResult = getDriveLinkServiceProvider().getLocationManager()
                .requestAddFriendsToGroup(mContext, mFriends, mGroup);
    }

    @Override
    protected void response() {
        DriveLinkServiceInterface.OnDriveLinkLocationListener listener = getDriveLinkServiceProvider().getOnDriveLinkLocationListener();
        if (listener != null) {
            // Echoes the inputs so the listener can match the result to its request; they are
            // cleared only after this call returns.
            listener.onResponseRequestAddFriendsToGroup(mResult, mFriends, mGroup);
        }
    }

    @Override
    protected void postprocess() {
        mContext = null;
        mFriends = null;
        mGroup = null;
    }

    @Override
    protected String getClassName() {
        return getClass().getName();
    }
}
