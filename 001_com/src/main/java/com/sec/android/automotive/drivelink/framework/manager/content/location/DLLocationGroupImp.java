/*
 * Implements the interface-level DLLocationGroup with a group ID and a growable list of
 * DLLocationBuddy entries. The ID stays null until setGroupID is called, and buddies can only be
 * appended.
 */
package com.sec.android.automotive.drivelink.framework.manager.content.location;

import java.util.ArrayList;

public class DLLocationGroupImp extends com.sec.android.automotive.drivelink.framework.iface.data.DLLocationGroup {

    private ArrayList<DLLocationBuddy> mLocationBuddies = null;
    private String mGroupID = null;

    public DLLocationGroupImp() {
        super();
        mLocationBuddies = new ArrayList<DLLocationBuddy>();
        mGroupID = null;
    }

    @Override
    public String getGroupID() {
        return mGroupID;
    }

    public void setGroupID(String groupID) {
        mGroupID = groupID;
    }

    @Override
    public ArrayList<DLLocationBuddy> getLocationBuddies() {
        return mLocationBuddies;
    }

    public void addLocationBuddy(DLLocationBuddy locationBuddy) {
        mLocationBuddies.add(locationBuddy);
    }
}
