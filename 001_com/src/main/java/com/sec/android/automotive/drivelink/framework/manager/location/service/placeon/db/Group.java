/*
 * Holds one group: an id, a duration, a name and its participant list, each with a plain getter
 * and setter and no checks.
 */
package com.sec.android.automotive.drivelink.framework.manager.location.service.placeon.db;

import java.util.ArrayList;

public class Group {
    private int mGroupId = -1;
    private int mDuration = -1;
    private String mGroupName = "";
    /**
     * The list is kept by reference, so changes the caller makes to the passed or returned list
     * show up in the group.
     */
    private ArrayList<Participants> mParticipants = null;
    
    /**
     * The only constructor sets every field, so the -1 and empty-name defaults are replaced by
     * whatever the caller passes, including null.
     */
    public Group(int groupId, int duration, String groupName, ArrayList<Participants> particpants) {
        this.mGroupId = groupId;
        this.mDuration = duration;
        this.mGroupName = groupName;
        this.mParticipants = particpants;
    }

    public int getmGroupId() {
        return mGroupId;
    }

    public void setmGroupId(int mGroupId) {
        this.mGroupId = mGroupId;
    }

    public int getmDuration() {
        return mDuration;
    }

    public void setmDuration(int mDuration) {
        this.mDuration = mDuration;
    }

    public String getmGroupName() {
        return mGroupName;
    }

    public void setmGroupName(String mGroupName) {
        this.mGroupName = mGroupName;
    }

    public ArrayList<Participants> getmParticipants() {
        return mParticipants;
    }

    public void setmParticipants(ArrayList<Participants> mParticipants) {
        this.mParticipants = mParticipants;
    }
    
}
